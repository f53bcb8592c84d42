package com.dalbenia.dis.Assymetric;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter for an asymmetric grid: besides the usual adapter methods it gives
 * access to the item at a position, whose spans say how big its cell is.
 *
 * @param <VH> the adapter's view holder type
 */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The item shown at the given adapter position. */
    public abstract AsymmetricItem getItem(int position);
}
