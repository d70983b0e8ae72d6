/*
 * Empty-state view showing an icon (a text glyph or an image), a title and an optional action
 * button. Outside the layout editor, init inflates no_data and wires the button to forward clicks
 * to buttonClickListener. The click then hides the whole view when hideAfterOnClick is set. The
 * setData family fills the views, and each member resets hideAfterOnClick. setNoConnectionNoData
 * and setServerFailedNoData also make the view visible.
 */
package ir.belmedor.step.ui.customUi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import ir.belmedor.step.R;
import ir.belmedor.step.util.ViewUtils;

/**
 * Show no data information to user
 */
public class NoData extends FrameLayout {

    private TextView button;

    /**
     * Replaced by the setData family, apart from setDataIconDrawable; may be null, which the click
     * handler checks.
     */
    private android.view.View.OnClickListener buttonClickListener;

    private TextView txtIcon;

    private TextView txtTitle;

    private ImageView imgIcon;

    /**
     * Reset by every setter that fills the views; only the five-argument setData and
     * setDataPeyment can make it false.
     */
    private boolean hideAfterOnClick = true;

    public NoData(Context context) {
        super(context);
        // In edit mode init is skipped, so the child views are never inflated and all view fields
        // stay null.
        if (!isInEditMode())
            init();
    }

    public NoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public NoData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            init();
    }

    private void init() {
        // Inflated without a parent and attached with addView at the end of init.
        View view = inflate(getContext(), R.layout.no_data, null);

        txtIcon = view.findViewById(R.id.icon);
        txtTitle = view.findViewById(R.id.title);
        button = view.findViewById(R.id.button);
        imgIcon = view.findViewById(R.id.icon_img);

        // The caller's listener runs first, and only then is the whole view hidden, when
        // hideAfterOnClick allows it.
        button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
                if (hideAfterOnClick) {
                    setVisibility(GONE);
                }
            }
        });

        addView(view);
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its space, unlike the GONE used by setters
     * without a button.
     */
    public void changeButtonVisibility(boolean show) {
        if (show)
            button.setVisibility(VISIBLE);
        else
            button.setVisibility(INVISIBLE);
    }

    /**
     * Recolours the button background through ViewUtils and also makes the button visible.
     */
    public void setButtonColor(@ColorRes int color) {
        ViewUtils.changeBackgroundColor(getResources(), button, color, R.drawable.nodata_button_bg);
        button.setVisibility(VISIBLE);
    }

    /**
     * Resolves all three strings from resource ids and re-enables the button.
     */
    public void setData(@StringRes int icon, @StringRes int title, @StringRes int buttonText, OnClickListener buttonClickListener) {
        hideAfterOnClick = true;
        txtIcon.setVisibility(VISIBLE);
        txtIcon.setText(getContext().getString(icon));
        txtTitle.setText(getContext().getString(title));
        txtTitle.setVisibility(VISIBLE);
        button.setText(getContext().getString(buttonText));
        button.setVisibility(VISIBLE);
        button.setEnabled(true);
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Shows an image icon but does not touch txtIcon, so a glyph set earlier stays visible; the
     * button is removed from layout and the listener is left unchanged.
     */
    public void setDataIconDrawable(@DrawableRes int icon, @StringRes int title) {
        hideAfterOnClick = true;
        imgIcon.setVisibility(VISIBLE);
        imgIcon.setImageResource(icon);
        txtTitle.setText(getContext().getString(title));
        txtTitle.setVisibility(VISIBLE);
        button.setVisibility(GONE);
    }

    /**
     * Null or empty strings leave the previous text and visibility in place; for example, an empty
     * title keeps whatever title was shown before. The icon view is made visible either way.
     */
    public void setData(String icon, String title, String buttonText, boolean hideAfterOnClick, OnClickListener buttonClickListener) {
        this.hideAfterOnClick = hideAfterOnClick;
        txtIcon.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(icon))
            txtIcon.setText(icon);
        if(!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
            txtTitle.setVisibility(VISIBLE);
        }
        if(!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
            button.setVisibility(VISIBLE);
        }
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Same filling rules as the four-string setData, but the view stays visible after a button
     * click.
     */
    public void setDataPeyment(String icon, String title, String buttonText, OnClickListener buttonClickListener) {
        hideAfterOnClick = false;
        txtIcon.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(icon))
            txtIcon.setText(icon);
        if(!TextUtils.isEmpty(title)){
            txtTitle.setText(title);
            txtTitle.setVisibility(VISIBLE);
        }
        if(!TextUtils.isEmpty(buttonText)){
            button.setText(buttonText);
            button.setVisibility(VISIBLE);
        }
        this.buttonClickListener = buttonClickListener;
    }

    public void setIconColor(@ColorRes int color) {
        txtIcon.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Sets the content and also shows the view; it differs from setServerFailedNoData only in the
     * title string.
     */
    public void setNoConnectionNoData(OnClickListener onClickListener) {
        setData(R.string.material_icon_noWiFi, R.string.internet_connection_failed, R.string.retry, onClickListener);
        setVisibility(VISIBLE);
    }

    public void setServerFailedNoData(OnClickListener onClickListener) {
        setData(R.string.material_icon_noWiFi, R.string.connection_failed, R.string.retry, onClickListener);
        setVisibility(VISIBLE);
    }

    public void setTextColor(@ColorRes int color) {
        txtTitle.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Sets both texts unconditionally, even when empty, and removes the button from layout.
     */
    public void setData(String icon, String title) {
        hideAfterOnClick = true;
        txtIcon.setVisibility(VISIBLE);
        txtIcon.setText(icon);
        txtTitle.setText(title);
        txtTitle.setVisibility(VISIBLE);
        button.setVisibility(GONE);
    }

    /**
     * Empty strings are skipped, as in the five-argument variant; clicks hide the view.
     */
    public void setData(String icon, String title, String buttonText, OnClickListener buttonClickListener) {
        hideAfterOnClick = true;
        txtIcon.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(icon))
            txtIcon.setText(icon);
        if(!TextUtils.isEmpty(title)){
            txtTitle.setText(title);
            txtTitle.setVisibility(VISIBLE);
        }
        if(!TextUtils.isEmpty(buttonText)){
            button.setText(buttonText);
            button.setVisibility(VISIBLE);
        }
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Resource-id form of the two-string setData; the button is removed from layout.
     */
    public void setData(@StringRes int icon, @StringRes int title) {
        hideAfterOnClick = true;
        txtIcon.setVisibility(VISIBLE);
        txtIcon.setText(getContext().getString(icon));
        txtTitle.setText(getContext().getString(title));
        txtTitle.setVisibility(VISIBLE);
        button.setVisibility(GONE);
    }
}
