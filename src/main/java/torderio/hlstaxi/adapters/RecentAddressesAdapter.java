/*
 * Shows saved and recent addresses in an ExpandableListView, grouped under the keys of an
 * insertion-ordered map. Group positions map to keys through a list snapshot taken at
 * construction, and child positions index into each key's list of Recent.Places. Every group is
 * opened when its header is drawn. Favourites and history entries get different icons and titles.
 * The button on each row hands the place back to the hosting Context through RecentCallBacks.
 */
package torderio.hlstaxi.adapters;

import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.ItemChildRecentBinding;
import torderio.hlstaxi.databinding.ItemGroupRecentBinding;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Recent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RecentAddressesAdapter extends BaseExpandableListAdapter {

    private LinkedHashMap<String, List<Recent.Places>> recentMap;

    private List<String> keys = new ArrayList<>();

    /**
     * A null map becomes an empty one, which gives zero groups; keys copies the map's key order
     * once, so groupPosition n means the nth inserted key.
     */
    public RecentAddressesAdapter(LinkedHashMap<String, List<Recent.Places>> orderMap) {
        if (orderMap == null)
            orderMap = new LinkedHashMap<>();
        recentMap = orderMap;
        keys.addAll(orderMap.keySet());
    }

    @Override
    public int getGroupCount() {
        return recentMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the list for the key at that position; e.g. keys ["A", "B"] and groupPosition 1
        // give the size of the list under "B".
        return recentMap.get(keys.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public Recent.Places getChild(int groupPosition, int childPosition) {
        return recentMap.get(keys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemGroupRecentBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_group_recent, parent, false);
        binding.viewTitle.setText(getGroup(groupPosition));
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ItemChildRecentBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_child_recent, parent, false);
        final Recent.Places place = getChild(groupPosition, childPosition);
        // Favourites show their category as the title and a delete button; other entries show a
        // history icon and an add-to-favourites button.
        if (place.is_favourite()) {
            binding.viewAddressType.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_fovourite_sel));
            binding.viewFavOrDel.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_delete));
            binding.viewTitle.setText(ValidationHelper.optional(place.getCategory()));
            binding.viewTitle.setVisibility(View.VISIBLE);
        } else {
            binding.viewAddressType.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_history));
            binding.viewFavOrDel.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_fovourite_unsel));
            // For history entries the title is the text before the first comma, e.g. "A, B" gives
            // "A"; with no comma the title is hidden.
            if (place.getPlace() != null && place.getPlace().contains(",")) {
                binding.viewTitle.setText(ValidationHelper.optional(place.getPlace().split(",")[0]));
                binding.viewTitle.setVisibility(View.VISIBLE);
            } else
                binding.viewTitle.setVisibility(View.GONE);
        }
        binding.viewAddress.setText(ValidationHelper.optional(place.getPlace()));
        // A new listener is set on every bind, so a recycled row acts on the place it now shows.
        binding.viewFavOrDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidationHelper.isNull(place.getPlace())) {
                    return;
                }
                // The host Context is cast to RecentCallBacks; a favourite is removed by its id as
                // a string, and any other place is passed whole to be saved.
                RecentCallBacks callBacks = (RecentCallBacks) parent.getContext();
                if (callBacks == null)
                    return;
                if (place.is_favourite()) { // delete favourite
                    callBacks.onDeleteFav(String.valueOf(place.getId()));
                } else { // set as favourite
                    callBacks.onSetAsFav(place);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void clearAll() {
        // Swaps in an empty map, so getGroupCount returns zero and the list redraws empty.
        this.recentMap = new LinkedHashMap<>();
        notifyDataSetChanged();
    }

    public interface RecentCallBacks {
        void onSetAsFav(Recent.Places place);

        void onDeleteFav(String id);
    }
}
