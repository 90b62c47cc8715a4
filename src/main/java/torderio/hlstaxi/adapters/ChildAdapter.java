/*
 * Backs a list view of a user's children and reuses the data binding carried by a recycled row.
 * Each row shows a name, a date of birth and an image, and falls back to a thumbnail loader when
 * there is no image URL. The popup menu's edit choice goes to the hosting context if it implements
 * OnClickingPopUpMenu. Delete sends a GET to the delete/child endpoint, and its result goes to the
 * callbacks set through setCallBacks. The incoming list is copied into the adapter's own list, so
 * refresh and removeChild change only that copy.
 */
package torderio.hlstaxi.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.BaseCallBacks;
import torderio.hlstaxi.databinding.ItemViewChildBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.AllAddedChild;
import torderio.hlstaxi.network.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows children either with an edit/delete menu or, when isFromRideNow is true, with a picked-up
 * checkbox whose state getChildIds reads.
 */
public class ChildAdapter extends BaseAdapter {

  /**
   * Never null; the constructor and refresh only add to it or clear it.
   */
  private List<AllAddedChild.UserBean.ChildsBean> allChild = new ArrayList<>();
  /**
   * Overwritten on every getView and later used to build the popup menu and to reach the host's
   * menu handlers.
   */
  private Context context;
  /**
   * Must be non-null, because getView unboxes it.
   */
  private Boolean isFromRideNow = false;
  private BaseCallBacks callBacks;

  /**
   * A null list gives an empty adapter.
   */
  public ChildAdapter(List<AllAddedChild.UserBean.ChildsBean> list, Boolean isFromRideNow) {
    if (list != null) {
      allChild.addAll(list);
    }
    this.isFromRideNow = isFromRideNow;
  }

  /**
   * Replaces all rows; passing null leaves the list empty.
   */
  public void refresh(List<AllAddedChild.UserBean.ChildsBean> list) {
    allChild.clear();
    if (list != null) {
      allChild.addAll(list);
    }
    notifyDataSetChanged();
  }


  public void setCallBacks(BaseCallBacks callBacks) {
    this.callBacks = callBacks;
  }

  @Override
  public int getCount() {
    return allChild.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position rather than the child, so callers must index into their own data.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    context = parent.getContext();
    // A recycled row's binding is reused, and a new one is inflated only when the view carries
    // none.
    ItemViewChildBinding binding = DataBindingUtil.getBinding(view);
    if (binding == null) {
      binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
          R.layout.item_view_child, parent, false);
    }
    if (isFromRideNow) {
      binding.ivChildMenu.setVisibility(View.GONE);
      binding.cbAddChild.setVisibility(View.VISIBLE);
      // The listener is set on every bind, so it captures the current position. The checked state
      // is stored on the child so getChildIds can read it, and a recycled row shows its own
      // child's state.
      binding.cbAddChild.setOnCheckedChangeListener(null);
      // The listener is cleared first so that restoring this child's state does not fire the old
      // listener, which holds the previous position and would write the value onto that child.
      binding.cbAddChild.setChecked(allChild.get(position).isIs_child_picked_up());
      binding.cbAddChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButtons, boolean isChecked) {
          allChild.get(position).setIs_child_picked_up(isChecked);

        }
      });
    }
    // The row is filled only when there is data, and each field falls back through
    // ValidationHelper.optional when it is missing.
    if (allChild != null && allChild.size() > 0) {
      binding.tvChildName.setText(ValidationHelper.optional(allChild.get(position).getName()));
      binding.tvChildDescription
          .setText(ValidationHelper.optional(allChild.get(position).getDate_of_birth()));
      if (allChild.get(position).getImage() != null) {
        Glide.with(parent.getContext())
            .load(allChild.get(position).getImage())
            .apply(new RequestOptions().placeholder(R.drawable.placeholder))
            .into(binding.ivChildImage);
      } else {
        AppMethods.loadThumbnail(binding.ivChildImage, null);
      }
    }
    // This listener is set in both modes, but in ride-now mode the menu icon is hidden, so it
    // cannot be tapped.
    binding.ivChildMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        show(view, allChild.get(position));
      }
    });

    return binding.getRoot();
  }

  /**
   * Removes the child only from the adapter's copy and redraws the list.
   */
  public void removeChild(int position) {
    try {
      allChild.remove(position);
      notifyDataSetChanged();
    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the context stored by the most recent getView.
   */
  private void show(View view, AllAddedChild.UserBean.ChildsBean childsBean) {
    PopupMenu popupMenu = new PopupMenu(context, view);
    popupMenu.getMenuInflater().inflate(R.menu.menu_child, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new ChildMenuItemClickListener(childsBean));
    popupMenu.show();
  }

  /**
   * Keeps the child the menu was opened for, so the action applies to that row and not to
   * whichever position is bound later.
   */
  private class ChildMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    AllAddedChild.UserBean.ChildsBean childsBean;


    ChildMenuItemClickListener(AllAddedChild.UserBean.ChildsBean childsBean) {
      this.childsBean = childsBean;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
      // Returns true for edit and delete, which consumes the click, and false for any other item.
      // Delete leaves the row in place until removeChild or refresh is called.
      switch (menuItem.getItemId()) {
        case R.id.action_child_edit:
          if (context instanceof OnClickingPopUpMenu) {
            ((OnClickingPopUpMenu) context).onClickingEditOption(childsBean);
          }
          return true;
        case R.id.action_child_delete:
          if (context instanceof OnClickingPopUpMenu) {
            Api.get("delete/child/".concat(String.valueOf(childsBean.getId())), callBacks, false);
          }
          return true;
        default:
          return false;
      }
    }
  }

  public interface OnClickingPopUpMenu {

    void onClickingEditOption(AllAddedChild.UserBean.ChildsBean childs);
  }

  /**
   * Collects the ids of checked children in list order, and returns an empty list when none are
   * checked.
   */
  public ArrayList<Integer> getChildIds() {
    ArrayList<Integer> list = new ArrayList<>();
    for (int i = 0; i < allChild.size(); i++) {
      if (allChild.get(i).isIs_child_picked_up()) {
        list.add(allChild.get(i).getId());
      }
    }
    return list;
  }
}
