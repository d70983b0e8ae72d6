/*
 * Binds the row_users_contact_list layout, rooted at a CardView, to a holder with eight TextView
 * children and the root. inflate creates the tree and hands its root to bind, which looks up the
 * children by id one after another and casts the root last. Every field is final and set once in
 * the private constructor, so bind and inflate are the only ways to get an instance. If a child is
 * missing, the first one in lookup order is named in a NullPointerException and no binding is
 * returned.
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

public final class RowUsersContactListBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView contactDescription;

    /**
     * iconDelete, iconEdit, iconSkype and iconUser are typed as TextView, so the layout must
     * declare each of these ids on a TextView or a subclass.
     */
    @NonNull
    public final TextView iconDelete;

    @NonNull
    public final TextView iconEdit;

    @NonNull
    public final TextView iconSkype;

    @NonNull
    public final TextView iconUser;

    @NonNull
    public final TextView userCurrentTerm;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userSkypeId;

    /**
     * Same object as rootView, because both constructor slots receive the cast root.
     */
    @NonNull
    public final CardView usersContactParent;

    private RowUsersContactListBinding(@NonNull CardView rootView,
            @NonNull TextView contactDescription, @NonNull TextView iconDelete,
            @NonNull TextView iconEdit, @NonNull TextView iconSkype, @NonNull TextView iconUser,
            @NonNull TextView userCurrentTerm, @NonNull TextView userName,
            @NonNull TextView userSkypeId, @NonNull CardView usersContactParent) {
        this.rootView = rootView;
        this.contactDescription = contactDescription;
        this.iconDelete = iconDelete;
        this.iconEdit = iconEdit;
        this.iconSkype = iconSkype;
        this.iconUser = iconUser;
        this.userCurrentTerm = userCurrentTerm;
        this.userName = userName;
        this.userSkypeId = userSkypeId;
        this.usersContactParent = usersContactParent;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowUsersContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowUsersContactListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching is done by the addView below. So a
        // null parent is allowed only with attachToParent false.
        View root = inflater.inflate(R.layout.row_users_contact_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowUsersContactListBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // Lookups follow the fixed order below, so when several ids are missing the error
            // always names the earliest one, for example contact_description before user_name.
            id = R.id.contact_description;
            TextView contactDescription = ViewBindings.findChildViewById(rootView, id);
            if (contactDescription == null) {
                break missingId;
            }

            id = R.id.icon_delete;
            TextView iconDelete = ViewBindings.findChildViewById(rootView, id);
            if (iconDelete == null) {
                break missingId;
            }

            id = R.id.icon_edit;
            TextView iconEdit = ViewBindings.findChildViewById(rootView, id);
            if (iconEdit == null) {
                break missingId;
            }

            id = R.id.icon_skype;
            TextView iconSkype = ViewBindings.findChildViewById(rootView, id);
            if (iconSkype == null) {
                break missingId;
            }

            id = R.id.icon_user;
            TextView iconUser = ViewBindings.findChildViewById(rootView, id);
            if (iconUser == null) {
                break missingId;
            }

            id = R.id.user_current_term;
            TextView userCurrentTerm = ViewBindings.findChildViewById(rootView, id);
            if (userCurrentTerm == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_skype_id;
            TextView userSkypeId = ViewBindings.findChildViewById(rootView, id);
            if (userSkypeId == null) {
                break missingId;
            }

            // The root is cast after the eight lookups because findChildViewById searches only
            // below rootView. A root that is not a CardView throws ClassCastException here.
            CardView usersContactParent = (CardView) rootView;

            return new RowUsersContactListBinding(usersContactParent, contactDescription,
                    iconDelete, iconEdit, iconSkype, iconUser, userCurrentTerm, userName,
                    userSkypeId, usersContactParent);
        }
        // getResourceName turns the int id into its package:type/entry name so the message can be
        // read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
