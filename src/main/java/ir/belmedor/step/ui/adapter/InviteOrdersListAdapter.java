/*
 * Shows an invite-commission history: each InviteOrder taken from the base adapter's list becomes
 * a row with its title, date, order total and commission. onCreateViewHolder inflates the row and
 * the holder looks up its four TextViews once. onBindViewHolder then only sets text on them. Each
 * number passes through FontUtils.toPersianNumber before it is placed into a string resource.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.response.InviteOrder;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

public class InviteOrdersListAdapter extends BaseRecyclerAdapter<InviteOrder, InviteOrdersListAdapter.InviteOrderListViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    public InviteOrdersListAdapter(@NonNull Context context, @NonNull List<InviteOrder> values) {
        super(values);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull InviteOrderListViewHolder viewHolder, int position) {
        InviteOrder order = getItem(position);

        viewHolder.getTitle().setText(order.getTitle());

        // The timestamp is multiplied by 1000 on the assumption that it holds seconds, and
        // getComparedDate receives milliseconds. The long literal 1000L makes the product long, so
        // a seconds value such as 1,700,000,000 does not wrap around as an int product would.
        viewHolder.getDate().setText(context.getString(R.string.payment_activity_date_title,
                FontUtils.toPersianNumber(GeneralHelper.getComparedDate(context, order.getTimestamp() * 1000L))));

        viewHolder.getPrice().setText(context.getString(R.string.invite_order_total, FontUtils.toPersianNumber(order.getAmount())));
        viewHolder.getCommission().setText(context.getString(R.string.invite_order_commission, FontUtils.toPersianNumber(order.getCommission())));
    }

    @NonNull
    @Override
    public InviteOrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's XML layout params take effect.
        return new InviteOrderListViewHolder(inflater.inflate(R.layout.row_invite_order, parent, false));
    }

    public class InviteOrderListViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView date;
        private TextView price;
        private TextView commission;

        public InviteOrderListViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            // The price field holds the view with id total, which onBindViewHolder fills with the
            // order amount.
            price = itemView.findViewById(R.id.total);
            commission = itemView.findViewById(R.id.commission);

        }

        public TextView getTitle() {
            return title;
        }

        public TextView getDate() {
            return date;
        }


        public TextView getPrice() {
            return price;
        }

        public TextView getCommission() {
            return commission;
        }
    }
}
