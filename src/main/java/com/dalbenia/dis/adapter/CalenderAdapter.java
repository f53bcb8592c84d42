/*
 * Binds calendar event records to ListView rows. The heading, description, date and event type are
 * each shown only when the record has real text for them, and an attachment view is shown only
 * when a file path is present. Rows reuse an inflated view and its ViewHolder. The attachment view
 * is tagged with its position, so its click listener can open the event detail screen with that
 * record's fields.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.DetailEventActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.CalenderModelClass;
import com.dalbenia.dis.utils.Utility;

import java.util.ArrayList;

public class CalenderAdapter extends BaseAdapter {


    public LayoutInflater inflater;
    public Context mContext;
    Typeface mLatoFont;
    ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();

    public CalenderAdapter(Context context, ArrayList<CalenderModelClass> calenderList) {

        mContext = context;
        mCalenderList = calenderList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");

    }

    @Override
    public int getCount() {
        return mCalenderList.size();
    }

    @Override
    public Object getItem(int i) {
        // Records are read from mCalenderList by position; getItem and getItemId give null and 0
        // for every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder vh;

        if (converView == null) {
            vh = new ViewHolder();
            converView = inflater.inflate(R.layout.list_calender, null);
            vh.heading = (TextView) converView.findViewById(R.id.heading);
            vh.description = (TextView) converView.findViewById(R.id.description_messages);
            vh.duration = (TextView) converView.findViewById(R.id.time_duration);
            vh.attachment = (TextView) converView.findViewById(R.id.attachment_tv);
            vh.eventType = (TextView) converView.findViewById(R.id.txv_event_type);
            vh.heading.setTypeface(mLatoFont);
            vh.description.setTypeface(mLatoFont);
            vh.duration.setTypeface(mLatoFont);
            vh.eventType.setTypeface(mLatoFont);
            vh.attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag is the position set on every bind, so a recycled row's listener
                    // opens the record it currently shows.
                    int clickedPosition = Integer.parseInt(view.getTag().toString().trim());
                    final CalenderModelClass cmc = mCalenderList.get(clickedPosition);
                    String ids = cmc.getids();
                    String titles = cmc.gettitles();
                    String description = cmc.getdescriptions();
                    String date = cmc.getdate();
                    String filePath = cmc.getFilePath();


                    Intent eventDetailIntent = new Intent(mContext, DetailEventActivity.class);
                    eventDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    eventDetailIntent.putExtra("id", ids);
                    // The record's description is sent as "className" and its title as
                    // "eventName". The "eventType" extra is always the literal "Event", not the
                    // record's own type.
                    eventDetailIntent.putExtra("className", description);
                    eventDetailIntent.putExtra("eventName", titles);
                    eventDetailIntent.putExtra("eventType", "Event");
                    eventDetailIntent.putExtra("createdDate", date);
                    eventDetailIntent.putExtra("filepath", filePath);
                    eventDetailIntent.putExtra("FileName", cmc.getDisplayFileName());

                    mContext.startActivity(eventDetailIntent);

                }
            });
            converView.setTag(vh);
        } else {
            vh = (ViewHolder) converView.getTag();
        }

        // Tagged before the fields are filled, on both new and reused rows.
        vh.attachment.setTag(i);

        String date = mCalenderList.get(i).getdate();
        String titles = mCalenderList.get(i).gettitles();
        String descriptions = mCalenderList.get(i).getdescriptions();
        String eventTypes = mCalenderList.get(i).getEventType();
        String filePath = mCalenderList.get(i).getFilePath();


        // A value counts as present only if it is non-null, non-empty and not the text "null" in
        // any case, so "NULL" hides the view just as null does.
        if(filePath!=null && filePath.length()>0 && !filePath.equalsIgnoreCase("null"))
        {
            vh.attachment.setVisibility(View.VISIBLE);
        }else
        {
            vh.attachment.setVisibility(View.GONE);
        }


        // A hidden field keeps the old text from a reused row, but it stays GONE. It is made
        // VISIBLE again only after new text has been set.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
            vh.duration.setText(Utility.fromHtml(date));
            vh.duration.setVisibility(View.VISIBLE);
        } else {
            vh.duration.setVisibility(View.GONE);

        }

        if (titles != null && titles.length() > 0 && !titles.equalsIgnoreCase("null")) {
            vh.heading.setText(Utility.fromHtml(titles));
            vh.heading.setVisibility(View.VISIBLE);
        } else {
            vh.heading.setVisibility(View.GONE);
        }


        if (descriptions != null && descriptions.length() > 0 && !descriptions.equalsIgnoreCase("null")) {
            vh.description.setText(Utility.fromHtml(descriptions));
            vh.description.setVisibility(View.VISIBLE);
        } else {
            vh.description.setVisibility(View.GONE);

        }

        if (eventTypes != null && eventTypes.length() > 0 && !eventTypes.equalsIgnoreCase("null")) {
            vh.eventType.setText(Utility.fromHtml(eventTypes));
            vh.eventType.setVisibility(View.VISIBLE);
        } else {
            vh.eventType.setVisibility(View.GONE);
        }


        return converView;
    }


    public static class ViewHolder {
        /**
         * The five cached views of a row, found once when the row is inflated.
         */
        TextView heading, description, duration, eventType;
        TextView attachment;
    }
}
