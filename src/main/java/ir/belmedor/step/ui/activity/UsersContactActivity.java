/*
 * Shows the contacts registered for one course and lets the signed-in user add or delete a contact
 * entry. onCreate reads the course id and title placed by createIntent, binds the views and starts
 * getDataUsers. Each network call (load, register, delete) shows the progress bar first. On 200 it
 * fills or reloads the list, on 401 it opens login, and otherwise it hides the list and shows a
 * NoData panel whose retry reloads. setValue rebuilds usersContactModels, which the search box
 * filters, and sets the register flag that gates the add button's scroll animation.
 */
package ir.belmedor.step.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.model.UsersContactModel;
import ir.belmedor.step.response.CourseContactsResponse;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.adapter.UsersContactListAdapter;
import ir.belmedor.step.ui.customUi.NoData;
import ir.belmedor.step.ui.customUi.SearchBox;
import ir.belmedor.step.util.FontUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the loaded contacts, the current adapter and the view references that every network
 * callback writes to, so the views must be bound before any request is sent.
 */
public class UsersContactActivity extends BaseActivity {
    /**
     * Both keys are written by createIntent and read back by processIntent, so the two must stay
     * identical.
     */
    private static final String EXTRA_COURSE_ID_KEY = "courseIdKey";
    private static final String EXTRA_COURSE_TITLE_KEY = "courseTitleKey";
    private NoData noData;
    private LinearLayout toolbar;
    private TextView toolbarTitle;
    private RecyclerView usersContactList;
    private int courseId;
    private String courseTitle;
    private MaterialProgressBar loadProgress;
    private RelativeLayout mainLayout;
    private UsersContactListAdapter adapter;
    private SearchBox searchBox;
    private LinearLayout btnAddUser;
    /**
     * True only after a load whose response reports the user as not registered; the scroll
     * listener does nothing while it is false.
     */
    private boolean register = false;
    /**
     * The full result of the last load, with the user's own entries first; the search filter
     * always reads from this list, never from the adapter.
     */
    private List<UsersContactModel> usersContactModels = new ArrayList<>();

    /**
     * Builds the only intent shape processIntent understands: an int course id and a String title
     * under the two extra keys.
     */
    public static Intent createIntent(final Context context, final int courseId, final String courseTitle) {
        Intent intent = new Intent(context, UsersContactActivity.class);
        intent.putExtra(EXTRA_COURSE_ID_KEY, courseId);
        intent.putExtra(EXTRA_COURSE_TITLE_KEY, courseTitle);
        return intent;
    }

    /**
     * Fetches the course's contacts and routes the result by HTTP status; each retry button on the
     * error panels calls back into this method.
     */
    private void getDataUsers() {
        showLoadProgress();

        ServiceHelper.getInstance().usersContact(courseId, new Callback<CourseContactsResponse>() {
            @Override
            public void onResponse(Call<CourseContactsResponse> call,
                    Response<CourseContactsResponse> response) {

                // The callback runs later on the main thread, so any exception while updating
                // views is printed and swallowed here rather than crashing the screen.
                try {
                    hideLoadProgress();
                    switch (response.code()) {
                        case 200:
                            setValue(response.body());
                            break;
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            // Any status other than 200 or 401 hides the list; the retry lambda
                            // calls this method again, and showLoadProgress then hides the panel.
                            mainLayout.setVisibility(View.GONE);
                            noData.setServerFailedNoData(
                                    view -> getDataUsers()
                            );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CourseContactsResponse> call, Throwable t) {
                try {
                    hideLoadProgress();
                    // Reached when no HTTP response arrived at all, so the no-connection panel is
                    // shown instead of the server-failure one.
                    mainLayout.setVisibility(View.GONE);
                    noData.setNoConnectionNoData(
                            view -> getDataUsers()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void hideLoadProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so nothing shifts when
        // loading ends.
        loadProgress.setVisibility(View.INVISIBLE);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Zero insets and a null navigation icon leave room for the custom title and back
        // ImageView found below.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // The course title is passed through FontUtils.toPersianNumber before being inserted into
        // the format string; a null title from a missing extra is passed along as is.
        toolbarTitle.setText(getString(R.string.toolbar_title_users_contact,
                FontUtils.toPersianNumber(courseTitle)));
        ImageView backBtn = findViewById(R.id.toolbar_navigation_icon);
        backBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        backBtn.setOnClickListener(view -> finish());
    }

    private void initView() {
        btnAddUser = findViewById(R.id.btn_add_users);
        mainLayout = findViewById(R.id.users_contact_layout);
        searchBox = findViewById(R.id.users_contact_search_box);
        usersContactList = findViewById(R.id.users_contact_list);
        usersContactList.setLayoutManager(new LinearLayoutManager(this));
        // A placeholder adapter with a null list; setValue replaces it with a fresh one on every
        // successful load.
        adapter = new UsersContactListAdapter(this, null);
        usersContactList.setAdapter(adapter);
        loadProgress = findViewById(R.id.users_contact_process);
        noData = findViewById(R.id.users_contact_noData);
        initToolbar();
    }

    private void processIntent() {
        // Falls back to 0 when the extra is absent, and that 0 is then sent as the course id.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID_KEY, 0);
        courseTitle = getIntent().getStringExtra(EXTRA_COURSE_TITLE_KEY);
    }

    /**
     * Scrolling with dy greater than 0 slides the add button out and marks it INVISIBLE when the
     * slide ends. Any other dy, including 0, slides it back in, marking it VISIBLE as the slide
     * starts. For example, dy 12 hides it and dy -5 shows it.
     */
    private void setAnimationBtnAddUser() {
        // Each load calls this again, so the listener of an earlier load is dropped first.
        usersContactList.clearOnScrollListeners();
        usersContactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A listener from an earlier load stays attached when a later load finds the user
                // registered, because only this method clears listeners; the false flag keeps it
                // inactive.
                if (register) {
                    if (dy > 0) {
                        // The visibility checks keep each scroll event from restarting an
                        // animation that has already hidden or shown the button.
                        if (btnAddUser.getVisibility() == View.VISIBLE) {
                            // Each slide starts after a 100 ms delay.
                            YoYo.with(Techniques.SlideOutDown).
                                    withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(final Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(final Animator animation) {
                                            btnAddUser.setVisibility(View.INVISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(final Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(final Animator animation) {

                                        }
                                    }).delay(100)
                                    .playOn(btnAddUser);
                        }
                    } else {
                        // Because the check is on not VISIBLE, a button left INVISIBLE by the
                        // slide-out, or GONE, slides back in.
                        if (btnAddUser.getVisibility() != View.VISIBLE) {
                            YoYo.with(Techniques.SlideInUp).
                                    withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(final Animator animation) {
                                            btnAddUser.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(final Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationCancel(final Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(final Animator animation) {

                                        }
                                    }).delay(100)
                                    .playOn(btnAddUser);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the displayed list from a 200 response and decides whether the add button is
     * offered.
     */
    private void setValue(final CourseContactsResponse response) {
        List<UsersContactModel> courseContacts = response.getCourseContacts();

        // Hidden first, so it reappears only if this response reports the user as unregistered.
        btnAddUser.setVisibility(View.GONE);
        usersContactModels.clear();

        // The logged-in user's own entry is shown first
        String fullname = DatabaseHelper.getInstance().getUser().getFullname();
        UsersContactModel myUser = null;

        for (UsersContactModel item : courseContacts) {
            // Matches by exact, case-sensitive equality of the user field with the stored full
            // name. Each match is inserted at index 0, so matches A then B end up as [B, A].
            if (item.getUser().equals(fullname)) {
                usersContactModels.add(0, item);
                myUser = item;
            }
        }

        // Reset on every load, so a user who has since registered no longer triggers the scroll
        // animation.
        register = false;
        if (myUser != null) {
            // Removing the matched entries before addAll keeps the user's own rows from showing
            // twice. usersContactModels holds only those matches here.
            courseContacts.removeAll(usersContactModels);
        }

        usersContactModels.addAll(courseContacts);
        // A new adapter replaces both the initial one and any filtered one left by the search box,
        // so a reload clears an active filter from the list.
        adapter = new UsersContactListAdapter(this, null);
        usersContactList.setAdapter(adapter);
        mainLayout.setVisibility(View.VISIBLE);
        adapter.addAll(usersContactModels);
        adapter.notifyDataSetChanged();

        // Showing the button and attaching the listener only here means registered users never see
        // it.
        if (!response.isRegistered()) {
            btnAddUser.setVisibility(View.VISIBLE);
            register = true;
            setAnimationBtnAddUser();
        }
    }

    private void showLoadProgress() {
        // Hiding the NoData panel here lets any retry or new request clear an error shown earlier.
        noData.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * After a 200 it reloads the whole list from the server rather than removing the row locally;
     * errors follow the same panels as a load, and each retry reloads rather than deleting again.
     */
    public void deleteUsersContact(int contactId) {
        showLoadProgress();

        ServiceHelper.getInstance().deleteUsersContact(contactId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    hideLoadProgress();
                    switch (response.code()) {
                        case 200:
                            getDataUsers();
                            break;
                        case 401:
                            showLoginActivity();
                            break;
                        default:
                            mainLayout.setVisibility(View.GONE);
                            noData.setServerFailedNoData(
                                    view -> getDataUsers()
                            );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoadProgress();
                    mainLayout.setVisibility(View.GONE);
                    noData.setNoConnectionNoData(
                            view -> getDataUsers()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * setContentView must come before initView's lookups, processIntent before initView because
     * initToolbar reads courseTitle, and initView before getDataUsers because the callbacks touch
     * the views.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_users_contact);
        disableDrawer();
        processIntent();
        initView();
        getDataUsers();
        // The register dialog receives two nulls; its confirm callback sends the entered Skype id
        // and description, then dismisses the dialog.
        btnAddUser.setOnClickListener(view -> DialogHelper.showRegisterDialog(this, null, null,
                (materialDialog, skypeId, description) -> {
                    registerUsersContact(skypeId, description);
                    materialDialog.dismiss();
                }));

        // Filters by case-sensitive substring on Skype id or user name. For example, "ali" matches
        // "ali reza" but not "Ali". An empty string matches every item, since contains("") is
        // true.
        searchBox.textSearched(result -> {
            List<UsersContactModel> list = new ArrayList<>();
            for (UsersContactModel item : usersContactModels) {
                if (item.getSkypeId().contains(result) || item.getUser().contains(result)) {
                    list.add(item);
                }
            }

            // Only the adapter changes; usersContactModels keeps the full list, so the next search
            // or load starts from every contact again.
            adapter = new UsersContactListAdapter(this, list);
            usersContactList.setAdapter(adapter);
        });
    }

    /**
     * Registers the entered Skype id and description for the current course id, then reloads so
     * the new entry appears first as the user's own.
     */
    public void registerUsersContact(String skypeId, String description) {
        showLoadProgress();

        ServiceHelper.getInstance()
                .registerUsersContact(courseId, skypeId, description, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {

                        try {
                            hideLoadProgress();

                            switch (response.code()) {
                                case 200:
                                    getDataUsers();
                                    break;
                                // A 201 Created reply is handled exactly like 200: the list is
                                // reloaded.
                                case 201:
                                    getDataUsers();
                                    break;
                                case 401:
                                    showLoginActivity();
                                    break;
                                default:
                                    mainLayout.setVisibility(View.GONE);
                                    noData.setServerFailedNoData(
                                            view -> getDataUsers()
                                    );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        try {
                            hideLoadProgress();
                            mainLayout.setVisibility(View.GONE);
                            noData.setNoConnectionNoData(
                                    view -> getDataUsers()
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
