/*
 * Collects a star rating and a written review, checks them on the main thread, and sends them to
 * the school service from a background task. onActivityCreated reads the organisation and branch
 * ids and the parent's contact details from shared preferences and binds the form. The submit
 * button runs submit, which validates the fields and the network and then starts
 * SaveFeedbackResult with the trimmed values. That task disables the button and shows the spinner,
 * calls SoapObjectProvider off the main thread, and on return shows a retry toast, an error alert
 * or a thank-you dialog.
 */
package com.dalbenia.dis.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.activity.SoapObjectProvider;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.dalbenia.dis.utils.Utility;

import org.ksoap2.serialization.SoapObject;

/**
 * The "feedbackforms" drawer section: the parent rates the school (1 to 5 stars) and writes a
 * review, sent with Save_StudentReviewsRatings. Name, phone and email start from the stored
 * parent details.
 */
public class FeedbackFormsFragment extends Fragment {

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private RatingBar mRatingBar;
    private EditText mNameEt, mPhoneEt, mEmailEt, mCommentsEt;
    private Button mSubmitBtn;
    /**
     * Both ids stay "0" when the preference keys are absent. They are parsed with Integer.parseInt
     * inside the background task, so a non-numeric stored value throws there, leaves soapObject
     * null, and ends in the error alert.
     */
    private String orgId = "0", branchId = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_forms, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context is used for preferences, toasts and the service call, while the
        // activity is kept for dialogs, which need a window to attach to.
        context = activity.getApplicationContext();

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        orgId = preferences.getString("orgnizationIdKey", orgId);
        branchId = preferences.getString("BranchIdKey", branchId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        View view = getView();
        mRatingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        mNameEt = (EditText) view.findViewById(R.id.edt_name);
        mPhoneEt = (EditText) view.findViewById(R.id.edt_phone);
        mEmailEt = (EditText) view.findViewById(R.id.edt_email);
        mCommentsEt = (EditText) view.findViewById(R.id.edt_comments);
        mSubmitBtn = (Button) view.findViewById(R.id.btn_submit);

        // The contact fields start from the stored parent details and stay editable. A missing key
        // gives an empty field, which submit then rejects for the name.
        mNameEt.setText(preferences.getString("ParentNameKey", ""));
        mPhoneEt.setText(preferences.getString("ParentMobileKey", ""));
        mEmailEt.setText(preferences.getString("ParentEmailIdKey", ""));

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String email = mEmailEt.getText().toString().trim();
        String comments = mCommentsEt.getText().toString().trim();
        // getRating returns a float and the cast truncates it, so 3.5 becomes 3, and an untouched
        // bar (0.0) becomes 0 and fails the check below.
        int rating = (int) mRatingBar.getRating();

        // The checks run in a fixed order: rating, name, email, comments. The first failure
        // returns at once, so only that field gets the error and the focus.
        if (rating < 1) {
            Toast.makeText(context, "Please give a rating", Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.length() == 0) {
            mNameEt.setError("Enter your name");
            mNameEt.requestFocus();
            return;
        }
        // Email is optional, and an empty value passes. Only a non-empty value must match
        // Patterns.EMAIL_ADDRESS. The phone is not checked at all.
        if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmailEt.setError("Enter a valid email");
            mEmailEt.requestFocus();
            return;
        }
        if (comments.length() == 0) {
            mCommentsEt.setError("Enter your feedback");
            mCommentsEt.requestFocus();
            return;
        }
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, connected network only a toast is shown. Nothing is sent and the
        // typed text stays in place.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // The values are captured now as final fields, so the background thread never reads
            // the EditTexts.
            new SaveFeedbackResult(name, phone, email, comments, rating).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The AsyncTask parameters and the result are unused, since doInBackground always returns
     * null. The outcome travels in the soapObject field: doInBackground writes it and
     * onPostExecute reads it.
     */
    private class SaveFeedbackResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        final String name, phone, email, comments;
        final int rating;

        SaveFeedbackResult(String name, String phone, String email, String comments, int rating) {
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.comments = comments;
            this.rating = rating;
        }

        @Override
        protected void onPreExecute() {
            // Keeping the button disabled while a request is in flight stops a second tap from
            // sending the same review twice. It is enabled again in onPostExecute.
            mSubmitBtn.setEnabled(false);
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.SaveStudentReviewAndRatings(context, Integer.parseInt(orgId),
                        Integer.parseInt(branchId), name, phone, email, comments, rating);
            } catch (Exception e) {
                // Any failure, whether in parsing the ids or in the call itself, leaves soapObject
                // null, and onPostExecute turns that into the generic alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before the isAdded check, so it cannot stay on screen when
            // the fragment has already gone.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // If the fragment was detached while the call ran, the reply is dropped without
            // touching views or showing dialogs.
            if (!isAdded()) {
                return;
            }
            mSubmitBtn.setEnabled(true);
            if (soapObject == null) {
                Utility.showAlertDialog(activity);
                return;
            }
            try {
                // getProperty throws when the reply lacks this property. The catch below then
                // shows the same retry toast as a "0" reply.
                String reply = soapObject.getProperty("Save_StudentReviewsRatingsResult").toString();
                // "0" means the service refused it; the form keeps what was typed.
                if (reply.equals("0")) {
                    Toast.makeText(context, "Feedback not sent, Try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the review and the stars are cleared, but the name, phone and email
                // are kept for the next submission.
                mCommentsEt.setText("");
                mRatingBar.setRating(0);
                // A non-empty reply other than "1" is shown as the message itself. "1" or an empty
                // reply gives the default text: a reply of "1" shows "Thank you for your
                // feedback.", and a reply of "Saved" shows "Saved".
                new AlertDialog.Builder(activity)
                        .setMessage(reply.length() > 0 && !reply.equals("1")
                                ? reply : "Thank you for your feedback.")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Feedback not sent, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        // Dismissing the spinner here keeps it from leaking past the screen. A later onPostExecute
        // sees it is not showing and skips the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }
}
