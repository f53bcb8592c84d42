/*
 * Binds an exam's subjects to rows giving each subject's name and question count, inflating a row
 * only when no recycled view is passed and looking its two text views up on every bind.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.OnlineExamSubjectModelClass;

import java.util.ArrayList;

/**
 * The subjects of one online exam, listed when its card is expanded (OnlineExamListAdapter).
 */
public class OnlineExamSubjectAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<OnlineExamSubjectModelClass> mSubjects;

    public OnlineExamSubjectAdapter(Context context, ArrayList<OnlineExamSubjectModelClass> subjects) {
        this.mContext = context;
        // The exam JSON may carry no subjects, which Gson leaves as null.
        this.mSubjects = subjects != null ? subjects : new ArrayList<OnlineExamSubjectModelClass>();
    }

    @Override
    public int getCount() {
        // Never null, since the constructor swaps a null list for an empty one.
        return mSubjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_online_exam_subject, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txv_subject_name);
        TextView questions = (TextView) convertView.findViewById(R.id.txv_no_of_questions);
        OnlineExamSubjectModelClass subject = mSubjects.get(position);
        name.setText(subject.getSubjectName());
        // A missing count shows blank text rather than "null Questions", and setting it either way
        // keeps a recycled row from showing its previous subject's count; e.g. 25 gives "25
        // Questions".
        if (subject.getNoOfQuestions() != null) {
            questions.setText(subject.getNoOfQuestions() + " Questions");
        } else {
            questions.setText("");
        }
        return convertView;
    }
}
