/*
 * Binding a row counts that box's words right away, with a call to
 * LeitnerDao.getLeitnerListWithStatus using the cell's id. The count therefore reflects the
 * database at the moment the row is bound. A tap hands the bound LeitnerCell to itemListener when
 * one is set.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.LeitnerDB;
import ir.belmedor.step.model.LeitnerCell;
import ir.belmedor.step.util.FontUtils;

import java.util.ArrayList;

/**
 * Lists the Leitner boxes. Each row takes its text, icon and background straight from its
 * LeitnerCell, and shows how many words the box holds.
 */
public class LeitnerCellAdapter extends RecyclerView.Adapter<LeitnerCellAdapter.ViewHolder> {
    private ArrayList<LeitnerCell> mValues;
    private Context mContext;
    /**
     * Public and may be null; onClick checks it before each call.
     */
    public ItemListener itemListener;

    public LeitnerCellAdapter(Context context, ArrayList<LeitnerCell> values, ItemListener itemListener) {
        this.mValues = values;
        this.mContext = context;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mValues.get(position));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_item_leitner_cell, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        private ImageView imageView;
        private RelativeLayout relativeLayout;
        private LeitnerCell item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            this.textView = itemView.findViewById(R.id.textView);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.relativeLayout = itemView.findViewById(R.id.relativeLayout);

        }

        @Override
        public void onClick(View v) {
            if (itemListener != null)
                itemListener.onItemClick(item);
        }

        public void setData(LeitnerCell item) {
            this.item = item;
            // The count is the size of the full list that the DAO returns for this status, so
            // every word with the cell's id is loaded just to be counted. The database instance is
            // fetched with the application context.
            int count = LeitnerDB.getLeitnerDbInstance(mContext.getApplicationContext()).leitnerDao().getLeitnerListWithStatus(item.id).size();
            // item.text is a string resource id. It is resolved first and then formatted together
            // with the count in Persian digits; a count of 12, for example, appears as ۱۲.
            this.textView.setText(mContext.getString(R.string.leitner_box_count, mContext.getString(item.text), FontUtils.toPersianNumber(count)));
            // item.drawable is a drawable resource id.
            this.imageView.setImageResource(item.drawable);
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException when item.color is not a colour it recognises.
            this.relativeLayout.setBackgroundColor(Color.parseColor(item.color));
        }
    }

    public interface ItemListener {
        void onItemClick(LeitnerCell item);
    }

}
