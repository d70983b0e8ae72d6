/*
 * Wraps a view tree inflated from row_product_list, with a LinearLayout root, in a holder of typed
 * child references, including the app's own AdjustableImageView. Either inflate overload creates
 * the tree and delegates to bind, which finds four children by id in a fixed order before casting
 * the root. A missing child stops binding with a NullPointerException naming its id, and nothing
 * from the partial lookup is kept.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;
import ir.belmedor.step.ui.customUi.AdjustableImageView;

public final class RowProductListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdjustableImageView productImage;

    @NonNull
    public final LinearLayout productPriceContainer;

    @NonNull
    public final TextView productSalePrice;

    @NonNull
    public final TextView productTitle;

    /**
     * Holds the root LinearLayout itself, the same object that getRoot returns.
     */
    @NonNull
    public final LinearLayout recentProductParent;

    private RowProductListBinding(@NonNull LinearLayout rootView,
            @NonNull AdjustableImageView productImage, @NonNull LinearLayout productPriceContainer,
            @NonNull TextView productSalePrice, @NonNull TextView productTitle,
            @NonNull LinearLayout recentProductParent) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.productPriceContainer = productPriceContainer;
        this.productSalePrice = productSalePrice;
        this.productTitle = productTitle;
        this.recentProductParent = recentProductParent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with attachToParent false even when attaching, so the parent only
        // supplies layout params and the addView below decides attachment. A null parent with
        // attachToParent true throws there.
        View root = inflater.inflate(R.layout.row_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowProductListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.productImage;
            // The assignment fixes the type of the generic findChildViewById result, so a view
            // with this id but of a different class fails with ClassCastException rather than the
            // missing-id error.
            AdjustableImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.productPriceContainer;
            LinearLayout productPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (productPriceContainer == null) {
                break missingId;
            }

            id = R.id.productSalePrice;
            TextView productSalePrice = ViewBindings.findChildViewById(rootView, id);
            if (productSalePrice == null) {
                break missingId;
            }

            id = R.id.productTitle;
            TextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }

            // The cast comes after all four lookups, so a wrong root type is reported only once
            // every child has been found.
            LinearLayout recentProductParent = (LinearLayout) rootView;

            return new RowProductListBinding(recentProductParent, productImage,
                    productPriceContainer, productSalePrice, productTitle, recentProductParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
