/*
 * Renders a menu that mixes clickable entries with divider rows. getItemViewType returns
 * TYPE_DIVIDER for models whose isDivider() is true and TYPE_ITEM otherwise. onCreateViewHolder
 * and onBindViewHolder branch on that same value, so each cast meets the holder class that was
 * created for the row. A tap on an entry is reported through an AdapterView.OnItemClickListener in
 * which only the position is meaningful.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.model.MenuItemModel;

import java.util.List;

public class MenuListAdapter extends BaseRecyclerAdapter<MenuItemModel, RecyclerView.ViewHolder> {
    /**
     * Both branches test only for TYPE_DIVIDER, so any other type value is treated as a normal
     * item.
     */
    private final int TYPE_DIVIDER = 1, TYPE_ITEM = 2;

    private AdapterView.OnItemClickListener listener;
    private Context context;

    private LayoutInflater inflater;



    public MenuListAdapter(@NonNull Context context, @NonNull List<MenuItemModel> values , AdapterView.OnItemClickListener listener) {
        super(values);
        this.context = context;
        this.listener=listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        MenuItemModel itemModel = getItem(position);
        if (itemModel.isDivider()) {
            return TYPE_DIVIDER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Branches on the holder's own view type, which RecyclerView set from getItemViewType when
        // the holder was created. This keeps the casts in the two helpers in step with
        // onCreateViewHolder.
        if (viewHolder.getItemViewType() != TYPE_DIVIDER) {
            onBindItemViewHolder(viewHolder, i);
        } else {
            onBindDividerViewHolder(viewHolder, i);
        }
    }

    /**
     * Divider rows carry no data: the holder is cast, but nothing is bound to it.
     */
    private void onBindDividerViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DividerViewHolder holder = (DividerViewHolder) viewHolder;
    }

    private void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MenuListAdapter.MenuListViewHolder holder = (MenuListAdapter.MenuListViewHolder) viewHolder;

        MenuItemModel item = getItem(i);

        holder.getTitle().setText(item.getTitle());

        // The icon is a text glyph, so its colour is set as text colour from the model's colour
        // resource id.
        holder.getIcon().setTextColor(ContextCompat.getColor(context, item.getColorRes()));

        holder.getIcon().setText(item.getIcon());

        // A new listener is set on every bind and captures i as it was at that bind. The reported
        // position is therefore the one from the row's most recent bind.
        holder.getParentLayout().setOnClickListener((v) -> {
            if (listener != null) {
                // Parent and view are passed as null and the id as 0, so receivers may rely only
                // on the position argument.
                listener.onItemClick(null, null, i, 0);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Here i is the view type chosen by getItemViewType, not a position.
        if (i != TYPE_DIVIDER) {
            holder = new MenuListAdapter.MenuListViewHolder(inflater.inflate(R.layout.row_menu_item, viewGroup, false));
        } else {
            holder = new MenuListAdapter.DividerViewHolder(inflater.inflate(R.layout.row_menu_divider, viewGroup, false));
        }
        return holder;
    }

    public class MenuListViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout parent;
        private TextView txtTitle;
        private TextView txtIcon;

        public MenuListViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtIcon = itemView.findViewById(R.id.txt_icon);
        }

        public TextView getTitle() {
            return txtTitle;
        }

        public TextView getIcon() {
            return txtIcon;
        }

        public RelativeLayout getParentLayout() {
            return parent;
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {

        private View divider;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
        }


    }
}
