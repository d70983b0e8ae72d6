package ir.belmedor.step.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image. The output keeps the input size;
 * the margin leaves a transparent border of that many pixels on every side.
 */
public class RoundedCornersTransformations extends BitmapTransformation {

    /**
     * Which corners are rounded. The others stay square.
     */
    public enum CornerType {
        ALL,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /**
     * @param radius     corner radius in pixels; 0 gives square corners
     * @param margin     transparent border in pixels
     * @param cornerType the corners to round
     */
    public RoundedCornersTransformations(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float left = margin;
        float top = margin;
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);

        // The corners that must stay square are filled back in over the rounded ones.
        switch (cornerType) {
            case TOP:
                canvas.drawRect(new RectF(left, bottom - radius, right, bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRect(new RectF(left, top, right, top + radius), paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(right - radius, top, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(left, top, left + radius, bottom), paint);
                break;
            default:
                break;
        }

        return bitmap;
    }

    /**
     * Glide caches transformed images under this id, so it names every value that changes the
     * output.
     */
    @Override
    public String getId() {
        return "RoundedCornersTransformations(radius=" + radius + ", margin=" + margin
                + ", cornerType=" + cornerType.name() + ")";
    }
}
