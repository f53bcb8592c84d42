/*
 * Shows one row per transport notification, with a ViewHolder caching the two text views and the
 * font applied once when a row is inflated. The message is parsed as HTML, so markup in it renders
 * as styled text, and the date is shown as given.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.TransportNotificationsModelClass;

import java.util.ArrayList;

/**
 * One transport notification per row: its message and its date.
 */
public class TransportNotificationsAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    Typeface fontMuseo;
    ArrayList<TransportNotificationsModelClass> mNotificationsList;

    public TransportNotificationsAdapter(Context context, ArrayList<TransportNotificationsModelClass> notificationsList) {
        this.mContext = context;
        this.mNotificationsList = notificationsList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is read from assets once per adapter and reused by every row.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "myriadpro.ttf");
    }

    @Override
    public int getCount() {
        return mNotificationsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNotificationsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_transport_notifications, parent, false);
            holder = new ViewHolder();
            holder.mMessage = (TextView) convertView.findViewById(R.id.txv_notification_message);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_notification_date);
            holder.mMessage.setTypeface(fontMuseo);
            holder.mDate.setTypeface(fontMuseo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportNotificationsModelClass tnmc = mNotificationsList.get(position);
        String message = tnmc.getNotificationMessage();
        // Html.fromHtml turns tags into styling; a null message is replaced by an empty string
        // before parsing.
        holder.mMessage.setText(Html.fromHtml(message == null ? "" : message));
        // The date string from getCreatedDate1 is shown unchanged.
        holder.mDate.setText(tnmc.getCreatedDate1());
        return convertView;
    }

    /**
     * Holds the views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView mMessage, mDate;
    }
}
