/*
 * Abstract RecyclerView view holder that only hands its item view to the superclass.
 */
package torderio.hlstaxi.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerVH extends RecyclerView.ViewHolder {
    public BaseRecyclerVH(View itemView) {
        super(itemView);
    }
}
