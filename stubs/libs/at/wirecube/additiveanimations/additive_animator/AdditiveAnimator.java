// Stand-in for the wirecube AdditiveAnimator library, which no Maven registry serves. Only the
// chain the app calls: animate(View).scaleX(f).scaleY(f).setDuration(ms).start(). It hands the
// work to the platform's View.animate().
package at.wirecube.additiveanimations.additive_animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class AdditiveAnimator {

    private final ViewPropertyAnimator animator;

    private AdditiveAnimator(View view) {
        animator = view.animate();
    }

    public static AdditiveAnimator animate(View view) {
        return new AdditiveAnimator(view);
    }

    public AdditiveAnimator scaleX(float scaleX) {
        animator.scaleX(scaleX);
        return this;
    }

    public AdditiveAnimator scaleY(float scaleY) {
        animator.scaleY(scaleY);
        return this;
    }

    public AdditiveAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
