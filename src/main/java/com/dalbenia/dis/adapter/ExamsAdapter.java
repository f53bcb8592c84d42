/*
 * Shows one row per exam of a month with its name and date. The type line is hidden on every row.
 * No holder is kept, so the three text views are looked up again on each getView.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.model.ExamMonthModelClass;

import java.util.ArrayList;

/**
 * Rows of the objective exams of one month (ObjectiveFragment): exam name and date. Taps are
 * handled by the fragment's list item click listener.
 */
public class ExamsAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<ExamMonthModelClass> mExamList;
    LayoutInflater inflater;

    public ExamsAdapter(Context context, ArrayList<ExamMonthModelClass> examList) {
        this.mContext = context;
        this.mExamList = examList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mExamList.size();
    }

    @Override
    public Object getItem(int position) {
        return mExamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_exam_details, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txv_exam_name);
        TextView type = (TextView) convertView.findViewById(R.id.txv_exam_type);
        TextView date = (TextView) convertView.findViewById(R.id.txv_exam_date);
        ExamMonthModelClass exam = mExamList.get(position);
        name.setText(exam.getExamName());
        // Hidden on each bind, not just at inflation, so a recycled row can never show the type
        // line.
        type.setVisibility(View.GONE);
        date.setText(exam.getDateOfExam());
        return convertView;
    }
}
