/*
 * Binds the search_box layout, rooted at a RelativeLayout, to typed references for its search
 * field, two text views and a LinearLayout container. inflate creates the tree and delegates to
 * bind. bind finds the four children by id in a fixed order and casts the root as it builds the
 * holder. The first missing id is reported by resource name in a NullPointerException.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class SearchBoxBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSearchClear;

    /**
     * This field is an EditText, so the view with id edt_search must be an EditText or a subclass,
     * or bind throws ClassCastException.
     */
    @NonNull
    public final EditText edtSearch;

    @NonNull
    public final TextView imgSearch;

    @NonNull
    public final LinearLayout layoutSearch;

    private SearchBoxBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSearchClear,
            @NonNull EditText edtSearch, @NonNull TextView imgSearch,
            @NonNull LinearLayout layoutSearch) {
        this.rootView = rootView;
        this.btnSearchClear = btnSearchClear;
        this.edtSearch = edtSearch;
        this.imgSearch = imgSearch;
        this.layoutSearch = layoutSearch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed to the inflater only for layout params, and attachment is done by the
        // addView below. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.search_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBoxBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.btn_search_clear;
            TextView btnSearchClear = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchClear == null) {
                break missingId;
            }

            id = R.id.edt_search;
            EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.img_search;
            TextView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.layout_search;
            LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            // The cast is the last step, after all four lookups. A root that is not a
            // RelativeLayout throws ClassCastException instead of returning a binding.
            return new SearchBoxBinding((RelativeLayout) rootView, btnSearchClear, edtSearch,
                    imgSearch, layoutSearch);
        }
        // Reached only by break, with id set to the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
