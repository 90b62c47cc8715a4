/*
 * Renders a ride history list with one data-bound row per RideBean. Each row shows the ride's
 * date, car category, pickup and drop addresses, a status label, a fare in CHF and the driver's
 * thumbnail. The backing list can be extended with addNewData or replaced with onRefresh, and both
 * redraw the list.
 */
package torderio.hlstaxi.adapters;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.ItemViewRideHistoryBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Ride.RideBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RideHistoryAdapter extends BaseAdapter {

    /**
     * The output pattern gives day name, month, day and a two-digit year; the doubled single quote
     * prints a literal apostrophe before the year.
     */
    private String outputDateTimeFormatString = "EEE, MMM d, ''yy";
    private String inputDateTimeFormatString = "yyyy-MM-dd'T'HH:mm:ss";
    private List<RideBean> rideHistoryModel;

    private SimpleDateFormat inputDateTimeFormat;
    private SimpleDateFormat outputDateTimeFormat;

    public RideHistoryAdapter(List<RideBean> list) {
        // A null list becomes an empty mutable one; a given list is kept as is, so addNewData and
        // onRefresh also change the caller's list.
        rideHistoryModel = list == null ? new ArrayList<>() : list;
        inputDateTimeFormat = new SimpleDateFormat(inputDateTimeFormatString);
        outputDateTimeFormat = new SimpleDateFormat(outputDateTimeFormatString);
    }

    @Override
    public int getCount() {
        return rideHistoryModel.size();
    }

    @Override
    public RideBean getItem(int position) {
        return rideHistoryModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemViewRideHistoryBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_view_ride_history, parent, false);

        try {
            String date = rideHistoryModel.get(position).getCreated_at();
            // Drops the last five characters before parsing, so the rest must match the input
            // pattern; a null, too short or differently shaped value throws, and the row shows "-"
            // instead.
            date = date.substring(0, date.length() - 5);
            Date mdate = inputDateTimeFormat.parse(date);
            binding.tvRideDateTime.setText(outputDateTimeFormat.format(mdate));
        } catch (Exception e) {
            binding.tvRideDateTime.setText("-");
            e.printStackTrace();
        }

        // A non-null otp adds ", CRN" and the ride id after the category name; e.g. id 42 gives
        // "<category>, CRN42".
        if (rideHistoryModel.get(position).getOtp() != null)
            binding.tvRideCarType.setText(rideHistoryModel.get(position).getCar_category().getCategory_name() + ", CRN" + rideHistoryModel.get(position).getId());
        else
            binding.tvRideCarType.setText(rideHistoryModel.get(position).getCar_category().getCategory_name());

        binding.tvRidePickupAddress.setText(ValidationHelper.optional(rideHistoryModel.get(position).getStart_location()));

        RideBean bean=getItem(position);

        // The status is chosen in this order: cancelled first, then ride_status true split by the
        // paid flag, then request_status false as Scheduled, then a driver reject, otherwise
        // Ongoing. E.g. not cancelled, ride_status false, request_status true and no reject gives
        // Ongoing.
        if(bean.isIs_cancel()){
            binding.tvPaymentStatus.setText("Cancelled");
        }
        else {
           if(bean.isRide_status() && !bean.isPaid()){
               binding.tvPaymentStatus.setText("Payment Pending");
            }else if(bean.isRide_status() && bean.isPaid()){
               binding.tvPaymentStatus.setText("Completed");
            }else if(!bean.isRequest_status()){
               binding.tvPaymentStatus.setText("Scheduled");
           }else if(bean.isDriver_reject()){
               binding.tvPaymentStatus.setText("Cancelled");
           }else {
               binding.tvPaymentStatus.setText("Ongoing");
           }

        }

        // The fare shows only for rides that are neither cancelled nor driver-rejected and whose
        // ride_type is null or not "scheduled" in any letter case; other rows hide it and show
        // only end_location.
        if (!rideHistoryModel.get(position).isIs_cancel() && !rideHistoryModel.get(position).isDriver_reject() && (rideHistoryModel.get(position).getRide_type() == null || !rideHistoryModel.get(position).getRide_type().equalsIgnoreCase("scheduled"))) {
            binding.tvRideFare.setVisibility(View.VISIBLE);
            // drop_location is preferred over end_location whenever it is non-null.
            if (rideHistoryModel.get(position).getDrop_location() != null) {
                binding.tvRideDropAddress.setText(rideHistoryModel.get(position).getDrop_location());
            } else {
                binding.tvRideDropAddress.setText(rideHistoryModel.get(position).getEnd_location());
            }
            // When ride_status is true the actual cost is used, otherwise the estimate; either one
            // goes through Formatter.getTaxedPrice before "CHF " is prefixed.
            String fare = rideHistoryModel.get(position).isRide_status() ?
                    Formatter.getTaxedPrice(Double.valueOf(rideHistoryModel.get(position).getActual().getCost())) :
                    Formatter.getTaxedPrice(Double.valueOf(rideHistoryModel.get(position).getEstimated().getCost()));
            binding.tvRideFare.setText("CHF ".concat(fare));
        } else {
            binding.tvRideFare.setVisibility(View.GONE);
            binding.tvRideDropAddress.setText(rideHistoryModel.get(position).getEnd_location());
        }
        if(rideHistoryModel.get(position).getDriver() != null)
            AppMethods.loadThumbnail(binding.ivDriver,rideHistoryModel.get(position).getDriver().getImage());
        else
            AppMethods.loadThumbnail(binding.ivDriver, null);
        return binding.getRoot();
    }

    public void addNewData(List<RideBean> newData) {
        rideHistoryModel.addAll(newData);
        notifyDataSetChanged();
    }

    public void onRefresh(List<RideBean> newData) {
        // Clears in place and refills, so the same list object is kept.
        rideHistoryModel.clear();
        addNewData(newData);
    }
}
