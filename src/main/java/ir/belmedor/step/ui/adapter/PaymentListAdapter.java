/*
 * Each Payment comes from the base adapter's list. Its status code picks a green check or a red
 * minus icon, and its title falls back from the term title to the product title. The reference id,
 * date and amount are shown in Persian digits inside string resources. The holder finds all six
 * TextViews once, so binding only sets text and colours.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.response.Payment;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

/**
 * Payment history rows, each showing a success or failure icon, title, status text, reference id,
 * date and amount.
 */
public class PaymentListAdapter extends BaseRecyclerAdapter<Payment, PaymentListAdapter.PaymentViewHolder> {

    private Context context;

    private LayoutInflater inflater;



    public PaymentListAdapter(Context context, @NonNull List<Payment> values) {
        super(values);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder viewHolder, int position) {
        Payment payment = getItem(position);

        // Only status codes 0 and 100 count as success. For example, 100 shows the green check,
        // while 101 or -1 shows the red minus.
        if (payment.getStatusCode() != 0 && payment.getStatusCode() != 100) {
            viewHolder.getStatusIcon().setText(context.getString(R.string.material_icon_minus_circle));
            viewHolder.getStatusIcon().setTextColor(ContextCompat.getColor(context, R.color.red_500));
        } else {
            viewHolder.getStatusIcon().setText(context.getString(R.string.material_icon_check_circle));
            viewHolder.getStatusIcon().setTextColor(ContextCompat.getColor(context, R.color.green_500));
        }

        // TextUtils.isEmpty is true for both null and "", and either one makes the row fall back
        // to the product title.
        if (!TextUtils.isEmpty(payment.getTermTitle()))
            viewHolder.getTitle().setText(payment.getTermTitle());
        else
            viewHolder.getTitle().setText(payment.getProductTitle());

        // The status description is shown as the model returns it, with no formatting.
        viewHolder.getDescription().setText(payment.getStatusDescription());

        // The reference id is converted to Persian digits before it is inserted into the refId
        // label.
        viewHolder.getRefId().setText(context.getString(R.string.payment_activity_refId_title, FontUtils.toPersianNumber(payment.getRefid())));
        // The timestamp is taken as seconds and scaled to milliseconds in long arithmetic, because
        // 1000L forces a long product; getComparedDate then turns it into the shown date text.
        viewHolder.getDate().setText(context.getString(R.string.payment_activity_date_title, FontUtils.toPersianNumber(GeneralHelper.getComparedDate(context, payment.getTimestamp() * 1000L))));
        // The amount is converted to Persian digits and wrapped in the price string.
        viewHolder.getAmount().setText(context.getString(R.string.price, FontUtils.toPersianNumber(payment.getAmount())));

    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row, and parent lets the row's
        // XML layout params apply.
        return new PaymentViewHolder(inflater.inflate(R.layout.row_payment_list, parent, false));
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor, so each bind reuses these views instead of searching
         * the row again.
         */
        private TextView statusIcon;
        private TextView title;
        private TextView description;
        private TextView refId;
        private TextView date;
        private TextView amount;

        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.payment_status_icon);
            title = itemView.findViewById(R.id.payment_title);
            description = itemView.findViewById(R.id.payment_description);
            refId = itemView.findViewById(R.id.payment_refid);
            date = itemView.findViewById(R.id.payment_date);
            amount = itemView.findViewById(R.id.payment_amount);

        }

        public TextView getStatusIcon() {
            return statusIcon;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getDescription() {
            return description;
        }

        public TextView getRefId() {
            return refId;
        }

        public TextView getDate() {
            return date;
        }

        public TextView getAmount() {
            return amount;
        }
    }
}
