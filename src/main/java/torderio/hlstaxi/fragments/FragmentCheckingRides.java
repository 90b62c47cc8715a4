/*
 * Requests a ride for the selected car category, then binds to CheckingRideService with the
 * returned ride id so the service can report whether a driver accepted. On acceptance it fetches
 * the accepted ride's details, shows the driver and car, and after 2 seconds opens the tracking
 * screen. On rejection it shows a no-ride image, and after 2 seconds it cancels and pops back.
 * onTaskSuccess serves both the request and the details call, and whether currentRide is null
 * tells the two apart. isCancelRequested carries a cancel tapped before the service connects over
 * to the moment the request's answer arrives.
 */
package torderio.hlstaxi.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.Request;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseFragment;
import torderio.hlstaxi.callbacks.RideConfirmCallback;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.FragmentCheckingRidesBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;
import torderio.hlstaxi.services.CheckingRideService;

import java.util.HashMap;

/**
 * Fragment for checking ride status of a ride from the driver
 */
public class FragmentCheckingRides extends BaseFragment implements RideConfirmCallback {

    /**
     * Null until the request response arrives. Its nullness picks the branch in onTaskSuccess, and
     * its id keys the service binding, the cancel call, the details call and the tracking screen.
     */
    private Ride.RideBean currentRide;
    /**
     * Set only in onRideConfirmed. Once true, the error path and the failure path pop the fragment
     * without calling onFragmentDetach("checking_rides").
     */
    private boolean isRideConfirmed;
    /**
     * Set only when cancel is tapped while rideService is still null, that is, before the service
     * has connected.
     */
    private boolean isCancelRequested;
    /**
     * Null until onServiceConnected runs.
     */
    private CheckingRideService rideService;
    private FragmentCheckingRidesBinding binding;
    /**
     * Set to null after a successful unbind, which lets onDetach skip a second unbind.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the local binder type of CheckingRideService.
            rideService = ((CheckingRideService.CheckingRideBinder) service).getService();
            // Callbacks are registered before getRideStatus so the status results reach
            // onRideConfirmed or onRideNotAccept here.
            rideService.setCallbacks(FragmentCheckingRides.this);
            rideService.getRideStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checking_rides, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.viewCancelRideRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rideService is null until the service connects. Cancelling before then leaves
                // the screen, and the request is cancelled once its answer names the ride.
                if (rideService != null) {
                    rideService.cancelRideRequest();
                } else {
                    isCancelRequested = true;
                }
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // The request is sent each time the view is created.
        requestRide();
    }

    /**
     * Initiates ride request
     */
    private void requestRide() {

        HashMap<String, String> params = new HashMap<>();
        // The payload holds only the car category chosen earlier and stored in UserDAO.
        params.put("category_id", UserDAO.getInstance().getSelectedCarCatId());

        // Passing this fragment routes the response to its onTaskSuccess or onTaskError.
        Api.hit(UrlFactory.generateUrlWithVersion("ride/request/customer"), params,
                UrlFactory.getAppHeaders(), Request.Method.POST, this);
    }

    @Override
    public void onTaskSuccess(Object data) {
        super.onTaskSuccess(data);

        if (data instanceof Ride.RideBean) {

            // The first RideBean is the request response, and its id is passed to the tracking
            // service, unless the user cancelled or left before it came. A later one comes from
            // getAcceptedRideDetails after confirmation.
            if (currentRide == null) {
                currentRide = (Ride.RideBean) data;
                // The user has already left the screen, so the service is never bound. Instead,
                // the cancel goes straight to the server with the new ride id.
                if (isCancelRequested) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ride_id", String.valueOf(currentRide.getId()));
                    Api.hit(UrlFactory.generateUrlWithVersion("server/cancel/ride"), params,
                            UrlFactory.getAppHeaders(), Request.Method.POST, this);
                } else if (getActivity() != null) {
                    bindService(String.valueOf(currentRide.getId()));
                }

            } else {

                Ride.RideBean ride = (Ride.RideBean) data;
                // The driver panel is filled in only while the activity is alive and not
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    initDriverView(ride);
                }

                // The 2000 ms delay keeps the driver panel in view before the tracking screen
                // opens. That screen gets currentRide's id, the id from the original request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            startActivity(IntentHelper
                                    .getTrackRide(getActivity(), String.valueOf(currentRide.getId())));
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Updates UI with driver details
     *
     * @param ride Ride object to fetch details
     */
    private void initDriverView(Ride.RideBean ride) {

        // The OTP is set even when the response carries no driver object.
        binding.viewDriverDetails.viewDriver.viewOtp.setText("OTP : " + ValidationHelper.optional(ride.getOtp()));

        if (ride.getDriver() != null) {

            binding.viewDriverDetails.viewDriver.viewDriverName
                    .setText(ValidationHelper.optional(ride.getDriver().getFirst_name()));
            // The same average rating is shown twice: as text rounded to one decimal by Formatter,
            // and on the rating bar.
            binding.viewDriverDetails.viewDriver.viewRatingInText
                    .setText(Formatter.roundDecimalByOneDigit(ride.getDriver().getAvg_rating()));
            binding.viewDriverDetails.viewDriver.viewRating.setRating(ride.getDriver().getAvg_rating());

            AppMethods.loadThumbnail(binding.viewDriverDetails.viewDriver.viewDriverImage, ride.getDriver().getImage());
        }

        if (ride.getCar() != null) {
            Ride.RideBean.CarBean car = ride.getCar();
            // One car number feeds two views: the collapsed header and the driver card.
            String carNumber = ValidationHelper.optional(car.getNumber());
            binding.viewDriverDetails.viewCarNumber.setText(carNumber);
            binding.viewDriverDetails.viewDriver.viewCarNum.setText(carNumber);
            binding.viewDriverDetails.viewDriver.viewCarTitle.setText(car.getName());
        }

        // The panel slides up from the bottom as it becomes visible.
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        binding.viewDriverDetails.rootRideOnTheWay.startAnimation(slideUp);
        binding.viewDriverDetails.rootRideOnTheWay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskError(String message) {
        super.onTaskError(message);
        if (getActivity() != null) {
            // Any failed request pops this fragment. The host is told to detach it only if no
            // driver had confirmed, so a failed details call after confirmation just pops.
            getActivity().getFragmentManager().popBackStack();
            if (!isRideConfirmed) {
                onFragmentDetach("checking_rides");
            }
        }
    }

    /**
     * Binds to a service which runs in background and track the ride status
     *
     * @param rideId Extra data to be passed to the service
     */
    private void bindService(String rideId) {
        Context context = getActivity();
        Intent serviceIntent = new Intent(context, CheckingRideService.class);
        serviceIntent.putExtra("ride_id", rideId);
        // BIND_AUTO_CREATE creates the service if it is not running. Connection events arrive at
        // serviceConnection.
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds serviceConnection from the service
     */
    private void unBindService() {
        try {
            // If unbinding throws, for example because the activity is gone, serviceConnection
            // keeps its value and the exception is only printed.
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRideConfirmed() {
        // The status listener is no longer needed once a driver has accepted.
        unBindService();
        isRideConfirmed = true;
        // The cancel control is hidden once the ride is accepted.
        binding.viewCancelRideRequest.setVisibility(View.GONE);
        onBookingConfirmed();
    }

    @Override
    public void onRideNotAccept() {
        unBindService();
        onBookingFailed();
    }

    public void onBookingConfirmed() {
        binding.rideConfirmStatusView.setImageDrawable(AppMethods.getDrawable(R.drawable.booking_confirm_bg));
        // The ViewSwitcher advances to the status view whose image was just set.
        binding.viewSwitcherCheckingRides.showNext();
        // Its response arrives in onTaskSuccess as the second RideBean, which takes the
        // driver-details branch.
        getAcceptedRideDetails();
    }

    private void getAcceptedRideDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ride_id", String.valueOf(currentRide.getId()));
        Api.hit(UrlFactory.generateUrl("ride_details"), params, UrlFactory.getAppHeaders(),
                Request.Method.POST, this);
    }

    /*
    * Method will get called if all available drivers rejects the ride
    * */
    public void onBookingFailed() {
        binding.rideConfirmStatusView.setImageDrawable(AppMethods.getDrawable(R.drawable.ic_no_ride_bg));
        binding.viewSwitcherCheckingRides.showNext();
        // The no-ride image stays up for 2000 ms before the request is cancelled and the fragment
        // is popped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rideService != null) {
                    rideService.cancelRideRequest();
                }

                if (getActivity() != null) {
                    getActivity().getFragmentManager().popBackStack();
                    if (!isRideConfirmed) {
                        onFragmentDetach("checking_rides");
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onDetach() {
        // This skips the unbind when confirmation or rejection has already unbound.
        if (serviceConnection != null) {
            unBindService();
        }
        super.onDetach();
    }
}
