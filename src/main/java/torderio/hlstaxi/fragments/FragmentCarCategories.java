/*
 * Lists the car categories available at the stored pickup point, keeps the user's choice, and
 * loads nearby cars for the chosen category. Both requests post to the server with this fragment
 * as callback, and onTaskSuccess tells their replies apart by the element type of the returned
 * list. A category reply builds the adapter and then requests cars; a car reply goes to the host
 * activity through MapCallbacks with the selected category's id. The selected position is kept in
 * UserDAO so a new instance restores it, and the host also receives the ride button clicks.
 */
package torderio.hlstaxi.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.Request;
import com.google.android.gms.maps.model.LatLng;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.CarCategoriesAdapter;
import torderio.hlstaxi.base.BaseFragment;
import torderio.hlstaxi.callbacks.MapCallbacks;
import torderio.hlstaxi.database.UserDAO;
import torderio.hlstaxi.databinding.FragmentCarsBinding;
import torderio.hlstaxi.dialogs.AppDialogs;
import torderio.hlstaxi.dialogs.ErrorDialog;
import torderio.hlstaxi.helpers.RecyclerItemClickListener;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.CarCategories;
import torderio.hlstaxi.models.RideFare;
import torderio.hlstaxi.network.Api;
import torderio.hlstaxi.network.UrlFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCarCategories extends BaseFragment implements RecyclerItemClickListener.ClickListener {
    private final int REQ_LOCATION = 121;
    private FragmentCarsBinding binding;
    private CarCategoriesAdapter adapter;
    /**
     * The host activity, set in onAttach only if it implements MapCallbacks and cleared in
     * onDetach; while it is null, onTaskSuccess returns early.
     */
    private MapCallbacks callbacks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cars, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view stays visible until a category reply hides it.
        binding.progressCarCat.setVisibility(View.VISIBLE);
        binding.btnRideNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ride buttons pass the id of the highlighted category as a string, so they
                // rely on the adapter already being built.
                callbacks.onRideNowButtonClicked(String.valueOf(adapter.getItemAt(adapter.getSelectedItemPosition()).getId()));
            }
        });
        binding.btnRideLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onRideLaterButtonClicked(String.valueOf(adapter.getItemAt(adapter.getSelectedItemPosition()).getId()));
            }
        });

        // The pickup and drop labels come from the addresses stored in UserDAO.
        binding.viewPickUpLocation.setText(UserDAO.getInstance().getPickAddress());
        binding.viewDropLocation.setText(UserDAO.getInstance().getDropAddress());

        binding.btnChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().getFragmentManager().popBackStack();
                }
            }
        });
        if (callbacks != null) {
            // The route line is requested only if the host is already attached.
            callbacks.drawPolylineBetweenMarkers();
        }
        // Cars are not requested here; that request follows once the categories arrive.
        loadCarCategories();
    }


    public void enableRideNow() {
        // The selected and enabled flags change together, so the button's state-based look matches
        // whether it can be tapped.
        binding.btnRideNow.setSelected(true);
        binding.btnRideNow.setEnabled(true);
    }

    public void disableRideNow() {
        binding.btnRideNow.setSelected(false);
        binding.btnRideNow.setEnabled(false);
    }

    private void loadCarCategories() {
        HashMap<String, String> params = new HashMap<>();
        // Categories are requested for the pickup coordinates and address held in UserDAO, and the
        // reply comes back to onTaskSuccess.
        params.put("current_latitude", UserDAO.getInstance().getPickUpLatitude());
        params.put("current_longitude", UserDAO.getInstance().getPickUpLongitude());
        params.put("pickup_address", UserDAO.getInstance().getPickAddress());
        String url = UrlFactory.generateUrl("car_categories");
        Api.hit(url, params, UrlFactory.getAppHeaders(), Request.Method.POST, this);
    }

    public void showApproxFares(List<RideFare.ApproxFare> fareList) {
        // Fare and driver updates are dropped until a category reply has built the adapter.
        if (adapter != null) {
            adapter.showApproxFares(fareList);
        }
    }

    public void onNearByDriverFound(int categoryId, LatLng nearestDriverLatLng) {
        if (adapter != null) {
            adapter.onNearByDriverFound(categoryId, nearestDriverLatLng);
        }
    }

    public void onNoDriverFound() {
        if (adapter != null) {
            adapter.onNoDriverFound();
        }
    }

    @Override
    public void onTaskSuccess(Object result) {
        super.onTaskSuccess(result);
        if (getActivity() == null || callbacks == null) return;
        if (result instanceof ArrayList) {
            ArrayList list = (ArrayList) result;
            // An empty list reports no cars. It passes the saved category's id, or 0 before any
            // categories have loaded. Touch is released here too, as for a category list.
            if (list.isEmpty()) {
                callbacks.unBlockTouch();
                if (adapter != null) {
                    callbacks.onCarsLoad(null, adapter.getItemAt(UserDAO.getInstance().getSelectedCarCategoryPos()).getId());
                } else {
                    callbacks.onCarsLoad(null, 0);
                }
                return;
            }
            // The type of the first element decides the reply: category beans mean the category
            // request, and anything else is a car list.
            if (list.get(0) instanceof CarCategories.ResultBean) {
                callbacks.unBlockTouch();
                // Touch is released before the finishing check, so it is freed even when the list
                // is not built.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                binding.rvCarCategories.setLayoutManager(layoutManager);
                // Each category reply replaces the adapter with a new one over the received list.
                adapter = new CarCategoriesAdapter(list);
                binding.rvCarCategories.setAdapter(adapter);
                binding.rvCarCategories.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), binding.rvCarCategories, this));
                Animation slideOutToBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
                binding.progressCarCat.startAnimation(slideOutToBottom);
                binding.progressCarCat.setVisibility(View.GONE);
                binding.rvCarCategories.setHasFixedSize(true);
                // Restores the position saved in UserDAO and labels the ride button with that
                // category's name, as "Get " followed by the name.
                adapter.setSelectedItemPosition(UserDAO.getInstance().getSelectedCarCategoryPos());
                binding.btnRideNow.setText("Get ".concat(ValidationHelper.optional(adapter.getItemAt(adapter.getSelectedItemPosition()).getCategory_name())));
                // Cars are fetched for the restored category, which chains the second request onto
                // the first.
                getCars(adapter.getItemAt(UserDAO.getInstance().getSelectedCarCategoryPos()).getId());
                // Fares already stored in UserDAO are shown at once, without waiting for a fresh
                // fare update.
                List<RideFare.ApproxFare> fareList = UserDAO.getInstance().getFareList();
                if (fareList != null) {
                    adapter.showApproxFares(fareList);
                }
                // Any error while scrolling to the selection is printed and ignored.
                try {
                    binding.rvCarCategories.scrollToPosition(adapter.getSelectedItemPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A car list is credited to the category selected now, which is the one last
                // tapped or restored.
                CarCategories.ResultBean carCategory = adapter.getItemAt(adapter.getSelectedItemPosition());
                callbacks.onCarsLoad(list, carCategory.getId());
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping another category saves and highlights it, relabels the button and fetches its
        // cars; tapping the highlighted one again opens its fare details dialog instead.
        if (adapter.getSelectedItemPosition() != position) {
            UserDAO.getInstance().setSelectedCarCategoryPos(position);
            adapter.setSelectedItemPosition(position);
            CarCategories.ResultBean carCategory = adapter.getItemAt(position);
            binding.btnRideNow.setText("Get ".concat(ValidationHelper.optional(carCategory.getCategory_name())));
            binding.rvCarCategories.scrollToPosition(position);
            getCars(carCategory.getId());
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            CarCategories.ResultBean carCategory = adapter.getItemAt(position);
            AppDialogs.showFairDetailsDialog(getActivity(), carCategory, carCategory.getApproxFare());
        }
    }

    /**
     * Asks the versioned search endpoint for the first page of up to 20 cars of the given category
     * around the pickup point, for the stored user.
     */
    private void getCars(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", UserDAO.getInstance().getPickUpLatitude());
        params.put("longitude", UserDAO.getInstance().getPickUpLongitude());
        params.put("category_id", String.valueOf(id));
        params.put("user_id", String.valueOf(UserDAO.getInstance().getUser().getId()));
        params.put("page", String.valueOf(1));
        params.put("per_page", String.valueOf(20));
        String url = UrlFactory.generateUrlWithVersion("search/car");
        Api.hit(url, params, UrlFactory.getAppHeaders(), Request.Method.POST, this);
    }

    @Override
    public void onTaskError(String errors) {
        // Errors are shown in a dialog only while the activity is alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ErrorDialog.show(getActivity(), errors, false, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapCallbacks) {
            callbacks = (MapCallbacks) context;
        }

    }

    @Override
    public void onDetach() {
        // Callbacks are cleared first, so late replies stop at the early return in onTaskSuccess.
        callbacks = null;
        onFragmentDetach("cars");
        super.onDetach();

    }

}
