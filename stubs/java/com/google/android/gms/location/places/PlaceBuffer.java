/*
 * Stand-in for the Places API PlaceBuffer: the result of GeoDataApi.getPlaceById, a status plus the
 * places found.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

public class PlaceBuffer extends ResultDataBuffer<Place> {

    PlaceBuffer(Status status, List<Place> places) {
        super(status, places);
    }
}
