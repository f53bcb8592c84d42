/*
 * Stand-in for ExoPlayer 2's ExtractorsFactory, which supplies the container parsers (MP4, WebM,
 * ...). The stand-in player parses nothing, so this is only a type.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
