/*
 * Shows one snackbar at a time with a custom layout inflated into the snackbar's own view. The
 * static snackbar field holds the last one shown. Each show call and dismissSnackBar dismisses it
 * before anything else happens. A button, when given text, calls the caller's listener and then
 * dismisses.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import ir.belmedor.step.R;

/**
 * Material {@link Snackbar} for showing
 * information from bottom of the screen
 */
public class SnackyBar {
    /**
     * Shared by all callers; each call to show replaces it.
     */
    private static Snackbar snackbar;

    /**
     * Any exception while dismissing is printed and swallowed.
     */
    public static void dismissSnackBar() {
        try {
            if (snackbar != null)
                snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void show(Context context, View root, String message, String buttonText, final View.OnClickListener listener, int length) {
        try {
            if (snackbar != null)
                snackbar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The previous snackbar is already dismissed at this point, so an empty or null message
        // simply clears the screen.
        if (TextUtils.isEmpty(message))
            return;

        // Created with empty text; the message goes in the custom view added below.
        snackbar = Snackbar.make(root, "", length);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textview = snackbarLayout.findViewById(R.id.snackbar_text);
        // hide the default text, the custom layout shows the message
        textview.setVisibility(View.INVISIBLE);
        View snackBarView = LayoutInflater.from(context).inflate(R.layout.snacky_bar, null);

        TextView title = snackBarView.findViewById(R.id.snackBar_title);
        final TextView buttonView = snackBarView.findViewById(R.id.snackBar_button);
        title.setText(message);
        // On click, the listener receives the button view, then the snackbar held in the static
        // field at that moment is dismissed.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(buttonView);
                    snackbar.dismiss();
                }
            });
        } else {
            buttonView.setVisibility(View.GONE);
        }


        // Index 0 places the custom view before the snackbar's default children.
        snackbarLayout.addView(snackBarView, 0);
        snackbar.show();
    }

    /**
     * Passes empty button text, so the button is removed and no listener is needed.
     */
    public static void show(Context context, View root, String message, int length) {
        show(context, root, message, "", null, length);
    }
}
