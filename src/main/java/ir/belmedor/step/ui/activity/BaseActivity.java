/*
 * Hosts each subclass screen inside a shared drawer that opens from the right edge. onCreate
 * inflates the drawer binding first. Both setContentView overloads then put the subclass layout
 * into the drawer's content frame before giving the drawer root to the window, so subclasses must
 * call super.onCreate before setContentView. The drawer header comes from the stored user. The
 * menu is a fixed list of tagged items; click positions are mapped back to tags and dispatched to
 * screens. A music row appears only while a stored track is marked as playing. Logout and an
 * expired session both end in showLoginActivity.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ir.belmedor.step.App;
import ir.belmedor.step.R;
import ir.belmedor.step.databinding.ActivityBaseBinding;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.model.CourseModel;
import ir.belmedor.step.model.MenuItemModel;
import ir.belmedor.step.model.MusicModel;
import ir.belmedor.step.model.PackageModel;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.response.Seller;
import ir.belmedor.step.ui.adapter.MenuListAdapter;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.util.PreferenceHandler;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Tags link a menu entry to its navigation case: createMenuItems attaches them and
     * handleDrawerClickListener switches on them. They must stay final with literal values because
     * the switch uses them as case labels.
     */
    private final String MAIN_ACTIVITY_TAG = "mainActivityTag";
    private final String SHOW_TODAY_TAG = "showTodayTag";
    private final String PAYMENT_ACTIVITY_TAG = "paymentActivityTag";
    private final String INVITE_ACTIVITY_TAG = "inviteActivityTag";
    private final String CONTACT_ACTIVITY_TAG = "contactActivityTag";
    private final String ABOUT_ACTIVITY_TAG = "aboutActivityTag";
    private final String FAQ_ACTIVITY_TAG = "faqActivityTag";
    private final String LEITNER_ACTIVITY_TAG = "leitnerActivityTag";
    private final String USER_OPINION_ACTIVITY_TAG = "userOpinionActivityTag";
    private final String MUSIC_ACTIVITY_TAG = "MusicActivityTag";

    /**
     * Created on the thread that builds the activity, the main thread, so delayed navigation runs
     * there too.
     */
    private Handler handler = new Handler();
    private ActivityBaseBinding binding;
    /**
     * Share links for the generic invite text used when the user has no seller code;
     * App.paymentType picks one of the two.
     */
    private static final String BAZAAR_REDIRECT_LINK = "https://cafebazaar.ir/app/ir.belmedor.step/?l=fa";
    private static final String ZARINPAL_REDIRECT_LINK = "https://downloads.example/download/step.apk";

    /**
     * Builds the drawer entries in display order, and the list index is the click position, so
     * getTagByPosition depends on this order not changing. Each entry carries its tag, a localized
     * title, an icon string and a gray tint.
     */
    private List<MenuItemModel> createMenuItems() {
        List<MenuItemModel> menuItems = new ArrayList<>();

        menuItems.add(new MenuItemModel(PAYMENT_ACTIVITY_TAG, getString(R.string.payment_activity_title),
                getString(R.string.material_icon_money), R.color.gray500));

        menuItems.add(new MenuItemModel(INVITE_ACTIVITY_TAG, getString(R.string.invite_activity_title),
                getString(R.string.material_icon_share), R.color.gray500));

        menuItems.add(new MenuItemModel(USER_OPINION_ACTIVITY_TAG, getString(R.string.user_opinion_activity_title),
                getString(R.string.material_icon_account), R.color.gray500));

        menuItems.add(new MenuItemModel(FAQ_ACTIVITY_TAG, getString(R.string.faq_activity_title),
                getString(R.string.material_icon_comment), R.color.gray500));

        menuItems.add(new MenuItemModel(CONTACT_ACTIVITY_TAG, getString(R.string.contact_activity_title),
                getString(R.string.material_icon_email), R.color.gray500));

        menuItems.add(new MenuItemModel(ABOUT_ACTIVITY_TAG, getString(R.string.about_activity_title),
                getString(R.string.material_icon_info), R.color.gray500));

        menuItems.add(new MenuItemModel(LEITNER_ACTIVITY_TAG, getString(R.string.leitner_activity_title),
                getString(R.string.material_icon_dropbox), R.color.gray500));

        return menuItems;
    }

    /**
     * Rebuilds the list and reads the tag at the clicked index. For example, position 0 gives
     * PAYMENT_ACTIVITY_TAG and position 6 gives LEITNER_ACTIVITY_TAG.
     */
    private String getTagByPosition(int position) {
        return createMenuItems().get(position).getTag();
    }

    /**
     * Navigates for a drawer tag, skipping the target when the current screen already is that
     * activity. Only MAIN_ACTIVITY_TAG also finishes the current screen; other targets open on top
     * of it. A tag with no matching case does nothing, and any exception during navigation is
     * printed rather than thrown.
     */
    private void handleDrawerClickListener(String tag) {
        try {
            switch (tag) {
                case MAIN_ACTIVITY_TAG:
                    if (!(this instanceof MainActivity)) {
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    }
                    break;
                case PAYMENT_ACTIVITY_TAG:
                    if (!(this instanceof PaymentListActivity))
                        startActivity(new Intent(this, PaymentListActivity.class));
                    break;
                case INVITE_ACTIVITY_TAG:
                    // Invite goes through setInvite, which may share a link instead of opening
                    // InviteActivity.
                    if (!(this instanceof InviteActivity))
                        setInvite();
                    break;
                case CONTACT_ACTIVITY_TAG:
                    if (!(this instanceof ContactActivity))
                        startActivity(new Intent(this, ContactActivity.class));
                    break;
                case ABOUT_ACTIVITY_TAG:
                    if (!(this instanceof AboutActivity))
                        startActivity(new Intent(this, AboutActivity.class));
                    break;
                case FAQ_ACTIVITY_TAG:
                    if (!(this instanceof FAQActivity))
                        startActivity(new Intent(this, FAQActivity.class));
                    break;
                case LEITNER_ACTIVITY_TAG:
                    if (!(this instanceof LeitnerActivity))
                        startActivity(new Intent(this, LeitnerActivity.class));
                    break;
                case USER_OPINION_ACTIVITY_TAG:
                    if (!(this instanceof UserOpinionActivity))
                        startActivity(new Intent(this, UserOpinionActivity.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate and again from each openDrawer call, so the header and the music row
     * reflect the current stored state each time the drawer opens.
     */
    private void initDrawer() {
        binding.drawerLayout.setDrawerElevation(15f);
        initDrawerHeader();
        initDrawerMenu();
    }

    private void initDrawerMenu() {
        RecyclerView recyclerView = binding.drawerLayout.findViewById(R.id.recycler_menu_items);

        // The adapter reports positions in createMenuItems order, which the delayed lookup below
        // relies on.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeDrawer();
                // Let the drawer finish closing before navigating
                handler.postDelayed(() -> handleDrawerClickListener(getTagByPosition(position)), 500);
            }
        };

        // This list and the one built on each click in getTagByPosition come from the same fixed
        // order, so positions match.
        MenuListAdapter adapter = new MenuListAdapter(BaseActivity.this, createMenuItems(), listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The music row shows only when a stored music record exists and is flagged as playing.
        // Its title, and the title, url and image passed to the music screen, come from
        // preferences rather than from the record.
        MusicModel musicModel = DatabaseHelper.getInstance().getMusicModel(MusicModel.MUSIC_ID);

        if (musicModel != null && musicModel.isPlaying()) {
            binding.drawerLayout.findViewById(R.id.music_menu_items).setVisibility(View.VISIBLE);
            ((TextView) binding.drawerLayout.findViewById(R.id.music_menu_items_title)).setText(PreferenceHandler.getCurrentMediaTitle(BaseActivity.this));
            // The media values are read from preferences when the row is tapped, not when the
            // drawer is built.
            binding.drawerLayout.findViewById(R.id.music_menu_items).setOnClickListener(view -> {
                Intent intent = MusicActivity.Companion.createIntent(BaseActivity.this,
                        PreferenceHandler.getCurrentMediaTitle(BaseActivity.this),
                        PreferenceHandler.getCurrentMediaUrl(BaseActivity.this),
                        PreferenceHandler.getCurrentMediaImage(BaseActivity.this)
                );
                startActivity(intent);
            });

        } else {
            // Also hidden when no record is stored. This matters because initDrawer reruns on each
            // openDrawer, so a row shown earlier must be hidden again.
            binding.drawerLayout.findViewById(R.id.music_menu_items).setVisibility(View.GONE);
        }
    }

    /**
     * With no seller or an empty seller code, shares a generic invite text with one of two links:
     * App.paymentType 1 picks the first and any other value the second. Otherwise opens
     * InviteActivity. The stored user is dereferenced directly, so one must exist.
     */
    private void setInvite() {
        Seller seller = DatabaseHelper.getInstance().getUser().getSellerFromJson();
        if (seller == null || TextUtils.isEmpty(seller.getCode()))
            IntentHelper.shareUrl(this,
                    getString(R.string.invite_share_description_no_code),
                    App.paymentType == 1 ? BAZAAR_REDIRECT_LINK : ZARINPAL_REDIRECT_LINK);
        else
            startActivity(new Intent(BaseActivity.this, InviteActivity.class));
    }

    /**
     * On API 21 and above, sets a one-second fade for entering and a one-second slide for
     * returning. Older versions keep the default animations, because window transitions do not
     * exist there.
     */
    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Transition enterTransition = new Fade();
            enterTransition.setDuration(1000);
            getWindow().setEnterTransition(enterTransition);


            Slide returnTransition = new Slide();
            returnTransition.setDuration(1000);

            getWindow().setReturnTransition(returnTransition);
        }
    }

    /**
     * Closes the drawer first. On confirmation it clears every database table, shows a toast and
     * calls showLoginActivity, which also resets the phone and validation preferences.
     */
    private void showLogoutDialog() {
        closeDrawer();
        DialogHelper.showLogoutDialog(this, getString(R.string.dialog_log_out), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                DatabaseHelper.getInstance().clearAllTables();
                Toaster.show(BaseActivity.this, getString(R.string.log_out_successfully));
                showLoginActivity();
            }
        });
    }

    /**
     * Wraps the base context so the Calligraphy library can apply its font handling to views this
     * activity inflates.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The drawer sits on the right edge; every open and close check here uses Gravity.RIGHT, so
     * the layout's drawer gravity must match it.
     */
    public void closeDrawer() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT))
            binding.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Locked closed, the drawer cannot be swiped open; ContactActivity uses this to run without a
     * drawer.
     */
    public void disableDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void enableDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Fills the name, phone and avatar only for non-guest users, and only then attaches the logout
     * listener. The phone number goes into the view whose id refers to email. An empty avatar
     * hides the image; otherwise the avatar url is loaded as a circle.
     */
    public void initDrawerHeader() {
        UserModel userModel = DatabaseHelper.getInstance().getUser();

        if (!userModel.isGuest()) {

            ((TextView) binding.drawerLayout.findViewById(R.id.drawer_username)).setText(userModel.getFullname());
            ((TextView) binding.drawerLayout.findViewById(R.id.drawer_userEmail)).setText(userModel.getPhone());

            ImageView drawerImage = binding.drawerLayout.findViewById(R.id.drawer_image);

            if (!TextUtils.isEmpty(userModel.getAvatar())) {
                ImageLoaderHelper.loadCircleImage(this, drawerImage, userModel.getAvatarUrl(), null);
            } else {
                drawerImage.setVisibility(View.GONE);
            }

            binding.drawerLayout.findViewById(R.id.drawer_logout).setOnClickListener(view -> showLogoutDialog());
        }
    }

    public boolean isDrawerOpen() {
        return binding.drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Back first closes an open drawer and only leaves the screen once the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (isDrawerOpen())
            closeDrawer();
        else
            super.onBackPressed();
    }

    /**
     * The binding must exist before setContentView or any drawer method runs. The drawer can be
     * set up before the subclass sets content because its views live in the binding, not yet in
     * the window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseBinding.inflate(getLayoutInflater());
        setupWindowAnimations();
        initDrawer();
    }

    /**
     * Only when the drawer is closed: rebuilds the header and menu, then posts the open call to
     * the drawer's queue so it runs after those view changes.
     */
    public void openDrawer() {
        if (!binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            initDrawer();
            binding.drawerLayout.post(() -> binding.drawerLayout.openDrawer(Gravity.RIGHT));
        }
    }

    /**
     * Adds the subclass view to the binding's content frame and sets the whole binding root as the
     * window content. Each call adds the view as another child of that frame.
     */
    @Override
    public void setContentView(View view) {
        View viewBase = binding.getRoot();
        FrameLayout frameContent = viewBase.findViewById(R.id.activity_content);
        frameContent.addView(view);
        super.setContentView(viewBase);
    }

    /**
     * Inflates the layout directly into the content frame, with attach set to true, and then sets
     * the drawer layout as the window content.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        FrameLayout frameContent = binding.drawerLayout.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, frameContent, true);
        super.setContentView(binding.drawerLayout);
    }

    /**
     * Adds rather than replaces, so each call registers one more listener.
     */
    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        binding.drawerLayout.addDrawerListener(listener);
    }

    /**
     * Opens DayActivity for a course at its saved place. With no term status stored, it uses the
     * term returned by getTermWithCourseId and passes 1 where the other branch passes the current
     * day. Otherwise it loads the status's current term and current day; for example, current term
     * 5 and current day 3 open term 5 at day 3. The last argument is 1 in both branches. Any
     * failure, such as a missing term, is printed and nothing opens.
     */
    public void showCurrentDayResource(int courseId) {
        try {
            TermStatusModel termStatus = DatabaseHelper.getInstance().getTermStatusWithCourseId(courseId);
            if (termStatus == null) {

                TermModel termNotStartedYet = DatabaseHelper.getInstance().getTermWithCourseId(courseId);

                Intent intent = DayActivity.createIntent(BaseActivity.this, courseId, termNotStartedYet.getTitle(),
                        DatabaseHelper.getInstance().getAllTermsCount(courseId),
                        termNotStartedYet.getId(),
                        termNotStartedYet.getDays(),
                        1,
                        1);
                startActivity(intent);

            } else {
                TermModel term = DatabaseHelper.getInstance().getTerm(termStatus.getCurrentTerm());

                Intent intent = DayActivity.createIntent(BaseActivity.this, courseId, term.getTitle(),
                        DatabaseHelper.getInstance().getAllTermsCount(courseId),
                        term.getId(),
                        term.getDays(),
                        termStatus.getCurrentDay(),
                        1);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached on logout and on a 401 response. It clears the phone and validation state and the
     * course and package tables, then restarts at the splash screen in a fresh task, so no screen of
     * the session stays behind it.
     */
    public void showLoginActivity() {
        PreferenceHandler.setValidationCodeStatus(BaseActivity.this, false);
        PreferenceHandler.setPhoneNumber(BaseActivity.this, "");

        DatabaseHelper.getInstance().clearTable(CourseModel.class);
        DatabaseHelper.getInstance().clearTable(PackageModel.class);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }
}
