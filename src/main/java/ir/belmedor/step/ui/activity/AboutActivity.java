/*
 * Builds the about screen from configuration entries stored in the local database: the about text,
 * the version line, and up to three social buttons whose links come from config keys. onCreate
 * loads the configs before initView, because button creation and the about text both read them.
 * Buttons are added invisible and revealed in order with a bounce, and the append logo repeats a
 * tada animation 3 s after each run ends. Both loops post to one Handler, whose pending callbacks
 * onDestroy removes.
 */
package ir.belmedor.step.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.model.ConfigModel;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {
    /**
     * Keys matched exactly by getConfigValue against ConfigModel.getKey().
     */
    private final String TELEGRAM_CONFIG_KEY = "telegram";
    private final String WEBSITE_CONFIG_KEY = "website";
    private final String INSTAGRAM_CONFIG_KEY = "instagram";
    private final String ABOUT_CONFIG_KEY = "about_us";
    /**
     * Replaced in onCreate by the database configs before any view reads it.
     */
    private List<ConfigModel> configs = new ArrayList<>();
    private View appendLogo;
    private LinearLayout buttonContainer;
    /**
     * Created with the activity, so it is bound to the main looper and its posted callbacks may
     * touch views.
     */
    private Handler handler = new Handler();
    /**
     * Index of the next child of buttonContainer to reveal; reset to 0 before each reveal
     * sequence.
     */
    public int socialButtonIndex = 0;

    /**
     * Returns early on a null or empty url, so a missing config entry adds no button. Buttons are
     * appended in call order, which is also the order they are revealed. Exceptions from opening
     * the browser are printed and not rethrown.
     */
    private void addButton(@StringRes int materialIcon, final String url, boolean rotated) {
        if (TextUtils.isEmpty(url))
            return;
        View fab = LayoutInflater.from(this).inflate(R.layout.social_fab, null);
        TextView icon = fab.findViewById(R.id.fab_icon);
        icon.setText(getString(materialIcon));
        if (rotated) {
            icon.setRotation(-45);
        }
        View floatingActionButton = fab.findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(view -> {
            try {
                IntentHelper.viewInBrowser(this, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Kept invisible until its BounceIn starts, so buttons do not show before their turn.
        fab.setVisibility(View.INVISIBLE);
        buttonContainer.addView(fab);
    }

    /**
     * Plays the logo animation 3 s after the previous one ends, repeating until the screen is
     * destroyed.
     */
    private void animateAppendLogo() {
        // Stops the chain when an animation ends after the screen is gone, since that end listener
        // calls this method again after the handler callbacks were removed.
        if (isDestroyed())
            return;
        handler.postDelayed(() -> {
            try {
                YoYo.with(Techniques.Tada).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateAppendLogo();
                    }
                }).playOn(appendLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 3000);
    }

    // Reveals the social buttons one after another
    private void animateSocialMediaButtons() {
        try {
            // getChildAt returns null past the last child, which ends the sequence. Example: with
            // two buttons, indices 0 and 1 animate, and index 2 gives null and stops.
            View button = buttonContainer.getChildAt(socialButtonIndex);
            if (button != null)
                YoYo.with(Techniques.BounceIn).withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        try {
                            button.setVisibility(View.VISIBLE);
                            // The next button starts 150 ms after this one starts, so the 300 ms
                            // bounces overlap.
                            handler.postDelayed(() -> {
                                socialButtonIndex++;
                                animateSocialMediaButtons();
                            }, 150);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).duration(300).playOn(button);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search that returns the value of the first matching entry; returns null for a null or
     * empty list or when no key matches.
     */
    private String getConfigValue(List<ConfigModel> configs, String key) {
        if (configs != null && configs.size() > 0) {
            for (ConfigModel item : configs) {
                if (item.getKey().equals(key))
                    return item.getValue();
            }
        }
        return null;
    }

    private void initSocialMediaButtons() {
        addButton(R.string.material_icon_instagram, getConfigValue(configs, INSTAGRAM_CONFIG_KEY), false);
        addButton(R.string.material_icon_send, getConfigValue(configs, TELEGRAM_CONFIG_KEY), true);
        String website = getConfigValue(configs, WEBSITE_CONFIG_KEY);
        if (!TextUtils.isEmpty(getConfigValue(configs, WEBSITE_CONFIG_KEY)))
            findViewById(R.id.about_logo).setOnClickListener(view -> IntentHelper.viewInBrowser(AboutActivity.this, website));
        addButton(R.string.material_icon_globe, website, false);
        // Waits 500 ms after the buttons are added before starting the reveal at index 0.
        handler.postDelayed(() -> {
            socialButtonIndex = 0;
            animateSocialMediaButtons();
        }, 500);
    }

    /**
     * Uses the app's own title and back icon in place of the default navigation icon; the back
     * view finishes the activity.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(null);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.about_activity_title));
        ImageView back = findViewById(R.id.toolbar_navigation_icon);
        back.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back));
        back.setOnClickListener(view -> finish());
        title.setVisibility(View.VISIBLE);
    }

    /**
     * buttonContainer must be set before initSocialMediaButtons, because addButton appends to it.
     */
    private void initView() {
        buttonContainer = findViewById(R.id.about_button_container);
        initSocialMediaButtons();
        findViewById(R.id.about_show_intro).setOnClickListener(view -> startActivity(new Intent(AboutActivity.this, Intro.class)));
        findViewById(R.id.about_logo).setOnClickListener(view -> startActivity(new Intent(AboutActivity.this, Intro.class)));
        findViewById(R.id.about_copyright).setOnClickListener(view -> IntentHelper.viewInBrowser(AboutActivity.this, getString(R.string.apend)));
        TextView txtVersion = findViewById(R.id.about_version);
        txtVersion.setText(getString(R.string.version, GeneralHelper.getAppVersionName(this)));
        TextView txtAboutApp = findViewById(R.id.txt_about_app);
        // When the about_us entry is absent, setText(null) leaves the text view empty.
        txtAboutApp.setText(getConfigValue(configs, ABOUT_CONFIG_KEY));
        appendLogo = findViewById(R.id.about_append_logo);
        animateAppendLogo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come before initView, since the buttons and the about text are built from these
        // configs.
        configs = DatabaseHelper.getInstance().getAllConfigs();
        initView();
        initToolbar();
        disableDrawer();
    }

    @Override
    protected void onDestroy() {
        // The logo and button animations post themselves again, so they end with the screen.
        handler.removeCallbacksAndMessages(null);
        // Pending callbacks are cleared before super.onDestroy, so no delayed reveal or logo run
        // fires on a destroyed screen.
        super.onDestroy();
    }
}
