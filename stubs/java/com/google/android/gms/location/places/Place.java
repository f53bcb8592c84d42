/*
 * Stand-in for the Places API Place: the details of one place (see Places for where they come
 * from).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.maps.model.LatLng;

public interface Place extends Freezable<Place> {

    /** Where the place is. */
    LatLng getLatLng();
}
