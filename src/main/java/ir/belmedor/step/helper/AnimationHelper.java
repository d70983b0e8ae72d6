/*
 * Builds a ProgressBar animation that fills the bar from zero to a target value with ease-in and
 * ease-out timing. The animator is returned unstarted.
 */
package ir.belmedor.step.helper;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

public class AnimationHelper {

    public static ValueAnimator makeDeterminateCircularPrimaryProgressAnimator(final ProgressBar mProgress, int value, int duration) {
        // For example, value 75 with duration 1000 moves progress from 0 to 75 over 1000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            // Any exception from setProgress is printed and swallowed rather than thrown out of
            // the listener.
            try {
                mProgress.setProgress((Integer) animation.getAnimatedValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return valueAnimator;
    }
}
