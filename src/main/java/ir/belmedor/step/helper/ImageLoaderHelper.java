/*
 * Static helpers that fetch images with Glide, decode bitmaps from assets, resources or a raw HTTP
 * connection, and show them in an ImageView cropped, fitted, rounded, blurred, circled or rendered
 * from SVG. The loadImage overloads all funnel into the six-argument version, which turns a
 * positive radius into pixels with GeneralHelper.dipToPx and applies CenterCrop followed by a
 * rounded-corner transform. The other display methods build their own Glide chains.
 * getBitmapFromURL and loadUrlAsBitmap block the calling thread until a bitmap or null is ready,
 * while the into(imageView) methods return at once and deliver the result to the view and listener
 * later. ClearGlideCache empties Glide's disk cache on a background thread, then its memory cache
 * on the UI thread.
 */
package ir.belmedor.step.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;

import ir.belmedor.step.util.BlurTransformation;
import ir.belmedor.step.util.CropCircleTransformation;
import ir.belmedor.step.util.RoundedCornersTransformations;
import ir.belmedor.step.util.SvgDecoder;
import ir.belmedor.step.util.SvgDrawableTranscoder;
import ir.belmedor.step.util.SvgSoftwareLayerSetter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class ImageLoaderHelper {

    // Fetches url as a bitmap sized w by h and keeps it in Glide's caches, where
    // DiskCacheStrategy.ALL stores both source and result. The target's onResourceReady is empty,
    // so success or failure reaches the caller only through listener.
    public static void downloadImage(Context context, String url, int w, int h, RequestListener<String, Bitmap> listener) {
        Glide.with(context).load(url).asBitmap().listener(listener).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
            }
        });
    }

    // The path is folderName + filePath with no separator added, so folderName must carry its own
    // trailing slash: "img/" + "a.png" opens img/a.png. If opening fails, the trace is printed and
    // decoding still runs with a null stream.
    public static Bitmap getBitmapFromAsset(Context context, String folderName, String filePath) {
        AssetManager manager = context.getAssets();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = manager.open(folderName + filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(is);
        // Closing happens after decoding. A failed close is only logged, so the decoded bitmap is
        // still returned.
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Decodes a drawable or mipmap resource by id through BitmapFactory, which returns null if the
    // resource cannot be decoded.
    public static Bitmap getBitmapFromMipmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    // Connects and decodes on the calling thread, so it must be called off the Android main
    // thread, where network access throws. Any IOException, from a malformed URL, a failed
    // connection or an error status raised by getInputStream, ends in null.
    public static Bitmap getBitmapFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // Masks the bitmap to the ellipse inscribed in its bounds. The opaque oval is painted first,
    // then the bitmap is drawn with SRC_IN so only pixels inside the oval survive. A 200x100 input
    // gives a 200x100 ellipse, not a circle. On any exception the original bitmap is returned
    // unmasked.
    private static Bitmap getCircleBitmap(Bitmap bitmap) {
        try {
            final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);

            // Only the oval's alpha matters here: SRC_IN keeps the bitmap's own colours wherever
            // the oval is opaque, so red never appears in the output.
            final int color = Color.RED;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears the new ARGB_8888 canvas to fully transparent, so everything outside the oval
            // stays see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawOval(rectF, paint);

            // Set only after the oval is drawn. With SRC_IN active earlier, the oval would be
            // composited against an empty canvas and vanish.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Scales url to fit wholly inside the view with FitCenter, then rounds all four corners of
    // that scaled bitmap by radius converted through GeneralHelper.dipToPx. A radius of zero or
    // less leaves r at 0. Exceptions thrown while the request is built are printed, not rethrown.
    public static void loadAdjustImage(Context context, String url, ImageView imageView, int radius) {
        int r = 0;
        if (radius > 0) {
            r = GeneralHelper.dipToPx(context.getResources(), radius);
        }
        try {
            Glide.with(context).load(url).bitmapTransform(new FitCenter(context), new RoundedCornersTransformations(context, r, 0, RoundedCornersTransformations.CornerType.ALL)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A null listener is replaced by one that returns false from both callbacks, which lets Glide
    // go on with its default handling of setting the image or the error drawable.
    public static void loadBlurImage(Context context, ImageView imageView, String url, RequestListener<String, GlideDrawable> requestListener) {
        if (requestListener == null) {
            requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context)).listener(requestListener).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    // Same null-listener fallback as loadBlurImage, but the image is cut to a circle by
    // CropCircleTransformation, which is given Glide's shared bitmap pool.
    public static void loadCircleImage(Context context, ImageView imageView, String url, RequestListener<String, GlideDrawable> requestListener) {

        if (requestListener == null) {
            requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }

        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).listener(requestListener).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    // Centre-cropped load with square corners: radius 0, all corners, and a listener that declines
    // both callbacks.
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0, RoundedCornersTransformations.CornerType.ALL, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
    }

    // Glide pipeline for SVG. The Uri is read as an InputStream, parsed by SvgDecoder into an SVG,
    // and transcoded into a PictureDrawable for the view. DiskCacheStrategy.SOURCE caches only the
    // downloaded bytes; StreamEncoder writes them and the cacheDecoder reads them back through
    // SvgDecoder, so a cached file is parsed the same way as a fresh download.
    public static void loadImageFromSvg(Context context, String url, ImageView imageView) {
        final Uri uri = Uri.parse(url);
        try {
            Glide.with(context).using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                    .from(Uri.class)
                    .as(SVG.class)
                    .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                    .sourceEncoder(new StreamEncoder())
                    .cacheDecoder(new FileToStreamDecoder<>(new SvgDecoder()))
                    .decoder(new SvgDecoder())
                    .listener(new SvgSoftwareLayerSetter<Uri>())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .load(uri)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads url through Glide and waits on the FutureTarget, so the calling thread blocks until
    // the load ends. A null or empty url returns null without any request. An interrupt or a
    // failed load prints the trace and returns null.
    public static Bitmap loadUrlAsBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return null;
        try {
            FutureTarget<Bitmap> futureTarget = Glide.with(context).load(url).asBitmap().into(-1, -1);
            return futureTarget.get();

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Centre-cropped load with every corner rounded by radius and a listener that declines both
    // callbacks.
    public static void loadImage(Context context, String url, ImageView imageView, int radius) {
        loadImage(context, url, imageView, radius, RoundedCornersTransformations.CornerType.ALL, new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
    }

    // Caller's listener with square corners (radius 0).
    public static void loadImage(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> requestListener) {
        loadImage(context, url, imageView, 0, RoundedCornersTransformations.CornerType.ALL, requestListener);
    }

    // Rounds all four corners. Use the six-argument form to round only some of them.
    public static void loadImage(Context context, String url, ImageView imageView, int radius, RequestListener<String, GlideDrawable> requestListener) {
        loadImage(context, url, imageView, radius, RoundedCornersTransformations.CornerType.ALL, requestListener);
    }

    // Every other loadImage overload ends here. radius is converted with GeneralHelper.dipToPx
    // only when positive, so zero or negative keeps r at 0. CenterCrop fills the view and trims
    // the overflow before RoundedCornersTransformations rounds the cornerType corners. For
    // example, radius 8 with CornerType.ALL rounds each corner of the cropped bitmap by dipToPx(8)
    // pixels.
    public static void loadImage(Context context, String url, ImageView imageView, int radius, RoundedCornersTransformations.CornerType cornerType, RequestListener<String, GlideDrawable> requestListener) {
        int r = 0;
        if (radius > 0) {
            r = GeneralHelper.dipToPx(context.getResources(), radius);
        }
        // Errors while building the request are only printed. Load failures are reported to
        // requestListener instead.
        try {
            Glide.with(context).load(url).bitmapTransform(new CenterCrop(context), new RoundedCornersTransformations(context, r, 0, cornerType))
                    .listener(requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Glide requires clearDiskCache off the main thread and clearMemory on it. doInBackground and
    // onPostExecute give exactly those threads, and memory is cleared only after the disk clear
    // has finished.
    public static class ClearGlideCache extends AsyncTask<Void, Void, Void> {

        /**
         * Kept for the task's lifetime and read on both threads to reach the Glide singleton.
         */
        public Context context;

        /**
         * Private, so only ImageLoaderHelper can create the task.
         */
        private ClearGlideCache(Context context) {
            this.context = context;
        }

        @Override
        public Void doInBackground(Void... params) {
            Glide.get(context).clearDiskCache();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Glide.get(context).clearMemory();
        }
    }
}
