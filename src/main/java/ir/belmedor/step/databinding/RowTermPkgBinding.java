/*
 * Binds the row_term_pkg layout, a LinearLayout with a title, a divider and a RecyclerView below
 * it, to a holder of typed references. inflate creates the tree and hands its root to bind. bind
 * finds the three children by id in the order divider, list, title, then builds the holder and
 * casts the root inline. The first id not found is turned into its resource name and thrown in a
 * NullPointerException.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowTermPkgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout divider;

    @NonNull
    public final RecyclerView sectionItemsList;

    @NonNull
    public final TextView sectionTitle;

    private RowTermPkgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
            @NonNull RecyclerView sectionItemsList, @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.sectionItemsList = sectionItemsList;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowTermPkgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowTermPkgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout params. Attachment is left to the
        // addView below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_term_pkg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowTermPkgBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.divider;
            LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.sectionItems_list;
            RecyclerView sectionItemsList = ViewBindings.findChildViewById(rootView, id);
            if (sectionItemsList == null) {
                break missingId;
            }

            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            // The root is cast inline because findChildViewById looks only below rootView. A root
            // that is not a LinearLayout throws ClassCastException after the three lookups pass.
            return new RowTermPkgBinding((LinearLayout) rootView, divider, sectionItemsList,
                    sectionTitle);
        }
        // Reached only through break, with id left at the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
