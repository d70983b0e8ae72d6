/*
 * Binds the views of the send_box layout to typed fields, so callers can reach the close and send
 * buttons, the text input with its layout, and the shadow view without looking them up by id. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds each child by id in a
 * fixed order and builds the binding only when all five are found. If a child is absent, the
 * lookup stops at that id and throws NullPointerException naming it.
 */
package ir.belmedor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.belmedor.step.R;

/**
 * Holds the views of send_box. Every field is set once, through bind, and none is null after
 * construction.
 */
public final class SendBoxBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSendBoxClose;

    @NonNull
    public final TextView btnSendBoxSend;

    @NonNull
    public final TextInputEditText sendBoxContent;

    @NonNull
    public final TextInputLayout sendBoxInputContent;

    @NonNull
    public final View sendBoxShadow;

    /**
     * Private, so callers get instances only through bind or the inflate methods that call it.
     */
    private SendBoxBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSendBoxClose,
            @NonNull TextView btnSendBoxSend, @NonNull TextInputEditText sendBoxContent,
            @NonNull TextInputLayout sendBoxInputContent, @NonNull View sendBoxShadow) {
        this.rootView = rootView;
        this.btnSendBoxClose = btnSendBoxClose;
        this.btnSendBoxSend = btnSendBoxSend;
        this.sendBoxContent = sendBoxContent;
        this.sendBoxInputContent = sendBoxInputContent;
        this.sendBoxShadow = sendBoxShadow;
    }

    /**
     * Returns the same view that bind received, typed as the layout's root RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout parameters are not resolved against any container and
     * the view is left unattached.
     */
    @NonNull
    public static SendBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with false and added afterwards. The parent can still supply
        // layout parameters, while bind always gets the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.send_box, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendBoxBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each failed lookup leaves this labeled block with id still set to the absent view and
        // skips the constructor. The lookup order decides which id is reported when several views
        // are missing.
        missingId: {
            id = R.id.btnSendBoxClose;
            TextView btnSendBoxClose = ViewBindings.findChildViewById(rootView, id);
            if (btnSendBoxClose == null) {
                break missingId;
            }

            id = R.id.btnSendBoxSend;
            TextView btnSendBoxSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSendBoxSend == null) {
                break missingId;
            }

            id = R.id.sendBoxContent;
            TextInputEditText sendBoxContent = ViewBindings.findChildViewById(rootView, id);
            if (sendBoxContent == null) {
                break missingId;
            }

            id = R.id.sendBoxInputContent;
            TextInputLayout sendBoxInputContent = ViewBindings.findChildViewById(rootView, id);
            if (sendBoxInputContent == null) {
                break missingId;
            }

            id = R.id.sendBoxShadow;
            View sendBoxShadow = ViewBindings.findChildViewById(rootView, id);
            if (sendBoxShadow == null) {
                break missingId;
            }

            // The root's type is checked only by this cast. A root that is not a RelativeLayout
            // throws ClassCastException after all five children were found.
            return new SendBoxBinding((RelativeLayout) rootView, btnSendBoxClose, btnSendBoxSend,
                    sendBoxContent, sendBoxInputContent, sendBoxShadow);
        }
        // getResourceName gives the full "package:id/entry" form, for example
        // "ir.belmedor.step:id/sendBoxContent".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
