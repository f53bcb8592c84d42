/*
 * Fills one row per Commdatum, finds its views on every call and null-guards each text so a
 * missing field shows as empty. Class and section come from
 * StudentLikesListAdapter.classAndSection, so both lists format them the same way. The photo loads
 * through Picasso, with a placeholder when there is no path or loading fails.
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
import com.dalbenia.dis.model.Commdatum;
import com.dalbenia.dis.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the comments of a conversation topic: who wrote it, their class, the comment and when.
 */
public class StudentCommentsListAdapter extends BaseAdapter {

    private Context context;
    private List<Commdatum> commentsList;

    public StudentCommentsListAdapter(Context context, List<Commdatum> commentsList) {
        this.context = context;
        // A null list becomes an empty one, so an adapter built before data arrives shows zero
        // rows instead of failing in getCount.
        this.commentsList = commentsList != null ? commentsList : new ArrayList<Commdatum>();
    }

    @Override
    public int getCount() {
        return commentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_student_comments, parent, false);
        }
        Commdatum model = commentsList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.txv_Name);
        TextView className = (TextView) convertView.findViewById(R.id.txv_class);
        TextView comment = (TextView) convertView.findViewById(R.id.txv_comment);
        TextView date = (TextView) convertView.findViewById(R.id.txv_date_time);
        ImageView photo = (ImageView) convertView.findViewById(R.id.img);
        name.setText(model.getStudentName() != null ? model.getStudentName() : "");
        // Class "VIII" with section "B" shows as "VIII - B"; classAndSection covers the cases
        // where either part is missing.
        className.setText(StudentLikesListAdapter.classAndSection(model.getClassName(), model.getSection()));
        comment.setText(model.getComments() != null ? model.getComments() : "");
        // The date is shown exactly as the server string, without reformatting.
        date.setText(model.getCommentCreatedDate() != null ? model.getCommentCreatedDate() : "");
        // Any non-empty path is handed to Picasso at 40 by 40 pixels and falls back to nopicture
        // on error; a null or empty path shows nopicture at once.
        if (model.getPhotoUpload() != null && model.getPhotoUpload().length() > 0) {
            Picasso.get().load(model.getPhotoUpload()).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2)).resize(40, 40).centerCrop().into(photo);
        } else {
            photo.setImageResource(R.drawable.nopicture);
        }
        return convertView;
    }
}
