/*
 * Stand-in for ExoPlayer 2's DefaultDataSourceFactory, which loads media from files, content URIs
 * and HTTP with the given user agent. See DataSource.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private final String mUserAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        mUserAgent = userAgent;
    }
}
