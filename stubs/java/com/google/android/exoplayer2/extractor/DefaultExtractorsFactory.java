/*
 * Stand-in for ExoPlayer 2's DefaultExtractorsFactory. See ExtractorsFactory.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
