/*
 * Binds a list of notifications into list rows, each showing a date, a message and a type, all
 * rendered from HTML. The type string given to the constructor decides how every item is cast: it
 * is compared with the class names of General and Attendance, and any other value, null included,
 * treats items as Transport. getView reuses recycled rows through a ViewHolder kept as the view
 * tag, applies one font loaded from assets, and shows the type line only for General items.
 */
package com.dalbenia.dis.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.Attendance;
import com.dalbenia.dis.model.General;
import com.dalbenia.dis.model.Transport;

import java.util.List;

public class NotificationsTypesAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context mContext;
    /**
     * Overwritten with the position on each getView call and read back within that call; it
     * carries nothing between calls.
     */
    int pos;
    /**
     * Raw list; every element must be of the class named by type, or the cast in getView throws
     * ClassCastException.
     */
    List notificationItems;
    /**
     * Matched case-insensitively against fully qualified names such as
     * com.dalbenia.dis.model.General.
     */
    String type;
    Typeface fontMuseo;


    public NotificationsTypesAdapter(Context context, String type, List notificationItems) {
        this.mContext = context;
        this.notificationItems = notificationItems;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Devices at API 16 (Jelly Bean) or above get the museo asset and older ones the Roboto
        // asset; the typeface is loaded once here and shared by every row.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "museo_sans_500.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
        }
    }

    @Override
    public int getCount() {
        return notificationItems.size();
    }

    @Override
    public Object getItem(int position) {
        return notificationItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        this.pos = pos;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_notification_type, null);
            viewHolder.mDate = (TextView) view.findViewById(R.id.txv_date);
            viewHolder.mMessage = (TextView) view.findViewById(R.id.txv_message);
            viewHolder.mNotificationType = (TextView) view.findViewById(R.id.txv_notification_type);
            viewHolder.mDate.setTypeface(fontMuseo);
            viewHolder.mMessage.setTypeface(fontMuseo);
            viewHolder.mNotificationType.setTypeface(fontMuseo);
            // The holder rides on the view tag, so a recycled view skips the lookups and font
            // setup on later calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null or unmatched type falls through to the Transport branch below.
        if (type != null && type.equalsIgnoreCase(General.class.getName())) {
            viewHolder.mDate.setText(Html.fromHtml(((General) notificationItems.get(this.pos)).getCreatedDate1()));
            viewHolder.mMessage.setText(Html.fromHtml(((General) notificationItems.get(this.pos)).getNotificationMessage()));
            viewHolder.mNotificationType.setText(Html.fromHtml(((General) notificationItems.get(this.pos)).getNotificationType()));
            // Visibility is set on every bind, so the type line is shown only here and hidden in
            // both other branches.
            viewHolder.mNotificationType.setVisibility(View.VISIBLE);
        } else if (type != null && type.equalsIgnoreCase(Attendance.class.getName())) {
            viewHolder.mDate.setText(Html.fromHtml(((Attendance) notificationItems.get(this.pos)).getCreatedDate1()));
            viewHolder.mMessage.setText(Html.fromHtml(((Attendance) notificationItems.get(this.pos)).getNotificationMessage()));
            viewHolder.mNotificationType.setText(Html.fromHtml(((Attendance) notificationItems.get(this.pos)).getNotificationType()));
            viewHolder.mNotificationType.setVisibility(View.GONE);
        } else {
            viewHolder.mDate.setText(Html.fromHtml(((Transport) notificationItems.get(this.pos)).getCreatedDate1()));
            viewHolder.mMessage.setText(Html.fromHtml(((Transport) notificationItems.get(this.pos)).getNotificationMessage()));
            viewHolder.mNotificationType.setText(Html.fromHtml(((Transport) notificationItems.get(this.pos)).getNotificationType()));
            viewHolder.mNotificationType.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the three TextViews of one row.
     */
    public static class ViewHolder {
        TextView mDate;
        TextView mMessage;
        TextView mNotificationType;
    }
}
