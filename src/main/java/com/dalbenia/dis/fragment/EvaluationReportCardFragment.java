package com.dalbenia.dis.fragment;

import com.dalbenia.dis.activity.SoapObjectProvider;

import org.ksoap2.serialization.SoapObject;

/**
 * Drawer section "evaluationreportcard": the same term list as ReportCardFragment, loaded with
 * get_EvaluationReportCardTerms (an array of TermID and TermName); a tap opens ReportCardActivity.
 */
public class EvaluationReportCardFragment extends ReportCardFragment {

    @Override
    protected SoapObject getTerms() {
        return SoapObjectProvider.GetEvaluationReportCardTerms(context, Integer.parseInt(mStudentEnrollmentID),
                Integer.parseInt(mAcademicYearId));
    }

    @Override
    protected String getResultName() {
        return "get_EvaluationReportCardTermsResult";
    }
}
