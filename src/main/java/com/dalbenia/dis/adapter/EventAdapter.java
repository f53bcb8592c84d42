/*
 * Fills one row per event through a ViewHolder stored in the view tag. Name and classes are
 * rendered as HTML and the date is shown as given. A small image marks rows whose file path is
 * set. Visibility is set in both branches for classes and attachment so recycled rows do not keep
 * an earlier row's state.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.EventModelClass;

import java.util.ArrayList;

/**
 * One monthly event (or synopsis) per row: its name, the classes it is for, its date and an
 * attachment mark when it has a file.
 */
public class EventAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<EventModelClass> mEventList;

    public EventAdapter(Context context, ArrayList<EventModelClass> eventList) {
        this.mContext = context;
        this.mEventList = eventList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return mEventList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_event, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.txv_event_name);
            holder.mClasses = (TextView) convertView.findViewById(R.id.txv_event_classes);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_event_date);
            holder.mAttachment = (ImageView) convertView.findViewById(R.id.img_event_attachment);
            holder.mName.setTypeface(fontMuseo);
            holder.mClasses.setTypeface(fontMuseo);
            holder.mDate.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EventModelClass emc = mEventList.get(position);
        // A null name is shown as empty text, because fromHtml is passed "".
        holder.mName.setText(Html.fromHtml(emc.getEventName() == null ? "" : emc.getEventName()));
        String classes = emc.getClassNames();
        // Empty or "null" class text removes the line entirely, and the row shrinks with it.
        if (classes != null && classes.length() > 0 && !classes.equalsIgnoreCase("null")) {
            holder.mClasses.setText(Html.fromHtml(classes));
            holder.mClasses.setVisibility(View.VISIBLE);
        } else {
            holder.mClasses.setVisibility(View.GONE);
        }
        holder.mDate.setText(emc.getCreatedDate());
        String filePath = emc.getFilePath();
        // The path is trimmed before the check, so a path of spaces alone counts as no attachment.
        // Only the presence of the file is marked.
        if (filePath != null && filePath.trim().length() > 0 && !filePath.equalsIgnoreCase("null")) {
            holder.mAttachment.setVisibility(View.VISIBLE);
        } else {
            holder.mAttachment.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mName, mClasses, mDate;
        ImageView mAttachment;
    }
}
