/*
 * Shows a list of plain strings, such as new-feature lines in the update dialog, with one row per
 * string. Each bind only sets the item's text on the row's single TextView.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belmedor.step.R;

import java.util.List;

public class UpdateAdapter extends BaseRecyclerAdapter<String, UpdateAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public UpdateAdapter(Context context, List<String> items) {
        super(items);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.row_dialog_update, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The item text is set as is, with no check for empty or null.
        holder.getTxtNewFeatures().setText(getItem(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNewFeatures;

        public ViewHolder(View itemView) {
            super(itemView);
            txtNewFeatures = itemView.findViewById(R.id.txt_new_features);
        }

        public TextView getTxtNewFeatures() {
            return txtNewFeatures;
        }
    }
}
