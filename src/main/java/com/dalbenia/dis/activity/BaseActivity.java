/*
 * Asks at run time for the storage write and read permissions and reacts to the user's answer.
 * getMultiplePermissions uses addPermission to collect each of the two that is not yet granted,
 * then requests them together under one request code. onRequestPermissionsResult checks the answer
 * for that code. If either permission is still denied, it either points the user to the app
 * settings with a toast or shows a dialog whose OK button calls getMultiplePermissions again.
 * Activities that extend this class get this flow.
 */
package com.dalbenia.dis.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {




    @TargetApi(Build.VERSION_CODES.M)
    public void getMultiplePermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        // Every permission not yet granted ends up here, whatever addPermission returns; an empty
        // list means both are granted and no request is made.
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");

        if (permissionsList.size() > 0) {
            // Both missing permissions go out in one system request, so onRequestPermissionsResult
            // receives their results together.
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }
    /**
     * Ties the request made in getMultiplePermissions to the matching branch of
     * onRequestPermissionsResult; a different value there would make that method ignore the
     * answer.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Wrapping the activity in MyDialogTheme styles the dialog; it has only a positive OK
        // button, wired to okListener.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme)
        )
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Adds the permission to the list whenever it is not granted. Returns true if it is
        // already granted, or if it is denied but the system says a rationale should be shown.
        // Returns false only for a denied permission with no rationale to show, such as one never
        // asked for before.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // Both permissions start as granted, so one missing from the result arrays counts
                // as granted, for example when only one was requested; results that are present
                // overwrite these defaults.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both storage permissions
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&     perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                    // All Permissions Granted
                } else {
                    // Permission Denied
                    Log.d("Permissions", "Some permissions are not granted ask again ");

                    // When neither permission has a rationale to show, the toast sends the user to
                    // the app's settings page instead of asking again; otherwise the dialog offers
                    // a new request.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)&& !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                    {
                        Toast.makeText(BaseActivity.this, "Go to settings-->Apps-->"+getResources().getString(R.string.app_name)+" and enable permissions", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        showDialogOK("Storage Permission required for this app to download attachments. Please grant permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Runs the whole request flow again, which only asks
                                                // for the permissions still missing.
                                                getMultiplePermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                });
                    }

                }
            }
        }
    }


}
