/*
 * Lists the words of one Leitner box, chosen by cell_id, and shows beside each word the number of
 * days left before it is due. setData builds the list of days from the word's last visit to today
 * using getDateRange and getDates. It subtracts the elapsed days from the interval of the current
 * box. Clicking a row passes the bound LeitnerModel to itemListener, if one is set. Both dates are
 * handled as yyyy-MM-dd strings, so the stored last-visit time must use that pattern.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.model.LeitnerModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LeitnerAdapter extends RecyclerView.Adapter<LeitnerAdapter.ViewHolder> {
    private ArrayList<LeitnerModel> mValues;
    private Context mContext;
    public ItemListener itemListener;
    /**
     * Selects the interval used in setData: box 1 gives 1 day, 2 gives 2, 3 gives 4, 4 gives 8 and
     * 5 gives 15. Box 6, or any other value, leaves daysLeft at 0.
     */
    private int cell_id;
    public LeitnerAdapter(Context context, ArrayList<LeitnerModel> values, ItemListener itemListener, int cell_id) {
        this.mValues = values;
        this.mContext = context;
        this.itemListener = itemListener;
        this.cell_id = cell_id;
    }
    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * API 23 is required because setData calls Context.getColor(int).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mValues.get(position));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_leitner, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name , tryNum;
        private RelativeLayout backColor;
        /**
         * Set on every bind and handed to the listener on click; it stays null until the holder is
         * first bound.
         */
        private LeitnerModel item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            this.name = itemView.findViewById(R.id.textView);
            this.backColor = itemView.findViewById(R.id.relativeLayout);
            this.tryNum = itemView.findViewById(R.id.tryNumber);

        }

        @Override
        public void onClick(View v) {
            if (itemListener != null)
                itemListener.onItemClick(item);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public void setData(LeitnerModel item) {
            int daysLeft = 0;

            Date date_now = Calendar.getInstance().getTime();
            DateFormat ds1 = new SimpleDateFormat("yyyy-MM-dd");
            // The list holds every day from the last visit to today, both ends included, so size
            // minus one is the number of days elapsed. A word last seen two days ago gives a size
            // of 3, which means 2 days have passed.
            List list = getDateRange(item.getLastVisitTime(), ds1.format(date_now));

            // days left in the current box: box interval minus days since the last visit
            if (getCellId() == 1) {
                daysLeft = 1 - (list.size() - 1);
            }else
                if (getCellId() == 2) {
                    daysLeft = 2 -  (list.size() - 1);
                }else
                    if (getCellId() == 3) {
                        // Example: a word in box 3 seen one day ago gives a list size of 2, so 4 -
                        // 1 = 3 days are shown. The result goes negative once a word is overdue. A
                        // last visit later than today gives an empty list, so the result is the
                        // interval plus one.
                        daysLeft = 4 -  (list.size() - 1);
                    }else
                        if (getCellId() == 4) {
                            daysLeft = 8 -  (list.size() - 1);
                        }else
                            if (getCellId() == 5) {
                                daysLeft = 15 -  (list.size() - 1);
                            } else
                            if (getCellId() == 6) {
                                // The last box always shows 0, whatever the date.
                                daysLeft = 0;
                            }
            this.item = item;
            this.name.setText(item.getWord());
            this.tryNum.setText(String.valueOf(daysLeft));
            // Every row gets the same green_300 background.
            this.backColor.setBackgroundColor(getContext().getColor(R.color.green_300));
        }
    }

    public interface ItemListener {
        void onItemClick(LeitnerModel item);
    }
    /**
     * Returns the raw List from getDates, one Date per day.
     */
    public static List getDateRange(String start_date_str, String end_date_str) {
        return getDates(start_date_str, end_date_str);
    }


    /**
     * Parses both strings with the yyyy-MM-dd pattern, so each Date falls at the start of its day.
     * It then steps one calendar day at a time from the start date up to the end date.
     */
    private static List<Date> getDates(String fromDate, String toDate) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(fromDate);
            date2 = df1.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The loop runs while cal1 is not after cal2, so the end date is included. Equal dates
        // give one element, and a start date after the end date gives an empty list.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    public int getCellId() {
        return this.cell_id;
    }

    public Context getContext() {
        return this.mContext;
    }
}
