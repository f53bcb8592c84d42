/*
 * Stand-in for ExoPlayer 2's ExtractorMediaSource: media in a regular container file (MP4, ...) at
 * a URI. The stand-in keeps what it was built with; nothing is loaded.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri mUri;
    private final DataSource.Factory mDataSourceFactory;
    private final ExtractorsFactory mExtractorsFactory;

    /**
     * eventHandler and eventListener report load errors; both may be null, and the stand-in, which
     * loads nothing, has none to report.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
        mExtractorsFactory = extractorsFactory;
    }

    /** Told about load errors of an ExtractorMediaSource. */
    public interface EventListener {
    }
}
