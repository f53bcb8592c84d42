/*
 * Offers place-name suggestions for an autocomplete field, backed by Google Places autocomplete
 * predictions. Typing runs the Filter: performFiltering, on the Filter's worker thread, fetches
 * predictions through getAutocomplete and keeps matching ones as display strings paired with place
 * ids. publishResults then copies both into the caller-supplied results and placeIds lists and
 * refreshes the view. Index i of results names the place whose id sits at index i of placeIds, so
 * a caller can find a selected row's id by its position.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

    private static final String TAG = null;
    Context mContext;
    private GoogleApiClient mGoogleApiClient;
    private ArrayList<AutocompletePrediction> resultList;
    private final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
   /**
    * Both lists come from the constructor and are cleared and refilled in place, so the caller's
    * references see every new set of suggestions.
    */
   ArrayList<String> results = new ArrayList<>();
    ArrayList<String> placeIds = new ArrayList<>();

    public GooglePlacesAutocompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
                                           ArrayList <String> placeIds, ArrayList <String> results) {
        super(context, resource);
        this.mContext = context;
        this.mGoogleApiClient = googleApiClient;
        this.placeIds = placeIds;
        this.results = results;
    }

    @Override
    public int getCount() {
        // The count comes from the filtered strings, not from the ArrayAdapter's own storage,
        // which this class never fills.
        return results.size();
    }

    @Override
    public String getItem(int position) {
        // Returns "" when there are no suggestions. With a non-empty list, an out-of-range
        // position still throws.
        if (results.size() > 0) {
            return results.get(position);
        } else
            return "";
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint yields FilterResults with null values and count 0, so
                // publishResults leaves the lists unchanged and invalidates the view.
                if (constraint != null) {
                    resultList = getAutocomplete(constraint);
                    // Both lists are built together so their indices stay aligned.
                    ArrayList<String> newResults = new ArrayList<>();
                    ArrayList<String> newPlaceIds = new ArrayList<>();
                    // Only predictions located in India are kept
                    for (int i = 0; resultList != null && i < resultList.size(); i++) {

                        // Secondary text is the part of a prediction after its primary name.
                        // Primary "Pune" with secondary "Maharashtra, India" passes the check and
                        // is shown as "Pune, Maharashtra, India". Other casings such as "india"
                        // match neither test.
                        if (resultList.get(i).getSecondaryText(STYLE_BOLD).toString().contains("India") ||
                                resultList.get(i).getSecondaryText(STYLE_BOLD).toString().contains("INDIA")) {

                            newResults.add(resultList.get(i).getPrimaryText(STYLE_BOLD)+ ", " + resultList.get(i).getSecondaryText(STYLE_BOLD));
                            newPlaceIds.add(resultList.get(i).getPlaceId());
                        }
                    }

                    // Both lists travel in one array, strings at index 0 and ids at index 1, which
                    // publishResults unpacks in that order.
                    filterResults.values = new Object[]{newResults, newPlaceIds};
                    filterResults.count = newResults.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so the shared lists are replaced here
                // rather than from the filtering thread.
                if (results != null && results.values != null) {
                    Object[] lists = (Object[]) results.values;
                    GooglePlacesAutocompleteAdapter.this.results.clear();
                    GooglePlacesAutocompleteAdapter.this.results.addAll((ArrayList<String>) lists[0]);
                    placeIds.clear();
                    placeIds.addAll((ArrayList<String>) lists[1]);
                }
                // A zero count, from a null constraint or from no matching predictions, marks the
                // data invalid instead of announcing a change.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Only AutocompletePrediction objects yield their full text. The adapter's items
                // are strings, so they fall through to the default conversion.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
        return filter;
    }

    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {

        // Returns null when the client is disconnected or the request fails, and the caller's loop
        // treats null as no predictions.
        if (mGoogleApiClient.isConnected()) {

            ArrayList<Integer> poiFilter = new ArrayList<Integer>();

            poiFilter.add(1007);
            poiFilter.add(1005);

            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            null, null);

            // await blocks for up to 60 seconds. It is reached from performFiltering, which runs
            // on the Filter's worker thread, not the UI thread.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                // On failure the buffer is released here, because it is not frozen and handed
                // back.
                autocompletePredictions.release();
                return null;
            }

            // freezeAndClose copies the predictions into a list and closes the buffer, so the
            // returned objects stay usable after the buffer is gone.
            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        }
        return null;
    }

}
