package ir.belmedor.step.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.google.android.material.textfield.TextInputEditText;

import ir.belmedor.step.App;
import ir.belmedor.step.R;
import ir.belmedor.step.response.Update;
import ir.belmedor.step.ui.activity.SplashActivity;
import ir.belmedor.step.ui.adapter.DayListAdapter;
import ir.belmedor.step.ui.adapter.UpdateAdapter;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

public class DialogHelper {

    /**
     * Callback for the send button of the register dialog.
     */
    public interface OnClickListener {
        /**
         * Handles the on click event in a dialog.
         */
        void onClick(MaterialDialog dialog, String id, String description);
    }

    /**
     * A null dialog is ignored. Any exception thrown by dismiss is printed, not rethrown, so
     * callers may call this at any time without a guard.
     */
    public static void dismissDialog(MaterialDialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the default {@link com.afollestad.materialdialogs.MaterialDialog.Builder} for all dialogs.
     *
     * @param context The calling {@link android.app.Activity} as a {@link Context}.
     * @return A builder to create the dialog.
     */
    private static MaterialDialog.Builder getDefaultDialogBuilder(final Context context) {
        // Every dialog here starts from this builder, so a change here changes all of them. The
        // first typeface argument is the medium font and the second the normal one.
        return new MaterialDialog.Builder(context)
                .titleGravity(GravityEnum.START)
                .contentGravity(GravityEnum.START)
                .buttonsGravity(GravityEnum.END)
                .backgroundColor(ContextCompat.getColor(context, R.color.white))
                .contentColor(ContextCompat.getColor(context, R.color.secondaryText))
                .titleColor(ContextCompat.getColor(context, R.color.primaryText))
                .typeface(context.getString(R.string.dialog_font_medium), context.getString(R.string.dialog_font_normal));
    }

    /**
     * Shows connection failed dialog.
     *
     * @param context         The calling {@link Context}.
     * @param callback        A callback object, that will be used when positive/retry button
     *                        clicked.
     * @param dismissListener the {@link android.content.DialogInterface.OnDismissListener}.
     */
    public static void showConnectionFailedDialog(final Context context,
                                                  final MaterialDialog.SingleButtonCallback callback,
                                                  final DialogInterface.OnDismissListener dismissListener) {
        // Touching outside does not close this dialog, but the back key still can. The dismiss
        // listener runs however the dialog closes.
        getDefaultDialogBuilder(context)
                .content(R.string.dialog_connection_failed)
                .positiveText(R.string.retry)
                .onPositive(callback)
                .canceledOnTouchOutside(false)
                .dismissListener(dismissListener)
                .show();
    }

    /**
     * Shows go to day dialog.
     *
     * @param context The calling {@link Context}.
     * @param days    The list of activities days.
     * @param enable  Enabled days.
     */
    public static void showDayListDialog(final Context context,
                                         List<Integer> days,
                                         int enable) {

        // The adapter gets both the full day list and the enabled value. It decides which days can
        // be picked.
        DayListAdapter dayListAdapter = new DayListAdapter(context, days, enable);
        MaterialDialog dialog = getDefaultDialogBuilder(context)
                .title(R.string.day_activity_go_to_day)
                .customView(R.layout.dialog_go_to_day, false)
                .negativeText(R.string.cancel)
                .show();
        // The dialog inflates dialog_go_to_day, and the list inside it is wired only after show().
        // The grid has 5 columns, so 12 days fill 3 rows.
        RecyclerView recyclerView = dialog.getCustomView().findViewById(R.id.day_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(dayListAdapter);
    }

    /**
     * Shows exception dialog.
     *
     * @param context The calling {@link Context}.
     */
    public static void showExceptionDialog(final Context context) {
        getDefaultDialogBuilder(context)
                .content(R.string.exception_description)
                .positiveText(R.string.restart_app)
                .onPositive((dialog, which) -> {
                    // The splash screen is started first. System.exit then ends the whole process,
                    // so no further code in this callback runs.
                    context.startActivity(new Intent(context, SplashActivity.class));
                    System.exit(0);
                })
                .show();
    }

    /**
     * Shows loading dialog.
     *
     * @param context The calling {@link Context}.
     * @return The loading dialog object.
     */
    public static MaterialDialog showLoadingDialog(final Context context) {
        // This is an indeterminate spinner that the user cannot cancel. The caller keeps the
        // returned dialog and must dismiss it, for example with dismissDialog.
        return getDefaultDialogBuilder(context)
                .content(R.string.be_patient)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * Show Logout dialog
     *
     * @param context  is context
     * @param message  Dialog text
     * @param callback that we will receive when the positive button is clicked.
     */
    public static void showLogoutDialog(final Context context,
                                        String message,
                                        final MaterialDialog.SingleButtonCallback callback) {

        try {
            // The content is this literal string, not a resource id. Any failure to build or show
            // the dialog is printed and nothing is shown.
            getDefaultDialogBuilder(context)
                    .content(message)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive(callback)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show no allow dialog.
     *
     * @param context  is context
     * @param stringId Dialog Text String Id
     * @param callback that we will receive when the positive button is clicked.
     */
    public static void showNoAllowSkypeListDialog(final Context context,
                                                  int stringId,
                                                  final MaterialDialog.SingleButtonCallback callback) {

        // The single button uses the cancel label but runs the callback. Back and outside touch
        // close the dialog without calling it.
        getDefaultDialogBuilder(context)
                .content(stringId)
                .positiveText(R.string.cancel)
                .onPositive(callback)
                .cancelable(true)
                .show();
    }

    /**
     * Show no allow dialog.
     *
     * @param context   is context
     * @param termTitle is the title of the term after which the test opens.
     * @param onDismiss that we will receive when the positive button is clicked.
     */
    public static void showNoAllowTestDialog(final Context context,
                                             String termTitle,
                                             final MaterialDialog.SingleButtonCallback onDismiss) {

        // termTitle is converted to Persian digits and formatted into dialog_test_disable.
        getDefaultDialogBuilder(context)
                .title(R.string.dialog_test)
                .content(R.string.dialog_test_disable, FontUtils.toPersianNumber(termTitle))
                .positiveText(R.string.dialog_back)
                .onPositive(onDismiss)
                .cancelable(true)
                .show();
    }

    /**
     * Show no connection dialog.
     *
     * @param context           The calling {@link Context}.
     * @param callback          A callback object, that will be used when positive/retry button
     *                          clicked.
     * @param onDismissListener the {@link android.content.DialogInterface.OnDismissListener}.
     */
    public static void showNoConnectionDialog(final Context context,
                                              final MaterialDialog.SingleButtonCallback callback,
                                              final DialogInterface.OnDismissListener onDismissListener) {

        // The dialog cannot be cancelled, so only the retry button closes it. The dismiss listener
        // still runs when it does.
        getDefaultDialogBuilder(context)
                .content(R.string.internet_connection_failed)
                .positiveText(R.string.retry)
                .onPositive(callback)
                .dismissListener(onDismissListener)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * Shows play services failed dialog.
     *
     * @param context The calling {@link Context}.
     */
    public static void showPlayServiceFailedDialog(final Context context) {
        getDefaultDialogBuilder(context)
                .content(R.string.google_login_failed)
                .positiveText(R.string.install_play_service)
                .onPositive((dialog, which) -> {
                    try {
                        // Opens the store page for Google Play services. If no app handles the
                        // market link, the exception is printed and nothing happens.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + "com.google.android.gms")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }

    /**
     * Shows the register dialog.
     *
     * @param context The calling {@link Context}.
     */
    public static void showRegisterDialog(final Context context, String id, String description, OnClickListener onClickListener) {

        try {
            // Everything below is inside one try. A failure after show() leaves the dialog on
            // screen with only some views wired.
            MaterialDialog materialDialog = getDefaultDialogBuilder(context)
                    .title(R.string.dialog_title_register_skype)
                    .customView(R.layout.dialog_users_contact, false)
                    .show();

            TextInputEditText edtId = materialDialog.getCustomView().findViewById(R.id.dialog_id);
            TextInputEditText edtDescription = materialDialog.getCustomView().findViewById(R.id.dialog_description);
            TextView btnSend = materialDialog.getCustomView().findViewById(R.id.dialog_users_btn_send);
            TextView txtAlertDialog = materialDialog.getCustomView().findViewById(R.id.txt_alert_dialog);
            TextView btnCancel = materialDialog.getCustomView().findViewById(R.id.dialog_users_btn_cancel);

            // The font is loaded from assets on every call. A missing font file throws here and
            // ends the setup.
            btnSend.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Bold.ttf"));
            btnCancel.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANSansMobile_Bold.ttf"));

            // Fields are pre-filled only with non-empty values. Null or "" leaves the layout's
            // default text.
            if (!TextUtils.isEmpty(id)) {
                edtId.setText(id);
            }
            if (!TextUtils.isEmpty(description)) {
                edtDescription.setText(description);
            }

            btnCancel.setOnClickListener(v -> materialDialog.dismiss());
            // An empty id shows the alert and does not call the listener. A non-empty id calls the
            // listener, which receives the dialog and must dismiss it itself, because send never
            // dismisses.
            btnSend.setOnClickListener(v -> {
                if (TextUtils.isEmpty(edtId.getText().toString())) {
                    txtAlertDialog.setVisibility(View.VISIBLE);
                } else {
                    onClickListener.onClick(materialDialog, edtId.getText().toString(), edtDescription.getText().toString());
                }
            });

            edtId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit to the id hides the alert that an empty send showed.
                    txtAlertDialog.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows test dialog.
     *
     * @param context        The calling {@link Context}.
     * @param questionsCount The questions count.
     * @param testLength     The test time in minutes.
     * @param okClick        The callback for ok.
     */
    public static void showTestDialog(final Context context,
                                      int questionsCount,
                                      int testLength,
                                      MaterialDialog.SingleButtonCallback okClick) {

        try {
            // Both counts are shown in Persian digits. The ok button is green, and the cancel
            // button just closes the dialog.
            getDefaultDialogBuilder(context)
                    .title(R.string.dialog_test)
                    .content(R.string.dialog_test_enable,
                            FontUtils.toPersianNumber(questionsCount),
                            FontUtils.toPersianNumber(testLength))
                    .positiveText(R.string.dialog_test_ok)
                    .positiveColor(ContextCompat.getColor(context, R.color.green_500))
                    .negativeText(R.string.dialog_test_cancel)
                    .onPositive(okClick)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows test dialog.
     *
     * @param context  The calling {@link Context}.
     * @param message  The message text.
     * @param okClick  The callback for ok.
     */
    public static void showTestEndDialog(final Context context,
                                         String message,
                                         MaterialDialog.SingleButtonCallback okClick) {
        // The dialog cannot be cancelled and has one button, so pressing send is the only way to
        // leave it.
        getDefaultDialogBuilder(context)
                .title(R.string.dialog_test)
                .content(message)
                .positiveText(R.string.dialog_test_answer_sheet_send)
                .onPositive(okClick)
                .cancelable(false)
                .show();
    }

    /**
     * Shows test dialog.
     *
     * @param context        The calling {@link Context}.
     * @param message        The message text.
     * @param okClick        The callback for ok.
     */
    public static void showTestEndQuestionDialog(final Context context,
                                                 String message,
                                                 MaterialDialog.SingleButtonCallback okClick) {

        // Unlike showTestEndDialog, this one has a back button and can be cancelled, so okClick
        // may never run.
        getDefaultDialogBuilder(context)
                .title(R.string.dialog_test)
                .content(message)
                .positiveText(R.string.dialog_test_answer_sheet_send)
                .onPositive(okClick)
                .negativeText(R.string.dialog_back)
                .cancelable(true)
                .show();
    }

    /**
     * Shows try dialog.
     *
     * @param context  The calling {@link Context}.
     * @param stringId Dialog text string id.
     * @param callback A callback object, that will be used when positive/retry button
     */
    public static void showTryAgainDialog(final Context context,
                                          int stringId,
                                          final MaterialDialog.SingleButtonCallback callback) {

        // The dialog cannot be cancelled, so the retry button is the only way out.
        getDefaultDialogBuilder(context)
                .content(stringId)
                .positiveText(R.string.retry)
                .onPositive(callback)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }

    /**
     * Shows update dialog.
     *
     * @param context                   The calling {@link Context}.
     * @param update                    {@link Update} object.
     * @param positiveButtonCallback    The callback for positive button.
     * @param negativeButtonCallback    The callback for negative button.
     */
    public static void showUpdateDialog(final Context context,
                                        final Update update,
                                        final MaterialDialog.SingleButtonCallback positiveButtonCallback,
                                        final MaterialDialog.SingleButtonCallback negativeButtonCallback) {

        String installButtonText = context.getString(R.string.install_cafe_bazaar);
        // A paymentType of 1 keeps the first install label. Any other value uses the second one.
        if (App.paymentType != 1) {
            installButtonText = context.getString(R.string.install_zarin_pal);
        }

        UpdateAdapter updateAdapter = new UpdateAdapter(context, update.getNewFeatures());
        updateAdapter.notifyDataSetChanged();

        // A forced update has no later button and cannot be cancelled, so the install button is
        // the only way to close it. An optional update adds later and always stacks the buttons.
        if (update.getForce()) {
            getDefaultDialogBuilder(context)
                    .title(update.getTitle())
                    .titleGravity(GravityEnum.START)
                    .content(update.getDescription())
                    .contentGravity(GravityEnum.START)
                    .adapter(updateAdapter, null)
                    .positiveText(installButtonText)
                    .onPositive(positiveButtonCallback)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .show();
        } else {
            getDefaultDialogBuilder(context)
                    .title(update.getTitle())
                    .titleGravity(GravityEnum.START)
                    .content(update.getDescription())
                    .contentGravity(GravityEnum.START)
                    .adapter(updateAdapter, null)
                    .positiveText(installButtonText)
                    .onPositive(positiveButtonCallback)
                    .negativeText(R.string.later)
                    .onNegative(negativeButtonCallback)
                    .btnStackedGravity(GravityEnum.START)
                    .stackingBehavior(StackingBehavior.ALWAYS)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .show();
        }
    }
}
