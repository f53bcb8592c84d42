/*
 * Shows each subject as a grid cell with its name and its uppercased first letter, looking the two
 * text views up on every bind. Each bind attaches a click listener that starts LearningActivity
 * with the tapped index and the subject JSON string given to the constructor; the activity, not
 * the context, is used to start it.
 */
package com.dalbenia.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.LearningActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.LearningSubjectsModelClass;

import java.util.ArrayList;

/**
 * The class's subjects in the learning grid. Tapping a subject opens LearningActivity on that
 * subject, with the whole subject list (as the reply's JSON) for its subject drop-down.
 */
public class LearningSubjectsAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private ArrayList<LearningSubjectsModelClass> subjects;
    /**
     * Passed on unchanged in the intent; this adapter never parses it.
     */
    private String subjectsJson;
    private LayoutInflater inflater;

    public LearningSubjectsAdapter(Context context, Activity activity,
                                   ArrayList<LearningSubjectsModelClass> subjects, String subjectsJson) {
        this.context = context;
        this.activity = activity;
        this.subjects = subjects;
        this.subjectsJson = subjectsJson;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null subject list counts as empty.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_learning_subjects, parent, false);
        }
        TextView initial = (TextView) convertView.findViewById(R.id.txv_subject_initial);
        TextView name = (TextView) convertView.findViewById(R.id.txv_subject_name);

        String subjectName = subjects.get(position).getSubjectName();
        // A null name is treated as empty so length and substring below don't throw.
        if (subjectName == null) {
            subjectName = "";
        }
        name.setText(subjectName);
        // First character uppercased, e.g. "science" gives "S"; an empty name gives a blank
        // initial.
        initial.setText(subjectName.length() > 0 ? subjectName.substring(0, 1).toUpperCase() : "");

        // Replaced on every bind so a recycled cell opens the subject at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LearningActivity.class);
                intent.putExtra("SubjectPos", position);
                intent.putExtra("SubjectsJson", subjectsJson);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
