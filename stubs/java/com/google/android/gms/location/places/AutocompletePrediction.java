/*
 * Stand-in for the Places API AutocompletePrediction: one suggestion for a typed query (see Places
 * for where they come from).
 */
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {

    /** The whole suggestion, with the matched parts styled by matchStyle (may be null). */
    CharSequence getFullText(CharacterStyle matchStyle);

    /** The main part of the suggestion, usually the place's name. */
    CharSequence getPrimaryText(CharacterStyle matchStyle);

    /** The rest of the suggestion, usually the city, region and country. */
    CharSequence getSecondaryText(CharacterStyle matchStyle);

    /** The id to pass to GeoDataApi.getPlaceById. */
    String getPlaceId();
}
