/*
 * Lists users' contact entries with name, Skype id, description and current day and term, and lets
 * the signed-in user edit or delete only their own entry. The constructor reads the stored user's
 * full name once, and each bind compares an entry's user name with it to decide whether the edit
 * and delete icons are shown. Edit and delete go through dialogs and then call back into
 * UsersContactActivity, so the context must be that activity. Tapping any card opens Skype through
 * IntentHelper, without passing the entry's Skype id.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.helper.IntentHelper;
import ir.belmedor.step.model.UsersContactModel;
import ir.belmedor.step.ui.activity.UsersContactActivity;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

public class UsersContactListAdapter extends BaseRecyclerAdapter<UsersContactModel, UsersContactListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private String fullName;

    public UsersContactListAdapter(Context context, List<UsersContactModel> items) {
        super(items);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The name is read once, so a later change to the stored user is not seen until a new
        // adapter is built.
        fullName = DatabaseHelper.getInstance().getUser().getFullname();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.row_users_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UsersContactModel user = getItem(position);
        // Edit and delete show only on the user's own entry, and are hidden on every other one, so
        // a recycled row keeps none from its previous entry.
        if (user.getUser().equals(fullName)){
            holder.getEdit().setVisibility(View.VISIBLE);
            holder.getDelete().setVisibility(View.VISIBLE);
        } else {
            holder.getEdit().setVisibility(View.GONE);
            holder.getDelete().setVisibility(View.GONE);
        }

        // Empty names and descriptions are cleared, so a recycled row never shows the previous
        // entry's text.
        if (!TextUtils.isEmpty(user.getUser())) {
            holder.getUserName().setText(user.getUser());
        } else {
            holder.getUserName().setText("");
        }

        if (!TextUtils.isEmpty(user.getDescription())) {
            holder.getDescription().setText(user.getDescription());
        } else {
            holder.getDescription().setText("");
        }

        holder.getSkypeId().setText(user.getSkypeId());
        // The format string gets the day first and the term second, both in Persian digits.
        holder.getCurrentTerm().setText(context.getString(R.string.user_current_term, FontUtils.toPersianNumber(user.getCurrentDay()), FontUtils.toPersianNumber(user.getCurrentTerm())));

        holder.getParent().setOnClickListener(v -> {
            IntentHelper.openSkype(context);
        });

        holder.getEdit().setOnClickListener(v -> {
            // The dialog is prefilled with the entry's current Skype id and description, and its
            // callback receives the edited values.
            DialogHelper.showRegisterDialog(context, user.getSkypeId(), user.getDescription(), new DialogHelper.OnClickListener() {
                @Override
                public void onClick(MaterialDialog dialog, String skypeId, String description) {
                    ((UsersContactActivity) context).registerUsersContact(skypeId, description);
                    dialog.dismiss();
                }
            });

        });

        holder.getDelete().setOnClickListener(v -> {
            // After confirmation, the entry's id is passed to the activity for deletion; this
            // callback itself does not dismiss the dialog.
            DialogHelper.showLogoutDialog(context, context.getString(R.string.user_skype_delete), (dialog, which) ->
                    ((UsersContactActivity) context).deleteUsersContact(user.getId()));
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView parent;
        private TextView userName;
        private TextView skypeId;
        private TextView description;
        private TextView currentTerm;
        private TextView delete;
        private TextView edit;

        public ViewHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            skypeId = itemView.findViewById(R.id.user_skype_id);
            description = itemView.findViewById(R.id.contact_description);
            currentTerm = itemView.findViewById(R.id.user_current_term);
            delete = itemView.findViewById(R.id.icon_delete);
            edit = itemView.findViewById(R.id.icon_edit);

            parent = itemView.findViewById(R.id.users_contact_parent);
        }

        public TextView getEdit() {
            return edit;
        }

        public TextView getDelete() {
            return delete;
        }

        public TextView getUserName() {
            return userName;
        }

        public TextView getDescription() {
            return description;
        }

        public TextView getSkypeId() {
            return skypeId;
        }

        public TextView getCurrentTerm() {
            return currentTerm;
        }

        public CardView getParent() {
            return parent;
        }
    }
}
