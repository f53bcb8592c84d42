/*
 * Stand-in for the Places API AutocompleteFilter, which narrows suggestions (for example to
 * addresses or a country). The app passes none, so this is only the parameter type of
 * GeoDataApi.getAutocompletePredictions.
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
