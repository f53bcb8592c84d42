/*
 * Fills one row per student who liked an item, with photo, name and class, and looks up the views
 * on every call. It also owns classAndSection, the package-private helper that
 * StudentCommentsListAdapter calls as well, so a change to its format affects both lists.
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
import com.dalbenia.dis.model.ConversationLikesStudentModel;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the students who liked a conversation topic or comment: photo, name and class.
 */
public class StudentLikesListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ConversationLikesStudentModel> studentList;

    public StudentLikesListAdapter(Context context, ArrayList<ConversationLikesStudentModel> studentList) {
        this.context = context;
        // A null list becomes an empty one, so the list simply shows no rows.
        this.studentList = studentList != null ? studentList : new ArrayList<ConversationLikesStudentModel>();
    }

    @Override
    public int getCount() {
        return studentList.size();
    }

    @Override
    public Object getItem(int position) {
        return studentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_student_likes, parent, false);
        }
        ConversationLikesStudentModel model = studentList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.txv_Name);
        TextView className = (TextView) convertView.findViewById(R.id.txv_class);
        ImageView photo = (ImageView) convertView.findViewById(R.id.img);
        name.setText(model.getStudentName() != null ? model.getStudentName() : "");
        className.setText(classAndSection(model.getClassName(), model.getSection()));
        // Any non-empty path is loaded at 40 by 40 pixels with nopicture as the error image;
        // otherwise the placeholder is set directly.
        if (model.getPhotoUpload() != null && model.getPhotoUpload().length() > 0) {
            Picasso.get().load(model.getPhotoUpload()).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2)).resize(40, 40).centerCrop().into(photo);
        } else {
            photo.setImageResource(R.drawable.nopicture);
        }
        return convertView;
    }

    /**
     * Joins class and section with " - ", dropping the separator when either side is null or
     * empty. Examples: ("VII", "A") gives "VII - A", (null, "A") gives "A", ("VII", "") gives
     * "VII" and (null, null) gives "".
     */
    static String classAndSection(String className, String section) {
        String text = className != null ? className : "";
        if (section != null && section.length() > 0) {
            text = text.length() > 0 ? text + " - " + section : section;
        }
        return text;
    }
}
