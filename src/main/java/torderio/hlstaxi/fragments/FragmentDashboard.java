/*
 * Clears the stored fare list when its view is created, then asks the server for the user's booked
 * rides. Through BookedRidesCallbacks it tells the host activity either which ride is ongoing or
 * that none is. A failed request is reported the same way as an empty list.
 */
package torderio.hlstaxi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseFragment;
import torderio.hlstaxi.callbacks.BookedRidesCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.List;

public class FragmentDashboard extends BaseFragment {

    private BookedRidesCallbacks callbacks;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fare list in UserDAO is reset each time the dashboard view is built.
        UserDAO.getInstance().setFareList(null);
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkForOngoingRides();
    }

    /**
     * Check if any ride currently in progress
     */
    private void checkForOngoingRides() {
        // A GET request with no parameters, answered through this fragment's callbacks.
        Api.hit(UrlFactory.generateUrlWithVersion("user/booked/rides"), null,
                UrlFactory.getAppHeaders(), Request.Method.GET, this);
    }


    @Override
    public void onTaskSuccess(Object data) {
        super.onTaskSuccess(data);
        // Success payloads that are not lists are ignored.
        if (data instanceof List) {
            List responseData = (List) data;
            if (!responseData.isEmpty()) {
                if (callbacks != null) {
                    // The last element is taken as the ongoing ride. For example, a list of 3
                    // rides passes the element at index 2. The cast expects every element to be a
                    // RideBean.
                    callbacks.onOngoingRideFound((Ride.RideBean) responseData.get(responseData.size() - 1));
                }
            } else {
                if (callbacks != null) {
                    callbacks.onOngoingRideNotFound();
                }
            }
        }
    }

    @Override
    public void onTaskError(String message) {
        // An error reports "not found", just like an empty list. super.onTaskError is not called
        // here.
        if (callbacks != null) {
            callbacks.onOngoingRideNotFound();
        }
        Log.i("USER BOOKED RIDES", message != null ? message : "undefined error");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Callbacks are kept only when the host implements BookedRidesCallbacks; otherwise results
        // are dropped.
        if (context instanceof BookedRidesCallbacks) {
            callbacks = (BookedRidesCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Responses that arrive after detach find callbacks null and are dropped.
        callbacks = null;
    }
}
