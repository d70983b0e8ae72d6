/*
 * Measures an image view from its drawable's aspect ratio using the same steps as
 * AdjustableImageView. When exactly one dimension is EXACTLY, the other is derived from the
 * drawable's intrinsic size. Outside a scrolling parent the derived size is capped at the parent's
 * offer. Otherwise ImageView measures. The adjustViewBounds field, kept in step by
 * setAdjustViewBounds, switches this on and off.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView class which supports adjusting its size according to the aspect ratio of its drawable.
 */
public class AdjustableImageViewCat extends ImageView {

    /**
     * Read only in onMeasure; set through setAdjustViewBounds, which also informs ImageView.
     */
    public boolean adjustViewBounds;

    public AdjustableImageViewCat(Context context) {
        super(context);
    }

    public AdjustableImageViewCat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageViewCat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true as soon as an ancestor ViewGroup delays child pressed state, the signal
     * scrolling containers give; stops at the first non-ViewGroup parent.
     */
    public boolean isInScrollingContainer() {
        for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p.getParent()) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // No drawable means no ratio, so ImageView measures as usual.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adjustViewBounds) {

            int dWidth = d.getIntrinsicWidth();
            int dHeight = d.getIntrinsicHeight();

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            // Only the height is exact: width = height * drawable width / drawable height.
            // Example: 300 * 200 / 100 = 600 for a 200x100 drawable.
            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                int adjustedWidth = heightSize * dWidth / dHeight;
                // A scrolling parent can hold a wider child, so the width is not capped; elsewhere
                // Math.min limits it to the offered width.
                if (isInScrollingContainer()) {
                    setMeasuredDimension(adjustedWidth, heightSize);
                } else {
                    setMeasuredDimension(Math.min(adjustedWidth, widthSize),
                            Math.min(heightSize, heightSize));
                }
            } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                // Only the width is exact: height = drawable height * width / drawable width.
                // Example: 100 * 300 / 200 = 150.
                int adjustedHeight = dHeight * widthSize / dWidth;
                if (isInScrollingContainer()) {
                    setMeasuredDimension(widthSize, adjustedHeight);
                } else {
                    setMeasuredDimension(Math.min(widthSize, widthSize),
                            Math.min(adjustedHeight, heightSize));
                }
            } else {
                // Both or neither dimension exact: framework measurement.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Keeps this class's flag and ImageView's own flag equal.
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
