/*
 * Once pickup and drop locations are known, this gets distance and time from TimeDistanceManager
 * and posts them with the category and drop details to "estimated_cost". The confirm button stays
 * disabled until a request succeeds. On confirm, a nonzero scheduled time books a later ride
 * through "ride/later/customer"; otherwise the host activity handles confirmation through
 * MapCallbacks. Dismissing a dialog clears the back stack and puts a fresh dashboard in place.
 */
package torderio.hlstaxi.fragments;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseFragment;
import torderio.hlstaxi.callbacks.MapCallbacks;
import torderio.hlstaxi.callbacks.RideCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.FragmentRideDetailsBinding;
import torderio.hlstaxi.map.TimeDistanceManager;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;
import torderio.hlstaxi.ui.ActivityDashboard;

import java.util.HashMap;

/**
 * Fragment that requests distance, time and cost estimations for a ride
 */
public class FragmentRideDetails extends BaseFragment implements RideCallbacks,DialogInterface.OnDismissListener {

    private FragmentRideDetailsBinding binding;
    /**
     * Read from the arguments in onViewCreated and sent with the estimate request. It is null if
     * there are no arguments.
     */
    private String categoryId;

    /*
    * Fragment can be created with this function
    * */
    public static FragmentRideDetails newInstance(String categoryId) {
        FragmentRideDetails fragment = new FragmentRideDetails();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_ride_details,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null)
            categoryId = getArguments().getString("category_id");

        UserDAO userDAO=UserDAO.getInstance();
        // If either location is missing, the method returns before the click listener is set and
        // before the button is disabled.
        if (userDAO.getPickUpLatLng() == null || userDAO.getUserDropLocation() == null) return;
        // The results arrive in onDistanceAndTimeCalculated, which sends the estimate request.
        TimeDistanceManager.getDistanceAndTime(userDAO.getPickUpLatLng(),
                userDAO.getUserDropLocation() , this);

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long scheduleTime=UserDAO.getInstance().getScheduledTime();
                // A scheduled time of 0 means ride now, so the host handles confirmation directly.
                if(scheduleTime!=0){
                    HashMap<String, String> params = new HashMap<>();
                    params.put("schedule_time", String.valueOf(scheduleTime));
                    // The booking response comes back through onTaskSuccess, which enables the
                    // button again.
                    Api.postWithVersion("ride/later/customer", params, FragmentRideDetails.this, false);
                }else {
                    if (getActivity() != null && getActivity() instanceof MapCallbacks)
                        ((MapCallbacks) getActivity()).onConfirmRideButtonClicked();
                }

            }
        });

        // The button stays off until some request succeeds.
        binding.btnConfirm.setEnabled(false);
    }

    /* ****************************************************************
 * **********************RIDE CALLBACKS****************************
 * ***************************************************************
 * */

    @Override
    public void onDistanceAndTimeCalculated(String distanceText, int distance, String timeText, int time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        // Only the integer distance and time are sent; the text forms are not used.
        params.put("distance", String.valueOf(distance));
        params.put("time", String.valueOf(time));
        UserDAO userDAO=UserDAO.getInstance();
        params.put("drop_address", userDAO.getDropAddress());
        params.put("end_lat", userDAO.getDropLat());
        params.put("end_lng", userDAO.getDropLong());

        Api.hit(UrlFactory.generateUrl("estimated_cost"), params, UrlFactory.getAppHeaders(),
                Request.Method.POST, this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (getActivity() != null) {
            // The cast expects an ActivityDashboard host and throws a ClassCastException for any
            // other activity.
            ActivityDashboard activity = (ActivityDashboard) getActivity();
            if (activity != null) {
                // Popping with a null name and the INCLUSIVE flag empties the whole back stack. A
                // new FragmentDashboard then replaces the dashboard frame under the tag
                // "enter_destination".
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                onFragmentDetach("cars");
                activity.setFragment(R.id.frame_dashboard, new FragmentDashboard(), "enter_destination");
            }
        }
    }

    @Override
    public void onTaskError(String message) {
        super.onTaskError(message);
        // On any request error, this fragment is popped if a FragmentManager is still available.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public void onDetach() {
        // The host is told of this fragment's own tag before the base detach runs.
        onFragmentDetach(getTag());
        super.onDetach();
    }
    /**
     * Success payloads, the estimate and the scheduled booking, go on to the host, and confirming
     * becomes possible.
     */
    @Override
    public void onTaskSuccess(Object data) {
        super.onTaskSuccess(data);
        // Any success enables the button, whether it came from the estimate or from the scheduled
        // booking.
        binding.btnConfirm.setEnabled(true);
    }
}
