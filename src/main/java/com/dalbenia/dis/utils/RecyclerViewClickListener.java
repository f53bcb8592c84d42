package com.dalbenia.dis.utils;

import android.view.View;

/**
 * Receives taps and long presses on RecyclerView items, see {@link RecyclerTouchListener}.
 */
public interface RecyclerViewClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
