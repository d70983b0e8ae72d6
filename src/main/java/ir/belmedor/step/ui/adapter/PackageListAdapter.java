/*
 * Shows packages in a grid of columnNum columns, each cell with a title and an optional image.
 * Every holder sizes its cell once, when it is created, from the screen width, so the Context must
 * be an Activity. Binding sets the title and either loads the image or clears the view. A tap
 * starts PackageActivity for the bound package's id.
 */
package ir.belmedor.step.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.belmedor.step.R;
import ir.belmedor.step.helper.ImageLoaderHelper;
import ir.belmedor.step.model.PackageModel;
import ir.belmedor.step.ui.activity.PackageActivity;

import java.util.List;

public class PackageListAdapter extends BaseRecyclerAdapter<PackageModel, PackageListAdapter.PackageViewHolder> {

    private Context context;

    private LayoutInflater inflater;
    /**
     * Both the screen-width calculation and the per-cell width in the holder divide by this column
     * count.
     */
    private int columnNum = 2;
    /**
     * The pixel size of distance_small, read once in the constructor; columnNum times twice this
     * value is subtracted from the screen width before it is split into cells.
     */
    private int itemPadding;

    public PackageListAdapter(Context context, @NonNull List<PackageModel> values) {
        super(values);
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemPadding = context.getResources().getDimensionPixelSize(R.dimen.distance_small);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageViewHolder viewHolder, int position) {
        PackageModel model = getItem(position);

        viewHolder.getTitle().setText(model.getTitle());

        // The image is loaded only when the model has a non-empty image value; else it is cleared.
        if (!TextUtils.isEmpty(model.getImage())) {
            // The emptiness check reads getImage, but the load uses getImageUrl.
            ImageLoaderHelper.loadImage(context, model.getImageUrl(), viewHolder.getImage(), 7);
        } else {
            // Clearing cancels any pending load on the recycled view, so a previous row's image
            // does not appear in a row without one.
            Glide.clear(viewHolder.getImage());
        }

        // The lambda captures this bind's model, so a tap opens the package currently shown in the
        // row.
        viewHolder.getParentLayout().setOnClickListener(view -> context.startActivity(PackageActivity.createIntent(context, model.getId())));
    }

    @NonNull
    @Override
    public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageViewHolder(inflater.inflate(R.layout.row_package_list, parent, false));
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private RelativeLayout parent;

        public PackageViewHolder(@NonNull View itemView) {
            super(itemView);


            // Casting to Activity throws ClassCastException for any other Context. Example: a 1080
            // px display with 16 px padding gives 1080 - 2·2·16 = 1016 px, so each of the two
            // cells is 508 px wide.
            int windowWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() - (2 * (columnNum * itemPadding));
            parent = itemView.findViewById(R.id.package_parent);
            // Changes the width in the existing layout params, and requestLayout makes the change
            // take effect.
            parent.getLayoutParams().width = windowWidth / columnNum;
            parent.requestLayout();
            image = itemView.findViewById(R.id.package_image);
            title =  itemView.findViewById(R.id.package_title);

        }


        public ImageView getImage() {
            return image;
        }

        public TextView getTitle() {
            return title;
        }


        public RelativeLayout getParentLayout() {
            return parent;
        }
    }
}
