/*
 * Grid RecyclerView whose column count is recomputed on every measure from a column width in
 * pixels. Each constructor runs init. init reads android:columnWidth when attributes are given and
 * installs an RtlGridLayoutManager with one span. onMeasure divides the measured width by that
 * column width and updates the manager's span count.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView} with a grid whose span count follows the {@code android:columnWidth} attribute.
 */
public class AutoFitRecyclerView extends RecyclerView {

    /**
     * Stays -1 when no attributes are given or the attribute is absent; onMeasure then leaves the
     * span count at 1.
     */
    private int columnWidth = -1;
    private RtlGridLayoutManager manager;

    public AutoFitRecyclerView(final Context context) {
        super(context); init(context, null);
    }

    private void init(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            // Only the one requested attribute is read, at index 0; the TypedArray is recycled
            // right after.
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        // Starts with a single span; onMeasure replaces it once a width is known.
        manager = new RtlGridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super runs first so getMeasuredWidth reflects this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (columnWidth > 0) {
            // Example: a width of 1000 with columns of 300 gives 3 spans; a width of 200 gives 0,
            // which is raised to 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }

    public AutoFitRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs); init(context, attrs);
    }

    public AutoFitRecyclerView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr); init(context, attrs);
    }
}
