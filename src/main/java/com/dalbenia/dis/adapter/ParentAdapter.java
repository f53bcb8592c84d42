/*
 * Binds gallery activities to cards, each with a title, a date, an item count and a nested
 * RecyclerView grid. Every bind builds a new GridLayoutManager with mMaxDisplay columns and a new
 * ChildAdapter over the card's images, so nothing from a recycled card's grid carries over. The
 * inner grid has nested scrolling off, leaving scrolling to the outer list, and the typeface is
 * applied once per ViewHolder.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.ItemImage;
import com.dalbenia.dis.model.ItemList;

import java.util.List;

/**
 * The gallery cards of NewGalleryFragment: one card per activity with its title, date, photo
 * count and a grid of its first thumbnails (ChildAdapter; a big cell spans two columns). Taps on a
 * card are handled by the fragment's RecyclerTouchListener on the outer list.
 */
public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {

    Activity mActivity;
    List<ItemList> mItemList;
    /** How many thumbnails a card shows (also the grid's column count). */
    int mMaxDisplay;
    int mTotal;
    RecyclerView mRecyclerView;
    Typeface fontMuseo;

    public ParentAdapter(Activity activity, List<ItemList> itemList, int maxDisplay, int total, RecyclerView recyclerView) {
        this.mActivity = activity;
        this.mItemList = itemList;
        // GridLayoutManager rejects a span count below 1, so zero or a negative value is raised to
        // 1.
        this.mMaxDisplay = maxDisplay > 0 ? maxDisplay : 1;
        this.mTotal = total;
        this.mRecyclerView = recyclerView;
        fontMuseo = Typeface.createFromAsset(activity.getAssets(), "myriadpro.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery_parent, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemList itemList = mItemList.get(position);
        holder.mTitle.setText(itemList.getTitle());
        holder.mDate.setText(itemList.getDate());
        int count = itemList.getImgCount();
        // Singular only for exactly one: 1 gives "1 item", while 0 and 5 give "0 items" and "5
        // items".
        holder.mCount.setText(count + (count == 1 ? " item" : " items"));

        final List<ItemImage> images = itemList.getItems();
        GridLayoutManager manager = new GridLayoutManager(mActivity, mMaxDisplay);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A cell may not span more columns than the grid has; e.g. with 3 columns a span
                // of 2 stays 2, with 1 column it becomes 1.
                return Math.min(images.get(position).getColumnSpan(), mMaxDisplay);
            }
        });
        holder.mImages.setLayoutManager(manager);
        // Keeps the inner grid from scrolling on its own so flings move the outer card list.
        holder.mImages.setNestedScrollingEnabled(false);
        holder.mImages.setAdapter(new ChildAdapter(mActivity, images, mMaxDisplay, count));
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Looks up the card's views and applies the typeface once, when the holder is created, not on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle, mDate, mCount;
        RecyclerView mImages;

        public ViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.txv_gallery_title);
            mDate = (TextView) v.findViewById(R.id.txv_gallery_date);
            mCount = (TextView) v.findViewById(R.id.txv_gallery_count);
            mImages = (RecyclerView) v.findViewById(R.id.gallery_images_rv);
            mTitle.setTypeface(fontMuseo);
            mDate.setTypeface(fontMuseo);
            mCount.setTypeface(fontMuseo);
        }
    }
}
