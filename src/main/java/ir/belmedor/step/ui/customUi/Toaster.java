/*
 * Shows toasts built from the toaster layout, with the message, an optional icon text and a bottom
 * offset. The static fields record when the last toast started and how long it is estimated to
 * last. A new call cancels a toast that, by this estimate, is still on screen.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.belmedor.step.R;

/**
 * Show {@link android.widget.Toast} view with custom UI
 */
public class Toaster {

    /**
     * Estimated on-screen times in milliseconds for LENGTH_LONG and LENGTH_SHORT, used only for
     * the overlap check.
     */
    public static final int LONG_DELAY = 4000;
    private static final int SHORT_DELAY = 2000;
    private static Toast toast;
    private static long lastDuration;
    private static long lastTimeStamp;


    public static void show(Context context, String message, String icon, int length) {

        // A null context ends the call silently.
        if (context == null)
            return;

        try {
            // cancel the previous toast while it is still showing
            long timeStamp = System.currentTimeMillis();
            // Example: a short toast shown at t=10000 is treated as visible until 12000, so a call
            // at 11500 cancels it and a call at 12500 does not.
            if (timeStamp < lastTimeStamp + lastDuration) {
                if (toast != null) {
                    toast.cancel();
                }
            }
            lastTimeStamp = timeStamp;

            // The length also sets the estimate used by the next call's overlap check.
            switch (length) {
                case Toast.LENGTH_SHORT: {
                    lastDuration = SHORT_DELAY;
                    break;
                }
                case Toast.LENGTH_LONG: {
                    lastDuration = LONG_DELAY;
                    break;
                }
                // Any other value is turned into LENGTH_SHORT, e.g. 5000 becomes a short toast
                // with a 2000 ms estimate.
                default: {
                    length = Toast.LENGTH_SHORT;
                    lastDuration = SHORT_DELAY;
                }
            }

            View view = LayoutInflater.from(context).inflate(R.layout.toaster, null);


            TextView textView = view.findViewById(R.id.toast_message);
            TextView iconTextView = view.findViewById(R.id.toast_icon);
            textView.setText(message);

            // The icon view is made visible only for a non-empty icon; otherwise it keeps the
            // visibility set in the layout.
            if(!TextUtils.isEmpty(icon)){
                iconTextView.setText(icon);
                iconTextView.setVisibility(View.VISIBLE);
            }
            toast = new Toast(context);
            toast.setView(view);
            // Anchored at the bottom, raised by the distance_medium dimension.
            toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.distance_medium));
            toast.setDuration(length);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short toast with no icon.
     */
    public static void show(Context context, String message){
        show(context, message, null, Toast.LENGTH_SHORT);
    }

    /**
     * No icon; a length other than SHORT or LONG falls back to short.
     */
    public static void show(Context context, String message, int length){
        show(context, message, null, length);
    }

    /**
     * Short toast with an icon text.
     */
    public static void show(Context context, String message, String icon){
        show(context, message, icon, Toast.LENGTH_SHORT);
    }
}
