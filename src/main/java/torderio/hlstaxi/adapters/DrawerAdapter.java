/*
 * Supplies the six fixed navigation-drawer rows, each a string resource title with an icon on the
 * left. getItem returns the title's resource id, which getView resolves into text.
 */
package torderio.hlstaxi.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.ItemViewDrawerBinding;

public class DrawerAdapter extends BaseAdapter {
  /**
   * Paired by index with icons, so any entry added here needs its icon at the same position.
   */
  private int[] titles = {
      R.string.txt_book_your_ride,
      R.string.txt_ride_history,
      R.string.txt_add_payment,
      R.string.txt_settings,
      R.string.txt_support,
      R.string.txt_logout};

  private int[] icons = {
      R.drawable.ic_book_ride,
      R.drawable.ic_ride_history,
      R.drawable.ic_add_payment,
      R.drawable.ic_settings,
      R.drawable.ic_support_menu,
      R.drawable.ic_logout
  };

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public Integer getItem(int position) {
    return titles[position];
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A recycled row's binding is reused, and a new one is inflated only when the view carries
    // none.
    ItemViewDrawerBinding binding = DataBindingUtil.getBinding(view);
    Context context = parent.getContext();

    if (binding == null) {
      binding = DataBindingUtil.inflate(LayoutInflater.from(context),
          R.layout.item_view_drawer, parent, false);
    }

    binding.drawerItem.setText(context.getString(getItem(position)));
    // The icon is placed at the start of the text, with no drawables on the other sides.
    binding.drawerItem.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, icons[position]),
        null, null, null);

    return binding.getRoot();
  }
}
