/*
 * Supplies attachment cells to an AGVRecyclerViewAdapter grid. Each item's path and type choose
 * one of four looks: a no-image placeholder, a thumbnail from Utility.getThumbnailFromYoutubeURL
 * with a play button, a directly loaded image, or a link icon. The display and total counts given
 * to the constructor are passed to every bind, so the last displayed cell can show how many items
 * are hidden.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.dis.Assymetric.AGVRecyclerViewAdapter;
import com.dalbenia.dis.Assymetric.AsymmetricItem;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.ItemImage;
import com.dalbenia.dis.utils.Utility;

import java.util.List;

public class ChildAdapter extends AGVRecyclerViewAdapter<ChildAdapter.ViewHolder> {

    Context mContext;
    List<ItemImage> items;
    private int mDisplay = 0, mTotal = 0;

    /**
     * Package-private, so only code in this package can create it.
     */
    ChildAdapter(Context context, List<ItemImage> itemImageList, int display, int total) {
        mContext = context;
        items = itemImageList;
        mDisplay = display;
        mTotal = total;
    }

    @Override
    public AsymmetricItem getItem(int position) {
        // Returns the ItemImage itself, so ItemImage must be assignable to AsymmetricItem.
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items, position, mDisplay, mTotal);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 1 and odd ones type 0, so position 0 is 1 and position 3 is 0.
        // The holder inflates the same layout for both.
        return position % 2 == 0 ? 1 : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView textView;
        ImageView playBt;

        public ViewHolder(ViewGroup parent, int viewType, List<ItemImage> itemsa) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false));
            mImageView = (ImageView) itemView.findViewById(R.id.mImageView);
            textView = (TextView) itemView.findViewById(R.id.tvCount);
            playBt = (ImageView) itemView.findViewById(R.id.play_button);
        }

        public void bind(final List<ItemImage> items, final int position, int display, int total) {
            String filePath = items.get(position).getImagePath();
            int type = items.get(position).getAttachmentType();

            if (filePath == null || filePath.length() <= 0 || filePath.equalsIgnoreCase("null")) {
                // The play button is null-checked before use because findViewById returns null
                // when the layout has no play_button.
                if (playBt != null) {
                    playBt.setVisibility(View.GONE);
                }
                mImageView.setImageResource(R.drawable.noimage);
            } else {
                // Type 2 is loaded through the thumbnail helper with a play button shown. Every
                // other type with a path is handled as a file.
                if (type == 2) {
                    if (playBt != null) {
                        playBt.setVisibility(View.VISIBLE);
                    }
                    Glide.with(mContext).load(Utility.getThumbnailFromYoutubeURL(filePath))
                            .apply(new RequestOptions().placeholder(R.drawable.image_link_icon))
                            .into(mImageView);
                } else {
                    if (playBt != null) {
                        playBt.setVisibility(View.GONE);
                    }

                    // The extension test ignores case, so "PHOTO.JPG" is loaded. A path ending in
                    // ".webp", or one with a query string after the extension, gets the link icon
                    // instead.
                    if (filePath.toLowerCase().endsWith(".gif") || filePath.toLowerCase().endsWith(".jpg") ||
                            filePath.toLowerCase().endsWith(".jpeg") || filePath.toLowerCase().endsWith(".png")) {
                        Glide.with(mContext).load(filePath)
                                .apply(new RequestOptions().placeholder(R.drawable.loadingbar2))
                                .into(mImageView);
                    } else {
                        mImageView.setImageResource(R.drawable.image_link_icon);
                    }
                }
            }
            // Always set, even when hidden. With total 7 and display 4 the text is "+3", and it
            // becomes visible only on position 3.
            textView.setText("+" + ((total - display)));
            // The last displayed item shows the count of hidden items over a dimmed image
            if (total > display) {
                if (position == display - 1) {
                    textView.setVisibility(View.VISIBLE);
                    // The int form of setAlpha takes 0 to 255, so 72 dims the image under the
                    // count.
                    mImageView.setAlpha(72);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                    mImageView.setAlpha(255);
                }
            } else {
                // Resets alpha and hides the count because a recycled holder may still be dimmed
                // from its last bind.
                mImageView.setAlpha(255);
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
