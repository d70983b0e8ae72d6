/*
 * Glide request listener that switches an ImageView's layer type by load outcome: software on a
 * successful PictureDrawable load, none on failure. Both callbacks cast the target to
 * ImageViewTarget, so the listener only works on requests loading into an ImageView.
 */
package ir.belmedor.step.util;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

@TargetApi(11)
public class SvgSoftwareLayerSetter<T> implements RequestListener<T, PictureDrawable> {

    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target,
                               boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // Failure clears any software layer left from an earlier successful load.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false leaves Glide to apply its normal error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // Older hardware-accelerated canvases cannot draw a Picture, so the view is rendered in
        // software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // False lets Glide still set the drawable on the view itself.
        return false;
    }
}
