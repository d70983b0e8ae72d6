// Stand-in for io.codetail CircularReveal, which no Maven registry serves. Only
// createCircularReveal, which the app calls; it delegates to the platform's
// android.view.ViewAnimationUtils (API 21+), so the view must be attached when it is called.
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
                startRadius, endRadius);
    }
}
