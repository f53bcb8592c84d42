/*
 * Older list adapter that shows each MessagesModelClass as a row with its HTML description and the
 * leading number of its duration written as an ordinal, such as "21st". A row is inflated only
 * when no recycled view is passed, its two text views are cached in a ViewHolder kept as the
 * view's tag, and both are refilled on each getView call.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.MessagesModelClass;

import java.util.ArrayList;

public class ClassDairyAdapterOld extends BaseAdapter {
    public Context mContext;
    ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    public LayoutInflater inflater;
    Typeface fontMuseo;
    private int pos;

    public ClassDairyAdapterOld(Context context, ArrayList<MessagesModelClass> messagesList) {
        mContext = context;
        this.mMessagesList = messagesList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "myriadpro.ttf");
    }

    public int getCount() {

        // A size of zero gives the same result as returning the size directly, so an empty list
        // yields no rows.
        if (mMessagesList.size() <= 0)
            return 0;
        return mMessagesList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // getView reads the entry through this field rather than through the parameter.
        this.pos = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_classdairy_old, null);
            holder.description = (TextView) convertView.findViewById(R.id.description_messages);
            holder.duration = (TextView) convertView.findViewById(R.id.time_duration);

            holder.description.setTypeface(fontMuseo);
            holder.duration.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.description.setText(Html.fromHtml(mMessagesList.get(pos).getDescription()));
        String mTimeMsg = mMessagesList.get(pos).getDuration();
        // getDuration must be non-null and contain a space; only the text before the first space
        // is kept, so a value "22 ..." yields "22".
        String tempTime = mTimeMsg.substring(0, mTimeMsg.indexOf(" "));
        Log.v("NEWDATE ADAPTER", tempTime);
        // Suffixes come from string comparison: "1", "21" and "31" get "st", "2" and "22" get
        // "nd", "3" and "23" get "rd", and anything else, including "11", "12", "13" or "02", gets
        // "th".
        if (tempTime.equalsIgnoreCase("2")) {
            holder.duration.setText(Html.fromHtml(tempTime + "nd"));
        } else if (tempTime.equalsIgnoreCase("3")) {
            holder.duration.setText(Html.fromHtml(tempTime + "rd"));
        } else if (tempTime.equalsIgnoreCase("1")) {
            holder.duration.setText(Html.fromHtml(tempTime + "st"));
        } else if (tempTime.equalsIgnoreCase("21")) {
            holder.duration.setText(Html.fromHtml(tempTime + "st"));
        } else if (tempTime.equalsIgnoreCase("22")) {
            holder.duration.setText(Html.fromHtml(tempTime + "nd"));
        } else if (tempTime.equalsIgnoreCase("23")) {
            holder.duration.setText(Html.fromHtml(tempTime + "rd"));
        } else if (tempTime.equalsIgnoreCase("31")) {
            holder.duration.setText(Html.fromHtml(tempTime + "st"));
        } else {
            holder.duration.setText(Html.fromHtml(tempTime + "th"));
        }
        return convertView;
    }


    public static class ViewHolder {
        TextView description;
        TextView duration;
    }
}
