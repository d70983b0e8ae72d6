// Stand-in for the balysv material-menu library (com.balysv.materialmenu), which no Maven
// registry serves. Only what the app calls: the (Context, int, Stroke) constructor, the Stroke and
// IconState enums and setIconState. It draws a plain burger or X with straight lines, unanimated.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * Line thickness of the icon.
     */
    public enum Stroke {
        THIN(2);

        final int dip;

        Stroke(int dip) {
            this.dip = dip;
        }
    }

    /**
     * Shape drawn: BURGER (three bars) until setIconState says otherwise, or X.
     */
    public enum IconState {
        BURGER, X
    }

    private static final int SIZE_DIP = 40;
    private static final int ICON_DIP = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.dip * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float half = Math.min(ICON_DIP * density, Math.min(bounds.width(), bounds.height())) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        if (iconState == IconState.X) {
            float d = half * 0.8f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        } else {
            float gap = half * 0.7f;
            canvas.drawLine(cx - half, cy - gap, cx + half, cy - gap, paint);
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
            canvas.drawLine(cx - half, cy + gap, cx + half, cy + gap, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(SIZE_DIP * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(SIZE_DIP * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
