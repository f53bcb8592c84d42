/*
 * Runs one screen in three modes chosen by the launching intent's scan_type extra: mode 0 feeds
 * camera frames to a barcode detector and returns the first barcode seen, mode 1 checks a typed
 * code against the sent_otp extra, and mode 2 lets the user pick an exit time that must come after
 * the in_time extra. Each mode ends by setting result code 0 with an intent carrying a scan_type
 * extra, then finishing. The camera source starts when the preview surface is created, and only if
 * camera permission is already granted. It stops when the surface goes away, on stop and on back,
 * and is released on destroy. A scanner bar sweeps over the scan area once layout has measured it.
 */
package com.dalbenia.dis.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MCBScannerActivity extends AppCompatActivity implements
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener,
        View.OnClickListener {


    private static final String TAG = MCBScannerActivity.class.getName();

    View scannerBar;
    RelativeLayout scannerLayout;
    ObjectAnimator animator;

    SurfaceView cameraPriview;
    Intent intent;
    TextView textInfo;


    /**
     * Mode read from the intent in init: 0 scan, 1 code check, 2 exit time; it also picks the
     * screen title.
     */
    int scanType = 0;
    TextView mobileNumTv, verifyMeTv, saveOutTimeTV;
    EditText otpEt, outTimeEt;
    /**
     * Both are filled only in mode 1, and verifyMe compares the typed code against originalOpt.
     */
    String originalOpt, mobileNumber;
    CameraSource cameraSource;
    TimePickerDialog timePickerDialog;
    /**
     * Starts at creation time, so the first picker opens at the current time; onTimeSet overwrites
     * only the time fields.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * mSelectedOutTimeStr is returned as out_time on save; mInTimeStr is parsed with the same
     * hh:mm:ss a pattern as picked times.
     */
    String mSelectedOutTimeStr = " ", mInTimeStr;
    /**
     * Set by checkIsValidOutTime on each successful parse and read by the save button.
     */
    boolean isValidTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_or_barcode_scan);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        init();

        cameraPriview = (SurfaceView) findViewById(R.id.surface);
        // No format restriction is set, so the detector reports any barcode format it supports.
        final BarcodeDetector detector = new BarcodeDetector.Builder(MCBScannerActivity.this)
                .build();
        cameraSource = new CameraSource.Builder(MCBScannerActivity.this, detector)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(1600, 1024)
                .build();
        cameraPriview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

                // Start is skipped without an already granted camera permission, and nothing here
                // asks for it, so it must be granted before this screen opens.
                if (ActivityCompat.checkSelfPermission(MCBScannerActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                try {
                    cameraSource.start(cameraPriview.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stopping here pairs with the start in surfaceCreated, so the source restarts
                // each time the surface is recreated.
                cameraSource.stop();
            }
        });

        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }


            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // If a frame holds several barcodes only the first array entry is returned;
                // Barcode is Parcelable, so the whole object goes into ScanValue.
                if (barcodes.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("ScanValue", barcodes.valueAt(0));
                        intent.putExtra("scan_type", 0);
                        // Every mode uses result code 0, so the caller must tell outcomes apart by
                        // the scan_type extra.
                        setResult(0, intent);

                        finish();
                }
            }

        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                // Home finishes the screen without a result intent, then the call still goes on to
                // the superclass.
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        intent = getIntent();

        mobileNumTv = (TextView) findViewById(R.id.txv_mobilenumber);
        otpEt = (EditText) findViewById(R.id.edt_code);
        verifyMeTv = (TextView) findViewById(R.id.txv_verifyme);
        outTimeEt = (EditText) findViewById(R.id.edt_time);
        saveOutTimeTV = (TextView) findViewById(R.id.txv_save);

        textInfo = (TextView) findViewById(R.id.text_info);
        Typeface font = Typeface.createFromAsset(getAssets(), "myriadpro.ttf");
        textInfo.setTypeface(font);

        outTimeEt.setOnClickListener(this);
        saveOutTimeTV.setOnClickListener(this);

        scannerLayout = (RelativeLayout) findViewById(R.id.scannerLayout);
        scannerBar = (View) findViewById(R.id.scannerBar);
        animator = null;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scannerBar.getLayoutParams();

        // With any extras the mode comes from scan_type (0 if missing) and the bar gets the
        // smaller negative top margin; with no extras the mode is 0 and the larger margin applies.
        if (intent.getExtras() != null) {

            scanType = intent.getIntExtra("scan_type", 0);

            if (scanType == 1) {

                originalOpt = intent.getStringExtra("sent_otp");
                mobileNumber = intent.getStringExtra("mobile_number");

                mobileNumTv.setText(mobileNumber);
            } else if (scanType == 2) {

                mInTimeStr = intent.getStringExtra("in_time");
            }

            layoutParams.setMargins(0, -280, 0, 0);
            scannerBar.setLayoutParams(layoutParams);

        } else {
            scanType = 0;

            layoutParams.setMargins(0, -460, 0, 0);
            scannerBar.setLayoutParams(layoutParams);
        }

        // A scan_type outside 0 to 2 leaves the default title.
        if (scanType == 0)
            setTitle("Scan");
        else if (scanType == 1)
            setTitle("Update In Time");
        else if (scanType == 2)
            setTitle("Update Out Time");


        verifyMeTv.setOnClickListener(this);

        startScannerAnimation();
    }


    private void startScannerAnimation() {

        // Sizes are zero before the first layout pass, so the animation is built in a one-shot
        // layout listener that removes itself before reading the bounds.
        scannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                scannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The removeOnGlobalLayoutListener name exists only from Jelly Bean onward; older
                // versions have only the older method name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    scannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    scannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Example: a layout at y 200 with height 600 sweeps the bar's translationY from
                // 200 to 800.
                float topY = scannerLayout.getY();
                float bottomY = topY + scannerLayout.getHeight();

                // Sweep the scanner bar up and down over the scan area indefinitely
                animator = ObjectAnimator.ofFloat(scannerBar, "translationY",
                        topY, bottomY);
                // REVERSE with INFINITE bounces the bar 3000 ms each way until onDestroy cancels
                // it.
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(3000);
                animator.start();
            }

        });
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onStop() {
        super.onStop();
        // The surface callback restarts the camera when the preview surface is created again.
        cameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator stays null if the layout listener never ran.
        if (animator != null) {
            animator.cancel();
        }
        // After release the camera source cannot be restarted, so this comes last.
        cameraSource.release();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result intent.
        super.onBackPressed();
        cameraSource.stop();
        finish();
    }


    private void showOutTimePicker() {

        // The final true selects 24-hour mode, and the picker is seeded from calendar, so
        // reopening it shows the last picked time.
        timePickerDialog = TimePickerDialog.newInstance(
                MCBScannerActivity.this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                true);
        timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
    }

    private boolean checkIsValidOutTime(String inTimeStr, String outTimeStr) {
        // Parsed times carry no date, so the comparison stays within one day: in 11:00:00 PM and
        // out 01:00:00 AM is rejected, and so are equal times.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a", Locale.US);

        try {
            Date dateIn = sdf.parse(inTimeStr);
            Date dateOut = sdf.parse(outTimeStr);

            if (dateIn.before(dateOut)) {

                isValidTime = true;
                return true;
            } else {
                isValidTime = false;

                Toast.makeText(getApplicationContext(), "In valid exit time", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txv_verifyme:

                verifyMe();

                break;

            case R.id.edt_time:
                showOutTimePicker();
                break;

            case R.id.txv_save:
                // Save works only after a picked time has passed the check.
                if (isValidTime) {
                    Intent intent = new Intent();
                    intent.putExtra("ScanValue", "null");
                    intent.putExtra("out_time", mSelectedOutTimeStr);
                    intent.putExtra("scan_type", 2);
                    setResult(0, intent);

                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "Select exit time", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void verifyMe() {
        // The match ignores case and surrounding spaces in the typed text.
        if (originalOpt.equalsIgnoreCase(otpEt.getText().toString().trim())) {
            {
                Intent intent = new Intent();
                intent.putExtra("ScanValue", "null");
                intent.putExtra("scan_type", 1);
                setResult(0, intent);

                finish();
            }
        } else {
            // A wrong code clears the field so the user must type it again.
            otpEt.setText("");
            Toast.makeText(getApplicationContext(), "Invalid OTP!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // Only hour, minute and second change, so the date part stays the creation day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        // The 24-hour pick is formatted as 12-hour with AM or PM to fit the parse pattern, e.g.
        // 14:05:09 becomes 02:05:09 PM.
        if (checkIsValidOutTime(mInTimeStr, timeFormatter.format(calendar.getTime()))) {

            outTimeEt.setText(timeFormatter.format(calendar.getTime()));

        }

        // This is stored even when the check fails, and save still depends on isValidTime.
        mSelectedOutTimeStr = timeFormatter.format(calendar.getTime());

    }
}
