/*
 * Adapter base that holds the item list and reports its size as the row count; subclasses create
 * and bind the holders.
 */
package torderio.hlstaxi.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses bind the rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerVH> extends RecyclerView.Adapter<VH> {

    private final List<T> items;

    public BaseRecyclerAdapter(ArrayList<T> items) {
        // The list is kept by reference, so later changes to it show through getItems and
        // getItemCount.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
