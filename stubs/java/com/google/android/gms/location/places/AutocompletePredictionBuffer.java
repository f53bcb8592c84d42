/*
 * Stand-in for the Places API AutocompletePredictionBuffer: the result of
 * GeoDataApi.getAutocompletePredictions, a status plus the predictions.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

public class AutocompletePredictionBuffer extends ResultDataBuffer<AutocompletePrediction> {

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        super(status, predictions);
    }
}
