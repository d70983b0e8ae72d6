/*
 * ScrollView that reports each scroll offset change to one optional listener. The view itself is
 * passed along, so one listener can tell several scroll views apart.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView extension with on scroll listener
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Null means nothing is notified; setOnScrollListener replaces any earlier listener.
     */
    private OnScrollListener onScrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Framework handling runs before the listener is notified.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollListener != null)
            onScrollListener.onScrollChanged(this, left, top, oldLeft, oldTop);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * The first argument is the scroll view that moved, followed by the new and old offsets.
     */
    public interface OnScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int left, int top, int oldLeft, int oldTop);
    }
}
