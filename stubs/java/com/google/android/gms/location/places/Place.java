/*
 * Stand-in for the Places API Place: the details of one place. The stand-in Places service never
 * finds one (see Places), so this is only the type the app reads.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.maps.model.LatLng;

public interface Place extends Freezable<Place> {

    /** Where the place is. */
    LatLng getLatLng();
}
