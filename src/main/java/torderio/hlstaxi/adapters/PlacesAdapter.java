/*
 * Supplies place suggestions for a text field's dropdown by sending each typed query to the Google
 * Places autocomplete API. The Filter does no work off the main thread. Its publishResults clears
 * old rows and starts an asynchronous request, and the result callback appends each prediction
 * both as display text in the ArrayAdapter and as an AppPlace in places, so both lists share
 * indexes. A Context that implements CallBacks is told when a search starts and ends. Queries run
 * only while the client given to setGoogleApiClient is connected.
 */
package torderio.hlstaxi.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import torderio.hlstaxi.databinding.ItemViewPlacesBinding;
import torderio.hlstaxi.helpers.ValidationHelper;
import torderio.hlstaxi.models.AppPlace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlacesAdapter extends ArrayAdapter<String> {

    private GoogleApiClient mGoogleApiClient;
    private List<AppPlace> places = new ArrayList<>();
    /**
     * Taken from the constructor's Context only when that Context implements CallBacks; otherwise
     * it stays null and the start and end notices are skipped.
     */
    private CallBacks callBacks;

    /**
     * Layout id passed to super and reused by getView; it must inflate to an
     * ItemViewPlacesBinding.
     */
    private int itemLayout;

    public PlacesAdapter(@NonNull Context context, int layoutId) {
        super(context, layoutId);
        itemLayout = layoutId;
        if (context instanceof CallBacks)
            callBacks = (CallBacks) context;
    }

    public void setGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // No FilterResults are built here. Rows arrive later through add() in the Places
                // callback, which publishResults starts on the main thread.
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Below the view's threshold the constraint is null: no search is started.
                if (constraint == null) return;
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    // Both lists are cleared together, so the string rows and places stay
                    // index-aligned before new predictions arrive.
                    clear();
                    places.clear();
                    if (callBacks != null) callBacks.onSearchStart();
                    displayPredictiveResults(constraint.toString());
                } else Toast.makeText(getContext(), "Not connected", Toast.LENGTH_SHORT).show();
                // Runs in both branches; after a new search starts, it redraws the now empty list.
                notifyDataSetChanged();
            }
        };
    }

    private void displayPredictiveResults(String query) {
        // Null bounds and TYPE_FILTER_NONE ask for predictions of any place type with no location
        // bias.
        PendingResult<AutocompletePredictionBuffer> result =
                Places.GeoDataApi
                        .getAutocompletePredictions(mGoogleApiClient, query,
                                null, new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).build());
        // Wait at most 60s for a result from the API.
        result.setResultCallback(new ResultCallback<AutocompletePredictionBuffer>() {
            @Override
            public void onResult(@NonNull AutocompletePredictionBuffer autocompletePredictions) {
                if (autocompletePredictions.getStatus().isSuccess()) {
                    for (AutocompletePrediction item : autocompletePredictions) {
                        // The place id and full text are copied out before the buffer is released
                        // below; getFullText(null) returns the text without styling spans.
                        places.add(new AppPlace(item.getPlaceId(), item.getFullText(null)));
                        add(item.getFullText(null).toString());
                    }
                }
                // Released whether or not the request succeeded, once every needed field has been
                // copied.
                autocompletePredictions.release();
                if (callBacks != null)
                    callBacks.onSearchEnd();
            }
        }, 60, TimeUnit.SECONDS);
    }

    @Nullable
    public AppPlace getPlaceAt(int position) {
        // Reads from places, not from the ArrayAdapter's strings; the two share indexes because
        // each prediction is added to both in the same step.
        return places.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ItemViewPlacesBinding binding = DataBindingUtil.getBinding(convertView);
        if (binding == null)
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemLayout, parent, false);

        AppPlace place = getPlaceAt(position);
        if (place != null) {
            binding.viewPlaceDesc.setText(ValidationHelper.optional(place.getDescription()));
        }
        return binding.getRoot();
    }

    public interface CallBacks {

        void onSearchStart();

        void onSearchEnd();

    }
}
