/*
 * Shows the day numbers of one term as cards, colouring the days that may be opened and opening
 * the chosen day in a new DayActivity. The constructor reads the term and its course's status
 * once, and currentDay is fixed from that status. Binding and click handling apply the same rule.
 * Every day is open when the status's current term order is above this term's order; otherwise
 * only days up to currentDay are.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.ui.activity.DayActivity;
import ir.belmedor.step.ui.customUi.Toaster;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

public class DayListAdapter extends BaseRecyclerAdapter<Integer, DayListAdapter.ViewHolder> {
    private int currentDay;
    private int termId;
    private TermModel term;
    private TermStatusModel termStatus;
    private LayoutInflater inflater;
    private Context context;

    public DayListAdapter(Context context, List<Integer> days, int termId) {
        super(days);
        this.context = context;
        this.termId = termId;
        inflater = LayoutInflater.from(context);
        term = DatabaseHelper.getInstance().getTerm(termId);
        termStatus = DatabaseHelper.getInstance().getTermStatusWithCourseId(term.getCourseId());

        if (null != termStatus) {
            // Without a stored status, only day 1 counts as reached.
            currentDay = termStatus.getCurrentDay();
        } else
            currentDay = 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int day = getItem(position);
        holder.getDay().setText(FontUtils.toPersianNumber(day));

        // Example: for a status at term order 2 with currentDay 3, the term of order 1 has every
        // day coloured, while the term of order 2 has days 1 to 3 coloured and day 4 onward gray.
        if (null != termStatus && termStatus.getCurrentTermOrder() > term.getOrder()) {
            holder.getDay().setTextColor(context.getResources().getColor(R.color.white));
            holder.getParent().setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (day <= currentDay) {
            holder.getDay().setTextColor(context.getResources().getColor(R.color.white));
            holder.getParent().setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.getParent().setCardBackgroundColor(context.getResources().getColor(R.color.gray400));
        }
        holder.getParent().setOnClickListener(view -> {
            if (day > currentDay && (null == termStatus || termStatus.getCurrentTermOrder() <= term.getOrder())) {
                Toaster.show(context, context.getString(R.string.day_activity_go_to_day_disable, FontUtils.toPersianNumber(day)));
            } else {
                // Starts DayActivity for the chosen day and then casts the context to DayActivity
                // to finish it, so this adapter must be given a DayActivity context or the cast
                // throws after the start.
                context.startActivity(DayActivity.createIntent(context, term.getCourseId(), term.getTitle(), DatabaseHelper.getInstance().getAllTermsCount(term.getCourseId()), termId, term.getDays(), day, 0));
                ((DayActivity)context).finish();
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.row_day_list, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView day;
        private CardView parent;

        public ViewHolder(View itemView) {
            super(itemView);
            day = itemView.findViewById(R.id.btn_day);
            parent = itemView.findViewById(R.id.parent_day);

        }

        public TextView getDay() {
            return day;
        }

        public CardView getParent() {
            return parent;
        }

    }

}
