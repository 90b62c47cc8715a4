/*
 * Lets the user pick a place from search results and returns it with its coordinates filled in, as
 * the kPlace extra with RESULT_OK. PlacesAdapter runs the searches through a GoogleApiClient that
 * connects in onStart and disconnects in onStop. The adapter gets the client once it is connected
 * and loses it before the disconnect. The adapter's search start and end callbacks drive the
 * progress bar. A tapped result is looked up by id to get its LatLng before the screen finishes.
 */
package torderio.hlstaxi.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import torderio.hlstaxi.R;
import torderio.hlstaxi.adapters.PlacesAdapter;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.databinding.ActivityPlacesBinding;
import torderio.hlstaxi.models.AppPlace;

public class ActivityPlaces extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        AdapterView.OnItemClickListener, PlacesAdapter.CallBacks
{
	public static final String kPlace = "user_selected_place";
    public static final String kAddressType = "address_type";
	private ActivityPlacesBinding binding;
	private PlacesAdapter placesAdapter;
	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_places);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_places);
		placesAdapter = new PlacesAdapter(this, R.layout.item_view_places);
		binding.viewPlaces.setAdapter(placesAdapter);
		binding.viewPlaces.setOnItemClickListener(this);
		// Auto-managed with client id 0, with this activity set to receive failed connections in
		// onConnectionFailed.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, 0, this)
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
        // The optional kAddressType extra becomes the toolbar title; without it the layout's title
        // stays.
        String addressType = getIntent().getStringExtra(kAddressType);
        if(addressType != null)
            binding.toolbar.toolbarTitle.setText(addressType);

    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AppPlace appPlace = placesAdapter.getPlaceAt(position);
		// A null place from the adapter is ignored.
		if(appPlace != null)
			getLatLng(appPlace);
	}

	private void getLatLng(final AppPlace place)
	{
		showLoader();
		Places.GeoDataApi.getPlaceById(mGoogleApiClient, place.getId())
				.setResultCallback(new ResultCallback<PlaceBuffer>() {
					@Override
					public void onResult(@NonNull PlaceBuffer places)
					{
						// On success the first place in the buffer supplies the coordinates. They
						// are copied into the AppPlace before the buffer is released at the end.
						if(places.getStatus().isSuccess())
						{
							Place myPlace = places.get(0);
							place.setPosition(myPlace.getLatLng());
							dismissLoader();
							Intent intent = new Intent();
							intent.putExtra(kPlace, place);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}else
						{
							dismissLoader();
							// The failure goes to the base class error handler with no error
							// object.
							onTaskError(null);
						}
						places.release();
					}
				});
	}

	@Override
	public void onConnected(@Nullable Bundle bundle)
	{
		if(placesAdapter != null)
			placesAdapter.setGoogleApiClient(mGoogleApiClient);
	}

	@Override
	public void onConnectionSuspended(int i)
	{

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
	{

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (mGoogleApiClient != null)
			mGoogleApiClient.connect();
	}

	@Override
	protected void onStop()
	{
		// The adapter's client is cleared first, so the adapter stops using a client that is about
		// to disconnect.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
		{
			if(placesAdapter != null)
				placesAdapter.setGoogleApiClient(null);
			mGoogleApiClient.disconnect();
		}
		super.onStop();
	}

	@Override
	public void onSearchStart()
	{
		binding.progressPlaces.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSearchEnd()
	{
		binding.progressPlaces.setVisibility(View.GONE);
	}
}
