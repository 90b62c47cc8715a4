/*
 * Shows the signed-in user's ride history as a paged list of 20 rides per page. onCreate asks for
 * page 1, and onTaskSuccess either builds the adapter from that page or appends later pages to it.
 * currentPage is the shared state that names the page being fetched: swipe-to-refresh sets it back
 * to 1, load-more raises it before each request, and a failed request lowers it again. Tapping a
 * ride opens a screen chosen from the ride's cancel, status and payment flags, and a
 * scheduled-ride screen that returns RESULT_OK makes this list reload from scratch.
 */
package torderio.hlstaxi.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.quentindommerc.superlistview.OnMoreListener;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.RideHistoryAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.ActivityRideHistoryBinding;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.helpers.IntentHelper;
import torderio.hlstaxi.models.Ride;
import torderio.hlstaxi.models.RideHistoryModel;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.HashMap;

public class ActivityRideHistory extends BaseActivity implements AdapterView.OnItemClickListener, OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private ActivityRideHistoryBinding binding;
    private RideHistoryAdapter rideHistoryAdapter;
    /**
     * One-based page number sent with the next request, so 1 means the newest 20 rides.
     */
    private int currentPage = 1;
    /**
     * Request code for the scheduled-ride screen; onActivityResult handles only this code itself.
     */
    private final int REQ_RIDE_SCHEDULED = 111;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_history);

        setAppTitle(R.string.text_action_your_rides);

        rideHistoryRequest();
    }

    /**
     * The reply comes back to onTaskSuccess or onTaskError on this activity. The page size of 20
     * must match the checks against 20 in onTaskSuccess, or load-more would turn on or off at the
     * wrong time.
     */
    public void rideHistoryRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(UserDAO.getInstance().getUserId()));
        params.put("page", String.valueOf(currentPage));
        params.put("per_page", String.valueOf(20));

        Api.hit(UrlFactory.generateUrl("customer_booking_history"),
                params,
                UrlFactory.getAppHeaders(),
                Request.Method.POST,
                this);
    }

    @Override
    public void onTaskSuccess(Object object) {
        // Responses of any other type are ignored, and the refresh indicator is then left as it
        // is.
        if (object instanceof RideHistoryModel) {
            RideHistoryModel responseModel = (RideHistoryModel) object;
            if (currentPage == 1) {
                // The adapter and the list listeners are set up only once; a later first page,
                // after a refresh, replaces the rows through onRefresh instead.
                if (rideHistoryAdapter == null) {
                    rideHistoryAdapter = new RideHistoryAdapter(responseModel.getResult());
                    binding.lvRideHistory.setAdapter(rideHistoryAdapter);
                    binding.lvRideHistory.setRefreshListener(this);
                    binding.lvRideHistory.setOnItemClickListener(this);
                } else {
                    rideHistoryAdapter.onRefresh(responseModel.getResult());
                }
                // A full first page, also after a refresh, lets older rides be loaded.
                if (responseModel.getResult() != null
                        && responseModel.getResult().size() == 20) {
                    binding.lvRideHistory.setupMoreListener(this, 1);
                }
            } else {
                // Later pages can only be asked for through the load-more listener, which is set
                // up only after the adapter exists, so the adapter is present here.
                rideHistoryAdapter.addNewData(responseModel.getResult());

                // A short page, such as 7 rides, means there are no older rides, so load-more
                // stays off until a full first page turns it back on.
                if (responseModel.getResult() == null
                        || responseModel.getResult().size() < 20) {
                    binding.lvRideHistory.removeMoreListener();
                }

                binding.lvRideHistory.hideMoreProgress();
            }

            binding.lvRideHistory.getSwipeToRefresh().setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at the first page, so the reply takes the page-1 branch and replaces
        // the list.
        currentPage = 1;
        rideHistoryRequest();
    }

    @Override
    public void onMoreAsked(int i, int i1, int i2) {
        // The page number is raised before the request so that it sends the next page: after page
        // 1 it asks for page 2.
        currentPage++;
        rideHistoryRequest();
    }

    @Override
    public void onTaskError(String message) {
        dismissLoader();
        // A failed page is asked for again by the next load-more.
        if (currentPage > 1) {
            // If page 3 fails, the counter goes back to 2. The first page is never rolled back,
            // because it is the lowest.
            currentPage--;
            binding.lvRideHistory.hideMoreProgress();
        }
        binding.lvRideHistory.getSwipeToRefresh().setRefreshing(false);
        ErrorDialog.show(this, message, false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order of checks matters: cancellation is tested first, so a cancelled ride opens the
        // cancelled screen whatever its other flags are.
        Ride.RideBean rideBean = rideHistoryAdapter.getItem(position);

        if (rideBean.isIs_cancel()) {
            startActivity(IntentHelper.getRideCancelledActivity(this, rideBean));
        } else if (rideBean.isRide_status() && rideBean.isPaid()) {
            startActivity(IntentHelper.getRideCompletedActivity(this, rideBean));
        } else if (rideBean.isRide_status() && !rideBean.isPaid()) {
            startActivityForResult(IntentHelper.getRideBill(this, String.valueOf(rideBean.getId())), 101);
        } else if (rideBean.isRequest_status()) {
            if (rideBean.isDriver_reject()) {
                startActivity(IntentHelper.getRideCancelledActivity(this, rideBean));
            } else {
                startActivityForResult(IntentHelper.getTrackRide(this, String.valueOf(rideBean.getId())), 101);
            }
        } else {
            // A ride with none of these flags is treated as scheduled, and its request code lets a
            // cancellation there reload this list.
            startActivityForResult(IntentHelper.getRideScheduledActivity(this, rideBean), REQ_RIDE_SCHEDULED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_RIDE_SCHEDULED && resultCode == RESULT_OK) {
            // Recreating runs onCreate again with currentPage back at 1, so the list is fetched
            // from the first page.
            recreate();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
