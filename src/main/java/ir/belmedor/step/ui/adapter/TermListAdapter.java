/*
 * Shows a course's terms as square cards in a grid, marks each one as locked, in progress or
 * complete, and opens the day screen for a tapped term. The constructor reads the course's saved
 * status once through DatabaseHelper, using the first item's course id. From that status it keeps
 * the current term's order, id and day, and every bind compares each term against these fields.
 * Cards past the current order are locked, the current term shows a percentage, and earlier terms
 * show as full. The holder sizes each card from the screen width, so the context must be an
 * Activity.
 */
package ir.belmedor.step.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.model.TermModel;
import ir.belmedor.step.model.TermStatusModel;
import ir.belmedor.step.model.UserModel;
import ir.belmedor.step.ui.activity.DayActivity;
import ir.belmedor.step.util.ViewUtils;

import java.util.List;

public class TermListAdapter extends BaseRecyclerAdapter<TermModel, TermListAdapter.TermViewHolder> {

    private Context context;
    private int columnNum = 3;
    private int itemPadding;
    private LayoutInflater inflater;
    private UserModel user;
    private int currentTermOrder;
    private int currentDay;
    private int currentTermId;
    private TermStatusModel termStatusCourse;

    public TermListAdapter(Context context, List<TermModel> items) {
        super(items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The cast means the context must be an Activity, or construction throws
        // ClassCastException.
        columnNum = ViewUtils.getGridNumColumns((Activity) context);

        itemPadding = context.getResources().getDimensionPixelSize(R.dimen.distance_small);
        // Reads items.get(0), so the list must hold at least one term when the adapter is built.
        termStatusCourse = DatabaseHelper.getInstance().getTermStatusWithCourseId(items.get(0).getCourseId());

        if (termStatusCourse != null) {
            try {
                // The saved current term is looked up again to get its order, because locking
                // compares orders while the click handler compares ids.
                currentTermOrder = DatabaseHelper.getInstance().getTerm(termStatusCourse.getCurrentTerm()).getOrder();
                currentTermId = termStatusCourse.getCurrentTerm();
                currentDay = termStatusCourse.getCurrentDay();
            } catch (Exception e) {
                e.printStackTrace();
                // If the term lookup throws, the adapter uses the same defaults as a course with
                // no saved status.
                currentTermOrder = 0;
                currentTermId = 1;
                currentDay = 1;
            }
        } else {
            // With order 0 as the current order, every term whose order is above 0 is shown
            // locked.
            currentTermOrder = 0;
            currentTermId = 1;
            currentDay = 1;
        }
    }

    @Override
    public TermViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TermViewHolder(inflater.inflate(R.layout.row_list_term, parent, false));
    }

    @Override
    public void onBindViewHolder(TermViewHolder holder, int position) {

        final TermModel term = getItem(position);

        holder.getTitle().setText(term.getTitle());

        if (!TextUtils.isEmpty(term.getImage())) {
            ImageLoaderHelper.loadImage(context, term.getImageUrl(), holder.getImage(), 2);
        } else {
            Glide.clear(holder.getImage());
        }

        // A term is locked only when its order is strictly greater than the current one, so the
        // current term itself stays open.
        if (term.getOrder() > currentTermOrder) {
            holder.getLocked().setVisibility(View.VISIBLE);
            holder.getProgressBar().setVisibility(View.GONE);
        } else {
            holder.getLocked().setVisibility(View.GONE);
            // Only the current term shows partial progress. Unlocked terms before it, and any
            // unlocked term of a course with no saved status, show as complete.
            if (termStatusCourse != null && termStatusCourse.getCurrentTerm() == term.getId()) {
                // Float division avoids truncating too early; for example, day 3 of a 10-day term
                // gives (int) (100f * 3 / 10) = 30.
                holder.getProgressBar().setProgress((int) (100f * termStatusCourse.getCurrentDay() / term.getDays()));
            } else {
                holder.getProgressBar().setProgress(100);
            }
            holder.getProgressBar().setVisibility(View.VISIBLE);
        }

        // The listener is also set on locked cards.
        holder.getParent().setOnClickListener(v -> {
            // The starting day depends on the term id: a later term starts at day 1, an earlier
            // term at its last day, and the current term at the saved day.
            if (currentTermId < term.getId()){
                context.startActivity(DayActivity.createIntent(context,
                        term.getCourseId(),
                        term.getTitle(),
                        DatabaseHelper.getInstance().getAllTermsCount(term.getCourseId()),
                        term.getId(),
                        term.getDays(),
                        1,
                        0));
            }else if (currentTermId > term.getId()) {
                context.startActivity(DayActivity.createIntent(context,
                        term.getCourseId(),
                        term.getTitle(),
                        DatabaseHelper.getInstance().getAllTermsCount(term.getCourseId()),
                        term.getId(),
                        term.getDays(),
                        term.getDays(),
                        0));
            }else {
                context.startActivity(DayActivity.createIntent(context,
                        term.getCourseId(),
                        term.getTitle(),
                        DatabaseHelper.getInstance().getAllTermsCount(term.getCourseId()),
                        term.getId(),
                        term.getDays(),
                        currentDay,
                        0));
            }
        });
    }

    public class TermViewHolder extends RecyclerView.ViewHolder {
        private CardView parent;
        private ImageView image;
        private TextView title;
        private ProgressBar progressBar;
        private TextView locked;


        public TermViewHolder(View itemView) {
            super(itemView);

            // The usable width is the screen width minus five paddings per column; for example,
            // 1080 - 3 * 8 * 5 = 960, which gives 320 px cards.
            final int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - (columnNum * itemPadding * 5);

            parent = itemView.findViewById(R.id.term_parent);
            // Width and height both get the same value, so each card is square.
            parent.getLayoutParams().width = screenWidth / columnNum;
            parent.getLayoutParams().height = screenWidth / columnNum;
            // Applies the changed layout params to the card.
            parent.requestLayout();

            image = itemView.findViewById(R.id.term_image);
            title = itemView.findViewById(R.id.term_title);
            locked = itemView.findViewById(R.id.term_locked);
            progressBar = itemView.findViewById(R.id.term_process);
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getTitle() {
            return title;
        }

        public CardView getParent() {
            return parent;
        }
        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getLocked() {
            return locked;
        }
    }
}
