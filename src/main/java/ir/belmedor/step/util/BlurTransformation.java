package ir.belmedor.step.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs the whole image, for backgrounds behind content. The output
 * keeps the input size.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Radius in pixels of one box-blur pass. Three passes approximate a Gaussian blur with a
     * standard deviation of about 10 pixels.
     */
    private static final int RADIUS = 10;
    private static final int PASSES = 3;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // Each call blurs along rows and writes the result transposed, so two calls blur both
        // directions and bring the pixels back to their original layout.
        for (int i = 0; i < PASSES; i++) {
            blurRowsAndTranspose(pixels, buffer, width, height, RADIUS);
            blurRowsAndTranspose(buffer, pixels, height, width, RADIUS);
        }

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages every pixel of src (width x height) with the radius pixels on either side in its
     * row, repeating the edge pixels past the ends. The result goes to dst as height x width.
     */
    private static void blurRowsAndTranspose(int[] src, int[] dst, int width, int height, int radius) {
        int window = 2 * radius + 1;
        int last = width - 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[row + Math.min(Math.max(i, 0), last)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                dst[x * height + y] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // Slide the window one pixel to the right.
                int out = src[row + Math.max(x - radius, 0)];
                int in = src[row + Math.min(x + radius + 1, last)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + RADIUS + ", passes=" + PASSES + ")";
    }
}
