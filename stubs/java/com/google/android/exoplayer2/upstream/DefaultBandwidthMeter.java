/*
 * Stand-in for ExoPlayer 2's DefaultBandwidthMeter. See BandwidthMeter.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
