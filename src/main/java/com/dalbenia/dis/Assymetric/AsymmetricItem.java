package com.dalbenia.dis.Assymetric;

import android.os.Parcelable;

/**
 * An item of an asymmetric (mixed-size) grid: it covers getColumnSpan() columns and
 * getRowSpan() rows. Items are Parcelable so a grid can keep them across configuration changes.
 * Implemented by model.ItemImage; adapters hand items out through
 * {@link AGVRecyclerViewAdapter#getItem(int)}.
 */
public interface AsymmetricItem extends Parcelable {

    int getColumnSpan();

    int getRowSpan();
}
