/*
 * Fills one row per StaffModelClass and looks up the row's views on every call rather than caching
 * them. Each text field is null-guarded, so a missing value shows as empty text. The message count
 * appears as a badge only when it carries a real number, and the photo goes through Picasso with a
 * placeholder if loading fails.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.StaffModelClass;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the class teacher and subject teachers the parent can write to: photo, name, subject (or
 * "Class Teacher") and the number of messages with that teacher.
 */
public class StaffAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StaffModelClass> staffList;

    public StaffAdapter(Context context, ArrayList<StaffModelClass> staffList) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never need a null check.
        this.staffList = staffList != null ? staffList : new ArrayList<StaffModelClass>();
    }

    @Override
    public int getCount() {
        return staffList.size();
    }

    @Override
    public Object getItem(int position) {
        return staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_staff, parent, false);
        }
        StaffModelClass model = staffList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.txv_staff_name);
        TextView subject = (TextView) convertView.findViewById(R.id.txv_subject);
        TextView count = (TextView) convertView.findViewById(R.id.txv_message_count);
        ImageView photo = (ImageView) convertView.findViewById(R.id.img_staff);

        name.setText(model.getStaffname() != null ? model.getStaffname() : "");
        String subjectText = model.getSubjectName() != null ? model.getSubjectName() : "";
        // Subject and type combine as "subject (type)": "Maths" with "Class Teacher" gives "Maths
        // (Class Teacher)", while an empty subject leaves just "Class Teacher".
        if (model.getType() != null && model.getType().length() > 0) {
            subjectText = subjectText.length() > 0 ? subjectText + " (" + model.getType() + ")" : model.getType();
        }
        subject.setText(subjectText);

        String messageCount = model.getMessageCount();
        // The badge hides for null, empty, "0" or the text "null". Both branches set visibility,
        // so a recycled row never keeps the previous teacher's badge.
        if (messageCount != null && messageCount.length() > 0 && !messageCount.equals("0") && !messageCount.equals("null")) {
            count.setText(messageCount);
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }

        // A non-empty URL other than "null" loads at 50 by 50 pixels, with nopicture shown if
        // loading fails; otherwise the placeholder is set directly.
        if (model.getPhotoUpload() != null && model.getPhotoUpload().length() > 0 && !model.getPhotoUpload().equals("null")) {
            Picasso.get().load(model.getPhotoUpload()).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2)).resize(50, 50).centerCrop().into(photo);
        } else {
            photo.setImageResource(R.drawable.nopicture);
        }
        return convertView;
    }
}
