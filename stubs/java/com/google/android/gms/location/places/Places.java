/*
 * Stand-in for the Google Places API (play-services-places). The Places cloud service is not
 * rebuilt: its places are the list in a JSON file that the school-service stand-in serves, at the
 * address the manifest's meta-data "places_stand_in_url" names. A suggestion query returns the
 * places whose "primaryText, secondaryText" holds the typed text (ignoring case); a lookup by id
 * returns those places, or fails when it knows none of the ids. Each place in the file is
 * {"placeId", "primaryText", "secondaryText", "latitude", "longitude"}. Both calls read the file
 * on a worker thread and deliver their result on the GoogleApiClient's thread. GEO_DATA_API and
 * PLACE_DETECTION_API are real Api objects for GoogleApiClient.Builder.addApi; their client is
 * local and connects at once, without Google Play services.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Places {

    private static final Api.ClientKey<LocalClient> GEO_DATA_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new LocalClientBuilder(), GEO_DATA_KEY);

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>("Places.PLACE_DETECTION_API",
            new LocalClientBuilder(), new Api.ClientKey<LocalClient>());

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
                final String query, LatLngBounds bounds, AutocompleteFilter filter) {
            // The bounds and filter arguments are ignored here, so every place whose text matches
            // is suggested, whereas the Places API biases suggestions toward the bounds and
            // narrows them by the filter.
            return new Lookup<AutocompletePredictionBuffer>(client) {
                @Override
                AutocompletePredictionBuffer answer(JSONArray places) throws JSONException {
                    List<AutocompletePrediction> found = new ArrayList<>();
                    for (int i = 0; i < places.length(); i++) {
                        Suggestion place = new Suggestion(places.getJSONObject(i));
                        if (place.getFullText(null).toString().toLowerCase().contains(query.toLowerCase())) {
                            found.add(place);
                        }
                    }
                    return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, found);
                }

                @Override
                AutocompletePredictionBuffer failed(Status status) {
                    return new AutocompletePredictionBuffer(status, Collections.<AutocompletePrediction>emptyList());
                }
            }.start();
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
            return new Lookup<PlaceBuffer>(client) {
                @Override
                PlaceBuffer answer(JSONArray places) throws JSONException {
                    List<Place> found = new ArrayList<>();
                    for (int i = 0; i < places.length(); i++) {
                        JSONObject place = places.getJSONObject(i);
                        if (Arrays.asList(placeIds).contains(place.getString("placeId"))) {
                            found.add(new FoundPlace(place));
                        }
                    }
                    return found.isEmpty() ? failed(new Status(CommonStatusCodes.ERROR, "no such place"))
                            : new PlaceBuffer(Status.RESULT_SUCCESS, found);
                }

                @Override
                PlaceBuffer failed(Status status) {
                    return new PlaceBuffer(status, Collections.<Place>emptyList());
                }
            }.start();
        }
    };

    private Places() {
    }

    /**
     * A Places call: reads the places file on a worker thread and answers from it. await also
     * waits on the main thread (Robolectric filters suggestions there).
     */
    private abstract static class Lookup<R extends Result> extends PendingResult<R> {
        private final Context mContext;
        private final Handler mHandler;
        private final FutureTask<R> mTask = new FutureTask<>(new Callable<R>() {
            @Override
            public R call() {
                try {
                    return answer(new JSONArray(readPlaces()));
                } catch (Exception e) {
                    return failed(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()));
                }
            }
        });

        Lookup(GoogleApiClient client) {
            mContext = client.getClient(GEO_DATA_KEY).mContext;
            mHandler = new Handler(client.getLooper());
        }

        abstract R answer(JSONArray places) throws JSONException;

        abstract R failed(Status status);

        Lookup<R> start() {
            new Thread(mTask).start();
            return this;
        }

        @Override
        public R await() {
            try {
                return mTask.get();
            } catch (Exception e) {
                return failed(new Status(CommonStatusCodes.INTERRUPTED));
            }
        }

        @Override
        public R await(long time, TimeUnit unit) {
            try {
                return mTask.get(time, unit);
            } catch (TimeoutException e) {
                return failed(new Status(CommonStatusCodes.TIMEOUT));
            } catch (Exception e) {
                return failed(new Status(CommonStatusCodes.INTERRUPTED));
            }
        }

        /**
         * Cancelling a lookup that is still running makes await give an INTERRUPTED status, and a
         * callback already set still receives that failed result; a Play services PendingResult
         * instead gives a CANCELED status and never calls the callback.
         */
        @Override
        public void cancel() {
            mTask.cancel(true);
        }

        @Override
        public boolean isCanceled() {
            return mTask.isCancelled();
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            setResultCallback(callback, Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        }

        /** Hands the result to the callback on the GoogleApiClient's thread. */
        @Override
        public void setResultCallback(final ResultCallback<? super R> callback, final long time, final TimeUnit unit) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final R result = await(time, unit);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            }).start();
        }

        private String readPlaces() throws Exception {
            Bundle settings = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            InputStream in = new URL(settings.getString("places_stand_in_url")).openStream();
            try {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            } finally {
                in.close();
            }
        }
    }

    /** One place of the file as a suggestion. */
    private static final class Suggestion implements AutocompletePrediction {
        private final JSONObject mPlace;

        Suggestion(JSONObject place) {
            mPlace = place;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return getPrimaryText(matchStyle) + ", " + getSecondaryText(matchStyle);
        }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            return mPlace.optString("primaryText");
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            return mPlace.optString("secondaryText");
        }

        @Override
        public String getPlaceId() {
            return mPlace.optString("placeId");
        }

        @Override
        public AutocompletePrediction freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    /** One place of the file, found by its id. */
    private static final class FoundPlace implements Place {
        private final LatLng mLatLng;

        FoundPlace(JSONObject place) throws JSONException {
            mLatLng = new LatLng(place.getDouble("latitude"), place.getDouble("longitude"));
        }

        @Override
        public LatLng getLatLng() {
            return mLatLng;
        }

        @Override
        public Place freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }

    private static final class LocalClientBuilder extends Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                                       Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                                       GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new LocalClient(context, looper, callbacks);
        }
    }

    /**
     * The client GoogleApiClient keeps for each Places API. There is no service to bind, so
     * connect() reports the binding as done and getRemoteService() reports the client connected,
     * each on the GoogleApiClient's thread, as a bound service would.
     */
    private static final class LocalClient implements Api.Client {
        private final Context mContext;
        private final Handler mHandler;
        private final GoogleApiClient.ConnectionCallbacks mCallbacks;
        private volatile boolean mConnecting;
        private volatile boolean mConnected;

        LocalClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            mContext = context;
            mHandler = new Handler(looper);
            mCallbacks = callbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            mConnecting = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConnecting) {
                        progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    }
                }
            });
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConnecting) {
                        mConnecting = false;
                        mConnected = true;
                        mCallbacks.onConnected(null);
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            mConnecting = false;
            mConnected = false;
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }

        @Override
        public boolean isConnecting() {
            return mConnecting;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("Places stand-in client, connected=").println(mConnected);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
