/*
 * Lists tests with their title, term title, question count and length in Persian digits, and
 * styles each row as taken, open or locked. The click handler uses the same two flags. A test that
 * is both allowed and taken opens its results. An allowed test with questions asks for
 * confirmation in a dialog and then starts. Any other test shows a not-allowed dialog that names
 * its term. The context must be a TestListActivity, because starting a test finishes it.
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

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DialogHelper;
import ir.belmedor.step.model.TestModel;
import ir.belmedor.step.ui.activity.ResultActivity;
import ir.belmedor.step.ui.activity.TestActivity;
import ir.belmedor.step.ui.activity.TestListActivity;
import ir.belmedor.step.util.FontUtils;

import java.util.List;

public class TestListAdapter extends  BaseRecyclerAdapter<TestModel, TestListAdapter.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;


    public TestListAdapter(Context context, List<TestModel> items) {
        super(items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.row_test_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TestModel test = getItem(position);
        holder.getTestTitle().setText(FontUtils.toPersianNumber(test.getTitle()));

        if (!TextUtils.isEmpty(test.getTcTitle())) {
            // Both titles pass through FontUtils.toPersianNumber, so any digits in them are shown
            // in Persian form.
            holder.getTermTitle().setText(FontUtils.toPersianNumber(test.getTcTitle()));
        } else {
            // An empty term title is cleared, so a recycled row does not keep the previous test's
            // text.
            holder.getTermTitle().setText("");
        }

        // Taken is checked first, so a taken test gets the check style even if it is not allowed.
        // On click, though, such a test falls through to the not-allowed dialog.
        if(test.isTaken()) {
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getIcon().setBackgroundResource(R.drawable.unlock_bg);
            holder.getIcon().setTextColor(context.getResources().getColor(R.color.white));
            holder.getParent().setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.getIcon().setText(context.getString(R.string.material_icon_test_ok));

        }else if(test.isAllow()) {
            // Every branch sets the card background, so recycled rows never keep the gray locked
            // color.
            holder.getIcon().setVisibility(View.GONE);
            holder.getParent().setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            holder.getIcon().setVisibility(View.VISIBLE);
            holder.getIcon().setBackgroundResource(R.drawable.lock_bg);
            holder.getIcon().setTextColor(context.getResources().getColor(R.color.secondaryText));
            holder.getIcon().setText(context.getString(R.string.material_icon_lock));
            holder.getParent().setCardBackgroundColor(context.getResources().getColor(R.color.gray300));
        }

        // The format string gets the question count first and the length second, both in Persian
        // digits.
        holder.getTime().setText(context.getString(R.string.test_list_time, FontUtils.toPersianNumber(test.getQuestionsCount()), FontUtils.toPersianNumber(test.getLength())));


        holder.getParent().setOnClickListener(v -> {
            if (test.isAllow() && test.isTaken()) {
                context.startActivity(ResultActivity.createIntent(context, test.getId(), test.getTitle()));
            } else if (test.isAllow() && test.getQuestionsCount() > 0){
                DialogHelper.showTestDialog(context, test.getQuestionsCount(), test.getLength(), (dialog, which) -> {
                    context.startActivity(TestActivity.createIntent(context, test.getId(), test.getLength()));
                    ((TestListActivity) context).finish();
                    dialog.dismiss();
                });
            } else {
                DialogHelper.showNoAllowTestDialog(context, test.getTcTitle(), (dialog, which) -> dialog.dismiss());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView parent;
        private TextView testTitle;
        private TextView termTitle;
        private TextView icon;
        private TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_lock);
            testTitle = itemView.findViewById(R.id.row_test_title);
            termTitle = itemView.findViewById(R.id.row_test_term_title);
            time = itemView.findViewById(R.id.row_test_time);
            parent = itemView.findViewById(R.id.test_list_parent);
        }

        public TextView getTestTitle() {
            return testTitle;
        }

        public TextView getTermTitle() {
            return termTitle;
        }

        public TextView getIcon() {
            return icon;
        }

        public CardView getParent() {
            return parent;
        }

        public TextView getTime() {
            return time;
        }
    }
}
