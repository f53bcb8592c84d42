/*
 * Stand-in for ExoPlayer 2's AdaptiveTrackSelection, which switches video quality with the measured
 * bandwidth. Only its Factory is used by the app; the stand-in player plays nothing.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter mBandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            mBandwidthMeter = bandwidthMeter;
        }
    }
}
