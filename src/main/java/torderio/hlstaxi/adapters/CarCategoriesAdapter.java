/*
 * Binds car categories into recycler rows that show a title, a car image, an arrival time and a
 * taxed fare, and raises the selected row with a top margin. When a row has no arrival time yet,
 * binding it asks TimeDistanceManager for the travel time from that category's nearest car to the
 * stored pickup point. The request passes the row position and this adapter as the callback. The
 * callbacks write the time, or "no cars", onto the category and rebind the row, and that rebind
 * makes no new request because the time is now set. Fares arrive separately through
 * showApproxFares.
 */
package torderio.hlstaxi.adapters;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.base.BaseRecyclerAdapter;
import torderio.hlstaxi.base.BaseRecyclerVH;
import torderio.hlstaxi.callbacks.TimeBetweenLocationCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ItemViewCarCategoryBinding;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.map.TimeDistanceManager;
import torderio.hlstaxi.models.CarCategories;
import torderio.hlstaxi.models.RideFare;

import java.util.ArrayList;
import java.util.List;

public class CarCategoriesAdapter extends BaseRecyclerAdapter<CarCategories.ResultBean, CarCategoriesAdapter.CarCategoryVH> implements TimeBetweenLocationCallbacks {

    /**
     * Taken from the parent's context when a view holder is created. It stays null until then, or
     * if that context is not a BaseActivity, and it is used only to report errors.
     */
    private BaseActivity activity;
    /**
     * Starts at 0, so the first row is raised before any selection is made.
     */
    private int selectedItemPosition = 0;

    public CarCategoriesAdapter(ArrayList<CarCategories.ResultBean> list) {
        super(list);
    }

    /**
     * Only the old row and the new row are rebound. For example, moving from 0 to 2 refreshes rows
     * 0 and 2, and choosing the current position does nothing.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        if (this.selectedItemPosition == selectedItemPosition)
            return;

        int previousPosition = this.selectedItemPosition;
        this.selectedItemPosition = selectedItemPosition;

        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedItemPosition);
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /**
     * Each fare is matched to its category by id, and only that row is rebound. A fare for a
     * category not shown is skipped.
     */
    public void showApproxFares(List<RideFare.ApproxFare> approxFares) {
        for (RideFare.ApproxFare approxFare : approxFares) {
            CarCategories.ResultBean resultBean = getItemForId(approxFare.getId());
            if (resultBean == null) continue;

            resultBean.setApproxFare(approxFare);
            notifyItemChanged(getItemPositionForCatId(resultBean.getId()));
        }
    }

    /**
     * A linear search that returns the first category with this id, or null when none matches.
     */
    private CarCategories.ResultBean getItemForId(int id) {

        for (CarCategories.ResultBean item : getItems()) {
            if (item.getId() == id)
                return item;
        }

        return null;
    }

    @Override
    @NonNull
    public CarCategoryVH onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        ItemViewCarCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from
                (parent.getContext()), R.layout.item_view_car_category, parent, false);

        // This is kept so that onError can forward messages to the screen.
        if (parent.getContext() instanceof BaseActivity)
            activity = (BaseActivity) parent.getContext();

        return new CarCategoryVH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CarCategoryVH holder, int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        CarCategories.ResultBean item = getItemAt(position);
        // The selected row gets a 12dp top margin and every other row gets none, so a change of
        // selection only shifts the rows rebound by setSelectedItemPosition.
        if (position == selectedItemPosition)
            params.topMargin = convertDpToPixel(12);
        else
            params.topMargin = 0;

        params.leftMargin = params.rightMargin = convertDpToPixel(8);

        // The image depends on position, not category: row 0 gets ic_car_1, row 1 gets ic_car_3,
        // and every later row gets ic_car_2.
        int drawableId = position == 0 ? R.drawable.ic_car_1 :
                position == 1 ? R.drawable.ic_car_3 : R.drawable.ic_car_2;

        holder.binding.rootCar.setLayoutParams(params);

        Glide.with(holder.itemView.getContext())
                .load(drawableId)
                .into(holder.binding.viewImageCar);

        holder.binding.viewCarTitle.setText(ValidationHelper.optional(item.getCategory_name()));
        // Until a time is known, the row shows the dotted placeholder.
        holder.binding.viewCarTime.setText(ValidationHelper.optional(item.getMin_apporx_time_in_min(), "......"));
        // A fare is shown only when one has been attached and it is non-zero. Otherwise, or when
        // the taxed price formats to nothing, dots are shown.
        holder.binding.viewCarFare.setText(item.getApproxFare() != null && item.getApproxFare().getFare() != 0 ? "CHF ".concat(ValidationHelper.optional(Formatter.getTaxedPrice(item.getApproxFare().getFare()), "...")) : "...");

        //calculate time and distance to reach from nearest car to pickup locaton
        if (item.getMin_apporx_time_in_min() == null) {
            LatLng nearestCarLatLng = new LatLng(item.getNearest_car_latitude(), item.getNearest_car_longitude());
            // The current adapter position is passed so that the reply in onTimeCalculated or
            // onCarsNotAvailable updates this same row.
            TimeDistanceManager.getTimeToReachBetweenLocations(nearestCarLatLng, UserDAO.getInstance().getPickUpLatLng(), holder.getAdapterPosition(), this);
        }
    }

    /**
     * Scales by densityDpi/160 using the system display metrics and rounds to the nearest pixel.
     * At 320 dpi, 12dp becomes 24px and 8dp becomes 16px.
     */
    private static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * (metrics.densityDpi / 160f));
    }

    /**
     * Holds the row's binding so onBindViewHolder can reach its views without lookups.
     */
    class CarCategoryVH extends BaseRecyclerVH {
        private ItemViewCarCategoryBinding binding;

        CarCategoryVH(ItemViewCarCategoryBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }


    }

    @Override
    public CarCategories.ResultBean getItemAt(int position) {
        return super.getItemAt(position);
    }

    /**
     * Returns the index of the first category with this id, or 0 when none matches, so an unknown
     * id points at the first row.
     */
    private int getItemPositionForCatId(int categoryId) {
        for (CarCategories.ResultBean item : getItems()) {
            if (item.getId() == categoryId)
                return getItems().indexOf(item);
        }

        return 0;
    }

    /**
     * Here the time is measured from the pickup point to the nearest driver, and the reply goes to
     * the row for that category.
     */
    public void onNearByDriverFound(int categoryId, LatLng nearest){
        LatLng pickUp = UserDAO.getInstance().getPickUpLatLng();

        TimeDistanceManager.getTimeToReachBetweenLocations(pickUp, nearest, getItemPositionForCatId(categoryId), this);
    }

    /**
     * Marks the currently selected row as having no cars.
     */
    public void onNoDriverFound(){
        onCarsNotAvailable(getSelectedItemPosition());
    }

    @Override
    public void onTimeCalculated(String time, int forAdapterPosition) {
        // Stores the computed time on the category and rebinds the row so the new text shows.
        CarCategories.ResultBean bean = getItemAt(forAdapterPosition);
        bean.setMin_apporx_time_in_min(time);
        notifyItemChanged(forAdapterPosition);
    }

    @Override
    public void onCarsNotAvailable(int forAdapterPosition) {
        CarCategories.ResultBean bean = getItemAt(forAdapterPosition);
        // Because this value is non-null, later binds of the row make no new time request.
        bean.setMin_apporx_time_in_min("no cars");
        notifyItemChanged(forAdapterPosition);
    }

    @Override
    public void onError(String message) {
        // Errors are dropped when no activity was captured.
        if (activity != null)
            activity.onTaskError(message);
    }
}
