/*
 * Looks up the signed-in child's QR code and barcode images and shows them under the child's name
 * and enrolment code. onCreate reads the name, code and the two numeric ids from shared
 * preferences. If a network is connected, it starts GetStudentIdentificationsResult. That task
 * fetches the SOAP reply in the background, then parses it on the main thread. toUrl and showImage
 * turn each path into a Picasso load. When neither image can be shown, the "no codes" text is
 * shown instead.
 */
package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.dis.R;
import com.dalbenia.dis.utils.Constants;
import com.dalbenia.dis.utils.TransparentProgressDialog;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ksoap2.serialization.SoapObject;

/**
 * The child's identification codes (GetStudentIdentifications): the QR code and the barcode
 * images, under the child's name and enrolment code. Started from ProfileTabsActivity's options
 * menu.
 */
public class StudentQRAndBarCodeActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    /**
     * "0" stays in place when a preference key is missing, so parseInt later gets 0 rather than
     * failing on an absent value.
     */
    String studentEnrollmentId = "0", academicYearId = "0";
    TextView mName, mCode, mNoData;
    ImageView mQRCode, mBarCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_qr_and_bar_code);
        getSupportActionBar().setTitle("QR Code");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These two ids are the only inputs to the service call. They are kept as strings and
        // parsed in doInBackground.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mName = (TextView) findViewById(R.id.txv_qr_student_name);
        mCode = (TextView) findViewById(R.id.txv_qr_enrollment_code);
        mNoData = (TextView) findViewById(R.id.txv_no_codes);
        mQRCode = (ImageView) findViewById(R.id.img_qr_code);
        mBarCode = (ImageView) findViewById(R.id.img_bar_code);
        // Name and code come from preferences, not from the reply, so they are filled in even when
        // there is no network or the call fails.
        mName.setText(mSharedPref.getString("Name", ""));
        mCode.setText(mSharedPref.getString("EnrollmentCode", ""));

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks are needed: getActiveNetworkInfo returns null with no network, and a
        // network can be available but not yet connected. With no connection only a toast appears
        // and the task never starts.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetStudentIdentificationsResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** An image path from the service as a URL: "~\QR\a b.png" becomes payonline_url + "/QR/a%20b.png". */
    private String toUrl(String path) {
        path = path.replace("\\", "/").replace(" ", "%20").replace("~", "");
        if (!path.startsWith("http")) {
            path = getResources().getString(R.string.payonline_url) + path;
        }
        return path;
    }

    /**
     * Returns true only when a load was requested, which does not mean the image arrived. A
     * missing path hides the view, so an empty slot takes no space.
     */
    private boolean showImage(String path, ImageView imageView) {
        // optString gives "" for an absent key. The text "null" covers a JSON null or a literal
        // "null" sent by the service.
        if (path == null || path.length() == 0 || path.equalsIgnoreCase("null")) {
            imageView.setVisibility(View.GONE);
            return false;
        }
        imageView.setVisibility(View.VISIBLE);
        // Picasso loads asynchronously. showImage returns before the picture is on screen, and a
        // failed download leaves the view visible but empty.
        Picasso.get().load(toUrl(path)).into(imageView);
        return true;
    }

    /**
     * Reads GetStudentIdentificationsResult: a JSON object, or an array whose first object is used,
     * with the image paths QRCode and BarCode.
     */
    public class GetStudentIdentificationsResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the main thread before doInBackground runs. onPostExecute
            // dismisses it whether or not the call succeeded.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The reply is kept in the soapObject field instead of being returned, so the String
            // result is always null. A non-numeric stored id or a failed call is caught here and
            // leaves soapObject null.
            try {
                soapObject = SoapObjectProvider.GetStudentIdentifications(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The isShowing check keeps dismiss from running on a dialog that is already closed.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    String result = soapObject.getProperty("GetStudentIdentificationsResult").toString();
                    // nextValue returns a JSONObject, a JSONArray or a plain value. Any other kind
                    // leaves codes null and is treated as "no codes", while malformed text throws
                    // into the catch below.
                    Object json = new JSONTokener(result).nextValue();
                    JSONObject codes = null;
                    // An empty array ([]) also falls through with codes null. Both images are then
                    // hidden and the no-data text is shown.
                    if (json instanceof JSONArray && ((JSONArray) json).length() > 0) {
                        codes = ((JSONArray) json).getJSONObject(0);
                    } else if (json instanceof JSONObject) {
                        codes = (JSONObject) json;
                    }
                    boolean shown = false;
                    if (codes != null) {
                        shown = showImage(codes.optString("QRCode"), mQRCode);
                        // The call comes before "|| shown" so the barcode is still loaded when the
                        // QR code already succeeded. Written the other way round, short-circuiting
                        // would skip it.
                        shown = showImage(codes.optString("BarCode"), mBarCode) || shown;
                    } else {
                        mQRCode.setVisibility(View.GONE);
                        mBarCode.setVisibility(View.GONE);
                    }
                    // The no-data text appears only when both paths were missing, for example
                    // QRCode "" and BarCode "null".
                    mNoData.setVisibility(shown ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    // A missing GetStudentIdentificationsResult property or a JSON error ends the
                    // screen after the toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // A null reply means doInBackground caught an exception or the call returned
                // nothing. Constants shows its alert and the screen stays open.
                Constants.showAlertDialog(StudentQRAndBarCodeActivity.this);
            }
        }
    }
}
