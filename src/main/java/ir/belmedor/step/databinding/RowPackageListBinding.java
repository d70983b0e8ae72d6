/*
 * Binds the row_package_list layout to typed references. inflate creates the view tree, optionally
 * adds it to a parent, and hands the root to bind, which looks up each required child by id and
 * builds the unchangeable holder. bind can also be called alone on a view inflated elsewhere.
 * Lookups run in a fixed order and stop at the first missing id, which is reported by resource
 * name in a NullPointerException.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowPackageListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView imageContainer;

    @NonNull
    public final ImageView packageImage;

    /**
     * Refers to the same RelativeLayout object as rootView, since bind passes the cast root for
     * both.
     */
    @NonNull
    public final RelativeLayout packageParent;

    @NonNull
    public final TextView packageTitle;

    private RowPackageListBinding(@NonNull RelativeLayout rootView, @NonNull CardView imageContainer,
            @NonNull ImageView packageImage, @NonNull RelativeLayout packageParent,
            @NonNull TextView packageTitle) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.packageImage = packageImage;
        this.packageParent = packageParent;
        this.packageTitle = packageTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPackageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowPackageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it.
        // Attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.row_package_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowPackageListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.image_container;
            CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.package_image;
            ImageView packageImage = ViewBindings.findChildViewById(rootView, id);
            if (packageImage == null) {
                break missingId;
            }

            // The root is cast, not looked up, because findChildViewById searches only the views
            // below rootView. A root of another type throws ClassCastException here, after the
            // first two lookups have succeeded.
            RelativeLayout packageParent = (RelativeLayout) rootView;

            id = R.id.package_title;
            TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
            if (packageTitle == null) {
                break missingId;
            }

            return new RowPackageListBinding(packageParent, imageContainer,
                    packageImage, packageParent, packageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
