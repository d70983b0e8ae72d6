/*
 * Gives typed access to the views of the row_payment_list layout, whose root is a CardView.
 * inflate builds the tree from the layout resource, optionally adds it to a parent itself, and
 * passes the root to bind. bind casts the root, finds five TextView children by id in a fixed
 * order, and returns a holder whose fields never change. The first id not found stops the lookup
 * and becomes the message of a NullPointerException.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.belmedor.step.R;

public final class RowPaymentListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as rootView, because bind passes the cast root to both constructor slots.
     */
    @NonNull
    public final CardView adviceParent;

    @NonNull
    public final TextView paymentDate;

    @NonNull
    public final TextView paymentDescription;

    @NonNull
    public final TextView paymentRefid;

    @NonNull
    public final TextView paymentStatusIcon;

    @NonNull
    public final TextView paymentTitle;

    private RowPaymentListBinding(@NonNull CardView rootView, @NonNull CardView adviceParent,
            @NonNull TextView paymentDate, @NonNull TextView paymentDescription,
            @NonNull TextView paymentRefid, @NonNull TextView paymentStatusIcon,
            @NonNull TextView paymentTitle) {
        this.rootView = rootView;
        this.adviceParent = adviceParent;
        this.paymentDate = paymentDate;
        this.paymentDescription = paymentDescription;
        this.paymentRefid = paymentRefid;
        this.paymentStatusIcon = paymentStatusIcon;
        this.paymentTitle = paymentTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowPaymentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here, so the root only takes layout params from parent.
        // Adding it happens below, which needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_payment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowPaymentListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The root is cast first, before any lookup, so a root that is not a CardView fails
            // with ClassCastException rather than a missing-id error.
            CardView adviceParent = (CardView) rootView;

            id = R.id.payment_date;
            TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
            if (paymentDate == null) {
                break missingId;
            }

            id = R.id.payment_description;
            TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentDescription == null) {
                break missingId;
            }

            id = R.id.payment_refid;
            TextView paymentRefid = ViewBindings.findChildViewById(rootView, id);
            if (paymentRefid == null) {
                break missingId;
            }

            id = R.id.payment_status_icon;
            TextView paymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentStatusIcon == null) {
                break missingId;
            }

            id = R.id.payment_title;
            TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentTitle == null) {
                break missingId;
            }

            return new RowPaymentListBinding(adviceParent, adviceParent, paymentDate,
                    paymentDescription, paymentRefid, paymentStatusIcon, paymentTitle);
        }
        // Example: if payment_date and payment_description are found but payment_refid is not, id
        // still holds R.id.payment_refid here, so the message names that entry in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
