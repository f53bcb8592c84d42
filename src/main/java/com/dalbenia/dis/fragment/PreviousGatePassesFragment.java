package com.dalbenia.dis.fragment;

import android.content.Context;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;

import org.ksoap2.serialization.SoapObject;

/**
 * Gate pass tab 2: the child's earlier gate passes (GET_StudentGatePass), approved or rejected,
 * listed as PreApprovedGatePassFragment lists today's.
 */
public class PreviousGatePassesFragment extends PreApprovedGatePassFragment {

    @Override
    protected int layout() {
        return R.layout.fragment_previous_gate_passes;
    }

    @Override
    protected SoapObject loadGatePasses(Context context, int studentEnrollmentId, int academicYearId) {
        return SoapObjectProvider.getStudentGatePass(context, studentEnrollmentId, academicYearId);
    }

    @Override
    protected String resultName() {
        return "GET_StudentGatePassResult";
    }
}
