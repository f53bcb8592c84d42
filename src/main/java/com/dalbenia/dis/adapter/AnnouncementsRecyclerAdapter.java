/*
 * Shows each announcement as a card in a RecyclerView, with its heading and date parsed from HTML.
 * onBindViewHolder stores the bound record as the card's tag. The card's click listener, set once
 * when the holder is built, reads that tag back to open the detail screen with the record's id,
 * date and heading. The typeface is loaded in the adapter constructor and shared by every holder,
 * so it exists before any holder is created.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailAnnouncementActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MessagesModelClass;

import java.util.ArrayList;

public class AnnouncementsRecyclerAdapter extends RecyclerView.Adapter<AnnouncementsRecyclerAdapter.ViewHolder> {

    ArrayList<MessagesModelClass> announcementList = new ArrayList<MessagesModelClass>();
    Context mContext;
    Activity activity;
    /**
     * Loaded once from the assets and applied to the text views of every holder.
     */
    Typeface mLatoFont;

    public AnnouncementsRecyclerAdapter(Context context, Activity activity, ArrayList<MessagesModelClass> announcementList) {
        this.mContext = context;
        this.activity = activity;
        this.announcementList = announcementList;
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_announcements, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        MessagesModelClass mmc = announcementList.get(i);
        // getHeading and getDuration must be non-null here, as neither value is checked before it
        // is parsed.
        holder.mSubject.setText(Html.fromHtml(mmc.getHeading()));
        holder.mDate.setText(Html.fromHtml(mmc.getDuration()));
        // The tag is replaced on every bind, so a recycled card opens the record it currently
        // shows.
        holder.mCV.setTag(mmc);

    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    /**
     * A non-static inner class, so each holder can read the adapter's mLatoFont and mContext.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mSubject, mDate, mViewMore;
        CardView mCV;

        public ViewHolder(View itemView) {
            super(itemView);
            mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mViewMore = (TextView) itemView.findViewById(R.id.txv_view_more);
            mCV = (CardView) itemView.findViewById(R.id.cv);
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDate.setTypeface(mLatoFont);
            mViewMore.setTypeface(mLatoFont, Typeface.BOLD);
            mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The tag is always set in onBindViewHolder before a card is on screen, so
                        // a click sees a MessagesModelClass and not null.
                        MessagesModelClass mmc = (MessagesModelClass)v.getTag();
                        Intent oneAnnouncementIntent = new Intent(mContext, DetailAnnouncementActivity.class);
                        oneAnnouncementIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The extra keys here are "AnnouncementId", "Date" and "Heading".
                        oneAnnouncementIntent.putExtra("AnnouncementId", mmc.getIds());
                        oneAnnouncementIntent.putExtra("Date", mmc.getDuration());
                        oneAnnouncementIntent.putExtra("Heading", mmc.getHeading());
                        mContext.startActivity(oneAnnouncementIntent);
                }
            });
        }
    }
}
