/*
 * Part of the Places API stand-in (see Places): a data buffer over a fixed list that is also the
 * Result of a Places call, the common shape of AutocompletePredictionBuffer and PlaceBuffer.
 */
package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract class ResultDataBuffer<T> implements DataBuffer<T>, Result {

    private final Status mStatus;
    private List<T> mItems;
    private boolean mClosed;

    ResultDataBuffer(Status status, List<T> items) {
        mStatus = status;
        mItems = new ArrayList<>(items);
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public synchronized int getCount() {
        return mItems.size();
    }

    @Override
    public synchronized T get(int position) {
        return mItems.get(position);
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return new ArrayList<>(mItems).iterator();
    }

    @Override
    public Iterator<T> singleRefIterator() {
        return iterator();
    }

    /** Frees the buffer; it reads as empty afterwards. */
    @Override
    public synchronized void release() {
        mItems = Collections.emptyList();
        mClosed = true;
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public synchronized boolean isClosed() {
        return mClosed;
    }
}
