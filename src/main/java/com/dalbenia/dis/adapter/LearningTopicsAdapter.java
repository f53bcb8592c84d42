/*
 * Binds a chapter's topics to grid cells showing the topic name, each with an exercise link. The
 * subject name and id and the chapter id come once through the constructor and are shared by every
 * row; each bind attaches a fresh listener to the link that captures the row's topic and starts
 * LearningAssessmentQuestionsActivity with those values plus the topic's id and name as extras.
 * The cell itself gets no listener here.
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

import com.dalbenia.dis.activity.LearningAssessmentQuestionsActivity;
import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.LearningTopicModelClass;

import java.util.ArrayList;

/**
 * The topics of one chapter. A tap on the cell is handled by LearningTopicsFragment (it opens the
 * topic's content); the cell's "Exercise" link opens the topic's exercise questions.
 */
public class LearningTopicsAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private ArrayList<LearningTopicModelClass> topics;
    private String subjectName, subjectGUID;
    private int chapterId;
    private LayoutInflater inflater;

    public LearningTopicsAdapter(Context context, Activity activity, ArrayList<LearningTopicModelClass> topics,
                                 String subjectName, String subjectGUID, int chapterId) {
        this.context = context;
        this.activity = activity;
        this.topics = topics;
        this.subjectName = subjectName;
        this.subjectGUID = subjectGUID;
        this.chapterId = chapterId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null topic list counts as empty.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_learning_topics, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txv_topic_name);
        TextView exercise = (TextView) convertView.findViewById(R.id.txv_topic_exercise);

        final LearningTopicModelClass topic = topics.get(position);
        name.setText(topic.getTopicName());

        // Set on every bind because a recycled cell must send the topic it now shows, not the one
        // it was inflated for.
        exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LearningAssessmentQuestionsActivity.class);
                // The chapter id is the same for every row, since one adapter serves one chapter.
                intent.putExtra("ChapterId", chapterId);
                intent.putExtra("SubjectName", subjectName);
                intent.putExtra("SubjectGUID", subjectGUID);
                intent.putExtra("TopicId", topic.getTopicId());
                intent.putExtra("TopicName", topic.getTopicName());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
