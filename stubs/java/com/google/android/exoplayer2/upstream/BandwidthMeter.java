/*
 * Stand-in for ExoPlayer 2's BandwidthMeter, which estimates network bandwidth during playback.
 * The stand-in player loads nothing, so this is only a type.
 */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
