/*
 * NestedScrollView that reports every scroll offset change to at most one listener, set by
 * setOnScrollListener.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * ScrollView extension with on scroll listener
 */
public class ObservableNestedScrollView extends NestedScrollView {

    /**
     * A single slot; null means no listener, and each set replaces the previous one.
     */
    private OnScrollListener onScrollListener = null;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The view handles the change first; the listener is then told the new and old offsets in
        // pixels.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollListener != null)
            onScrollListener.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Receives the new left and top scroll offsets followed by the previous ones.
     */
    public interface OnScrollListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }
}
