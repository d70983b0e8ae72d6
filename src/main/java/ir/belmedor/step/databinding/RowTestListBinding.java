/*
 * Binds a row_test_list view tree, rooted at a CardView, to fields for its four text views, a
 * title container and the root itself. inflate builds the tree and delegates to bind, and bind can
 * also wrap a tree inflated by other code. Lookups run in a fixed order, with the root cast placed
 * between the fourth and fifth of them. The first missing id stops binding with a
 * NullPointerException naming it.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowTestListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView iconLock;

    @NonNull
    public final TextView rowTestTermTitle;

    @NonNull
    public final TextView rowTestTime;

    @NonNull
    public final TextView rowTestTitle;

    /**
     * Same CardView object as rootView: it is public under this name, and getRoot also returns it.
     */
    @NonNull
    public final CardView testListParent;

    @NonNull
    public final LinearLayout titleLayout;

    private RowTestListBinding(@NonNull CardView rootView, @NonNull TextView iconLock,
            @NonNull TextView rowTestTermTitle, @NonNull TextView rowTestTime,
            @NonNull TextView rowTestTitle, @NonNull CardView testListParent,
            @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.iconLock = iconLock;
        this.rowTestTermTitle = rowTestTermTitle;
        this.rowTestTime = rowTestTime;
        this.rowTestTitle = rowTestTitle;
        this.testListParent = testListParent;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowTestListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowTestListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take layout params from the parent without being
        // attached. The addView below attaches it only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.row_test_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowTestListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.icon_lock;
            TextView iconLock = ViewBindings.findChildViewById(rootView, id);
            if (iconLock == null) {
                break missingId;
            }

            id = R.id.row_test_term_title;
            TextView rowTestTermTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTestTermTitle == null) {
                break missingId;
            }

            id = R.id.row_test_time;
            TextView rowTestTime = ViewBindings.findChildViewById(rootView, id);
            if (rowTestTime == null) {
                break missingId;
            }

            id = R.id.row_test_title;
            TextView rowTestTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTestTitle == null) {
                break missingId;
            }

            // The root is cast because findChildViewById never matches rootView itself. Since the
            // cast comes before the title_layout lookup, a wrong root type throws
            // ClassCastException even when title_layout is also missing.
            CardView testListParent = (CardView) rootView;

            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            return new RowTestListBinding(testListParent, iconLock, rowTestTermTitle,
                    rowTestTime, rowTestTitle, testListParent, titleLayout);
        }
        // Example: with icon_lock through row_test_title present and title_layout absent, id is
        // R.id.title_layout, and getResourceName gives its package:id/title_layout form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
