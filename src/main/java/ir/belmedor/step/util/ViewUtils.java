package ir.belmedor.step.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import ir.belmedor.step.R;

public class ViewUtils {
    //region Device Size Categories
    private static final int PHONE_SMALL = 1;
    private static final int PHONE_MEDIUM = 2;
    private static final int PHONE_LARGE = 3;
    private static final int TABLET_MEDIUM = 4;
    private static final int TABLET_LARGE = 5;
    //endregion

    //region Device Density Types
    private static final int LDPI = 1;
    private static final int MDPI = 2;
    private static final int HDPI = 3;
    private static final int XHDPI = 4;
    private static final int XXHDPI = 5;
    private static final int XXXHDPI = 6;
    //endregion

    //region Device Size Details
    /**
     * This method will calculate device size category
     * based on the physical screen diagonal and the scaled density.
     * Don't confuse it with screen density!
     * It depends on both screen Dpi and screen pixel.
     * <p>
     * Category : Diagonal
     * |
     * Tablet_Large : greater than 7.3 inch
     * Tablet_Medium : greater than 6.3 inch
     * Phone_Large : greater than 4.9 inch with scaled density above 2
     * Phone_Medium : greater than 4 inch with scaled density above 1.5
     * Phone_Small : everything else
     *
     * @param mActivity current activity
     * @return it's category
     */
    private static int getDeviceSizeCategory(Activity mActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Physical size in inches. For example, 1080 px / 400 xdpi = 2.7 and 1920 px / 400 ydpi =
        // 4.8, giving a diagonal of about 5.51.
        float sWidth = metrics.widthPixels / metrics.xdpi;
        float sHeight = metrics.heightPixels / metrics.ydpi;

        // scaledDensity includes the user's font scale, so the phone category can change with font
        // settings.
        float scaleFactor = metrics.scaledDensity;

        double screenInch = Math.sqrt(Math.pow(sWidth, 2) + Math.pow(sHeight, 2));
        if (screenInch > 7.3) {
            return TABLET_LARGE;
        } else if (screenInch > 6.3) {
            return TABLET_MEDIUM;
        } else {
            if (screenInch > 4.9) {
                // Between 4.9 and 6.3 inches, a scaledDensity of 1.5 or less still counts as
                // PHONE_SMALL. The 5.51 inch example with scaledDensity 3 is PHONE_LARGE.
                if (scaleFactor > 2)
                    return PHONE_LARGE;
                else if (scaleFactor > 1.5)
                    return PHONE_MEDIUM;
                else
                    return PHONE_SMALL;
            } else {
                if (screenInch > 4)
                    if (scaleFactor > 1.5)
                        return PHONE_MEDIUM;
                    else
                        return PHONE_SMALL;
                else
                    return PHONE_SMALL;
            }
        }
    }

    /**
     * This method will return correct number of columns in grid,
     * based on device size category
     *
     * @param mActivity current activity
     * @return number of columns
     */
    public static int getGridNumColumns(Activity mActivity) {
        int typeSize = getDeviceSizeCategory(mActivity);

        // Tablets get 4 columns and every phone category gets 3.
        switch (typeSize) {
            case TABLET_LARGE:
            case TABLET_MEDIUM:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * This method will calculate if screen is a phone
     * and also it's size.
     *
     * @param mActivity current activity
     * @return true if it's phone and small in size
     */
    public static boolean isSmallPhone(Activity mActivity) {
        return getDeviceSizeCategory(mActivity) == PHONE_SMALL;
    }

    /**
     * This method will detect if device screen is on tablet category or not!
     * It will check this by it's screen size!
     *
     * @param mActivity current activity
     * @return true if on tablet
     */
    public static boolean isTablet(Activity mActivity) {
        int typeSize = getDeviceSizeCategory(mActivity);

        switch (typeSize) {
            case TABLET_LARGE:
            case TABLET_MEDIUM:
                return true;
            default:
                return false;
        }
    }
    //endregion

    //region Device Density
    public static int getDeviceDenisityType(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        // Lower bounds of 1.25 and 0.9 are inclusive and the others exclusive. For example, 2.0
        // gives XHDPI, 1.5 gives HDPI and 0.75 gives LDPI.
        if (density > 3.5f) {
            return XXXHDPI;
        } else if (density > 2.5f) {
            return XXHDPI;
        } else if (density > 1.75f) {
            return XHDPI;
        } else if (density >= 1.25f) {
            return HDPI;
        } else if (density >= 0.9f) {
            return MDPI;
        } else {
            return LDPI;
        }
    }

    public static void changeBackgroundColor(Resources res, View v, @ColorRes int color, int background) {
        try {
            Drawable d = res.getDrawable(background);
            // SRC_ATOP tints only the drawable's visible pixels, so its shape and alpha are kept.
            d.setColorFilter(res.getColor(color), PorterDuff.Mode.SRC_ATOP);
            v.setBackgroundDrawable(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity mActivity) {
        // Below Lollipop this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            // The window must draw the system bar backgrounds and must not be translucent, or the
            // status bar color set below is not shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.colorPrimary));
        }
    }

    public static void setKeyboardVisibility(Activity mActivity, boolean isVisible) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isVisible)
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        else {
            View focused = mActivity.getCurrentFocus();
            // Hiding needs a focused view's window token. With no focus nothing happens.
            if (focused != null)
                inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }


    public static Drawable getCircleDrawable(String colorString) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setStyle(Paint.Style.FILL);

        try {
            // Accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name. If parsing fails the
            // circle keeps the paint's default color.
            circle.getPaint().setColor(Color.parseColor(colorString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return circle;
    }

    /**
     * This method will return the drawable resource id for the given name.
     *
     * @param mContext user current context
     * @param name     name of file to find
     * @return it's resource id
     */
    public static int getPngIconRes(Context mContext, String name) {
        try {
            // getIdentifier returns 0 when no drawable has this name, and 0 is also returned on an
            // exception.
            return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //region to get Color details

    /**
     * This method will check whether a color is bright,
     * using its perceived brightness.
     *
     * @param color color to check
     * @return true if it's bright
     */
    public static boolean isColorBright(@ColorInt int color) {
        if (Color.TRANSPARENT == color) {
            return true;
        }
        int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        // Weights sum to 1.0 and alpha is ignored. White gives 255 (bright), while pure red gives
        // about 125, below the 153 threshold.
        int brightness = (int) Math.sqrt(rgb[0] * rgb[0] * .241 + rgb[1]
                * rgb[1] * .691 + rgb[2] * rgb[2] * .068);
        if (brightness < 153) {
            return false;
        }
        return true;
    }
    //endregion
}
