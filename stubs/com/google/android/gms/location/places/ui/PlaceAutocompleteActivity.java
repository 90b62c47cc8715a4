// Stand-in for the legacy Places autocomplete screen (not served): a search field whose text is
// looked up with the platform Geocoder (off the main thread); tapping a row returns that place.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlaceAutocompleteActivity extends Activity {

    private final List<Address> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("Search");
        ListView list = new ListView(this);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(search);
        root.addView(list);
        setContentView(root);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String query = s.toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final List<Address> addresses;
                        try {
                            // Suggestions come from Places.geocode and are capped at 5 results,
                            // not from the autocomplete predictions the real screen gets from the
                            // Places service.
                            addresses = Places.geocode(PlaceAutocompleteActivity.this, query, 5);
                        } catch (IOException e) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                found.clear();
                                adapter.clear();
                                found.addAll(addresses);
                                for (Address address : found) {
                                    adapter.add(address.getAddressLine(0));
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Address address = found.get(position);
                String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                // The first address line serves as the place id, as the address and, when there is
                // no feature name, as the name, whereas places from the real screen carry a Places
                // API id.
                Place place = new Place(address.getAddressLine(0), name, address.getAddressLine(0),
                        new LatLng(address.getLatitude(), address.getLongitude()));
                setResult(RESULT_OK, PlaceAutocomplete.toResult(place));
                finish();
            }
        });
    }
}
