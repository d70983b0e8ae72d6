/*
 * Base adapter that keeps the item list handed to its constructor, the caller's own list object,
 * and pairs each change to it with the matching RecyclerView notification. add, addAll, clear,
 * getAllItems and getItemCount handle a null list by replacing it or reporting zero. getItem,
 * getPosition, remove, insert and sort assume the list is present.
 */
package ir.belmedor.step.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> mObjects = new ArrayList<>();

    public BaseRecyclerAdapter(List<T> dataSource){

        this.mObjects = dataSource;
    }

    public void remove(T object) {
        // The index is taken before removal because notifyItemRemoved needs the old position; only
        // the first equal element is removed.
        int index = getPosition(object);
        mObjects.remove(object);
        notifyItemRemoved(index);
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void sort(Comparator<? super T> comparator) {
        Collections.sort(mObjects, comparator);
        notifyItemRangeChanged(0, getItemCount());
    }

    public void add(T object) {
        if (object == null) return;
        if (mObjects != null) {
            mObjects.add(object);
        } else {
            mObjects = new ArrayList<>();
            mObjects.add(object);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> collection) {
        // Null or empty input is ignored with no notification.
        if (collection == null || collection.size() == 0) return;
        if (mObjects != null) {
            mObjects.addAll(collection);
            notifyDataSetChanged();
        } else {
            mObjects = new ArrayList<>();
            mObjects.addAll(collection);
            notifyItemRangeInserted(0, mObjects.size());
        }
    }

    public void clear() {
        if (mObjects == null) return;
        mObjects.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllItems() {
        if (mObjects != null) {
            return mObjects;
        } else {
            return new ArrayList<>();
        }
    }


    @Override
    public int getItemCount() {
        return mObjects == null || mObjects.size() == 0 ? 0 : mObjects.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes after an insert or remove before it.
        return position;
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);

    }

}
