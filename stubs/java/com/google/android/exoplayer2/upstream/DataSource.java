/*
 * Stand-in for ExoPlayer 2's DataSource, the reader media bytes are loaded through. The stand-in
 * player loads nothing; the app only uses the Factory type.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    /** Makes DataSources for a media source. */
    interface Factory {
    }
}
