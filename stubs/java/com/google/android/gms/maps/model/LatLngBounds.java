/*
 * Stand-in for the Google Maps LatLngBounds, a latitude/longitude rectangle. The app passes none,
 * so this is only the parameter type of GeoDataApi.getAutocompletePredictions.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }
}
