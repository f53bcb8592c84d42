package com.dalbenia.dis.activity;

import android.os.Bundle;

/**
 * Result of one IPE exam, opened from ExamsDetailsAdapter (type 1) with the same extras as
 * ObjectiveDetailActivity (ExaminationID, ExamName, Date, TypeId). It shows the same subject-wise
 * and question-wise tabs, whose get_StudentMarks calls carry Type 1.
 */
public class IPEDetailActivity extends ObjectiveDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("IPE Result");
    }
}
