/*
 * Lets the user send a free-text message to the server from a screen with the drawer locked
 * closed. submitForm trims and checks the text, puts the send button into a disabled progress
 * state and posts the message through ServiceHelper's contact call. The callbacks restore the
 * button and react to the result. A 200 clears the field, a 401 ends the session through
 * BaseActivity.showLoginActivity, and any other code or a network failure shows a
 * connection-failed toast.
 */
package ir.belmedor.step.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ir.belmedor.step.R;
import ir.belmedor.step.service.ServiceHelper;
import ir.belmedor.step.ui.customUi.SnackyBar;
import ir.belmedor.step.ui.customUi.Toaster;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactActivity extends BaseActivity {

    private RelativeLayout btnSendEmail;

    private MaterialProgressBar sendingProgress;

    private LinearLayout btnTextLayout;

    private EditText edtMessage;

    /**
     * Trimmed text that validateContent sets and submitForm then sends.
     */
    private String message;

    /**
     * Any exception while clearing is printed and swallowed.
     */
    private void clearFields() {
        try {
            edtMessage.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the idle state: the button is enabled, the label is shown and the progress is
     * hidden.
     */
    private void hideSendingProgress() {
        try {
            btnSendEmail.setEnabled(true);
            // The views are swapped only when the label is hidden, so repeated calls, like the one
            // in initView, leave them as they are while still re-enabling the button.
            if (btnTextLayout.getVisibility() != View.VISIBLE) {
                sendingProgress.setVisibility(View.GONE);
                btnTextLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the button before swapping the label for the progress bar, so a second tap cannot
     * start another request while one is running.
     */
    private void showSendingProgress() {
        try {
            btnSendEmail.setEnabled(false);
            if (sendingProgress.getVisibility() != View.VISIBLE) {
                btnTextLayout.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the toolbar's own back image and title view in place of the default navigation icon;
     * tapping back finishes the screen.
     */
    private void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setNavigationIcon(null);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.contact_activity_title));
        ImageView mBackImage = findViewById(R.id.toolbar_navigation_icon);
        mBackImage.setImageDrawable(ContextCompat.getDrawable(ContactActivity.this, R.drawable.ic_app_back));
        mBackImage.setOnClickListener(view -> finish());
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout. It ends in
     * the idle button state.
     */
    private void initView() {
        edtMessage = findViewById(R.id.contact_content);
        sendingProgress = findViewById(R.id.contact_btn_progress);
        btnTextLayout = findViewById(R.id.contact_btn_textLayout);
        btnSendEmail = findViewById(R.id.contact_btn_send);
        btnSendEmail.setOnClickListener(view -> submitForm());
        hideSendingProgress();
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Any open snack bar is dismissed first. Empty input stops here with a hint toast and sends no
     * request.
     */
    private void submitForm() {
        SnackyBar.dismissSnackBar();

        if (!validateContent()) {
            return;
        }

        showSendingProgress();

        ServiceHelper.getInstance().contact(message, new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                try {
                    // Both callbacks restore the button before showing a toast, so the user can
                    // retry.
                    hideSendingProgress(ContactActivity.this);
                    Toaster.show(ContactActivity.this, getString(R.string.connection_failed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    hideSendingProgress(ContactActivity.this);
                    // 401 means the session is no longer valid; showLoginActivity wipes session
                    // data and finishes this screen. Any other code is treated as a failure.
                    switch (response.code()) {
                        case 200:
                            Toaster.show(ContactActivity.this, getString(R.string.contact_activity_email_sent));
                            clearContactFields(ContactActivity.this);
                            break;

                        case 401:
                            showLoginActivity();
                            break;

                        default:
                            Toaster.show(ContactActivity.this, getString(R.string.connection_failed));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also stores the trimmed text in message as a side effect. Whitespace-only input counts as
     * empty: for example, "   " trims to an empty string and is rejected.
     */
    private boolean validateContent() {
        message = edtMessage.getText().toString().trim();

        if (TextUtils.isEmpty(message)) {
            Toaster.show(this, getString(R.string.send_box_content_helper));
            requestFocus(edtMessage);
            return false;
        }

        return true;
    }

    /**
     * setContentView must come first so the layout is inside BaseActivity's frame before initView
     * and initToolbar look up views in it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        disableDrawer();
        initView();
        initToolbar();
    }

    /**
     * Static wrappers that forward to the private instance methods; the callbacks call them with
     * ContactActivity.this.
     */
    public static void clearContactFields(ContactActivity activity) {
        activity.clearFields();
    }

    public static void hideSendingProgress(ContactActivity activity) {
        activity.hideSendingProgress();
    }
}
