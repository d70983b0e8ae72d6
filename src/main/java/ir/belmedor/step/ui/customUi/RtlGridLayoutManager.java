/*
 * GridLayoutManager that reports a right-to-left layout direction whatever the locale or view
 * direction, so spans fill from the right edge.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * This {@link GridLayoutManager} implementation supports RTL languages.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Overriding this check is what flips span placement; the constructors add nothing beyond
     * GridLayoutManager.
     */
    @Override
    public boolean isLayoutRTL() {
        // always lay out right to left
        return true;
    }
}
