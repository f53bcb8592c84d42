package com.dalbenia.dis.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: preferences, fonts, network checks, dialogs, text
 * formatting and a few view tweaks.
 */
public class Utility {

    private static final String TAG = "Utility";

    /**
     * Request code used when the user is sent to turn location on. LoginActivity checks the
     * location again when a result with this code comes back.
     */
    public static final int REQUEST_CHECK_LOCATION_SETTINGS = 1000;

    /** The app keeps all its settings in the preferences file named "". */
    private static final String PREFS_NAME = "";

    /** The app font, bundled in assets. */
    private static final String APP_FONT = "myriadpro.ttf";

    private static Typeface sAppFont;

    /**
     * Matches the video id in the usual YouTube link forms: watch?v=ID, youtu.be/ID, embed/ID,
     * v/ID and shorts/ID.
     */
    private static final Pattern YOUTUBE_ID_PATTERN = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{6,})");

    private Utility() {
    }

    /**
     * The shared preferences file every screen reads and writes.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The app font (Myriad Pro from assets).
     */
    public static Typeface getFontStyle(Context context) {
        if (sAppFont == null) {
            sAppFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), APP_FONT);
        }
        return sAppFont;
    }

    /**
     * True when there is an active network that is connected (or connecting is complete).
     */
    public static boolean hasNetworkConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * The standard alert shown when a server call fails or its reply cannot be used.
     */
    public static void showAlertDialog(Activity activity) {
        showMessageDialog(activity, "Alert",
                "Unable to get a response from the server. Please check your connection and try again.");
    }

    /**
     * A simple information dialog with the given message and an OK button.
     */
    public static void showInfoDialog(Activity activity, String message) {
        showMessageDialog(activity, "Info", message);
    }

    /**
     * Shows a title/message dialog with an OK button.
     */
    static void showMessageDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Turns server HTML into styled text. A null value gives empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * A colour resource as an ARGB value.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Paints the text cursor of the given field in the given colour (used for the white search
     * fields on the coloured tool bars).
     */
    public static void setCursorColor(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                cursor = cursor.mutate();
                cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                GradientDrawable line = new GradientDrawable();
                line.setColor(color);
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        editText.getResources().getDisplayMetrics());
                line.setSize(Math.max(1, width), (int) editText.getTextSize());
                cursor = line;
            }
            editText.setTextCursorDrawable(cursor);
            return;
        }
        // Before API 29 the cursor drawable is only reachable through the private editor fields.
        try {
            Field resField = TextView.class.getDeclaredField("mCursorDrawableRes");
            resField.setAccessible(true);
            int drawableResId = resField.getInt(editText);
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            if (drawable == null || editor == null) {
                return;
            }
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Field cursorField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorField.setAccessible(true);
            cursorField.set(editor, new Drawable[]{drawable, drawable});
        } catch (Exception e) {
            Log.w(TAG, "Cursor colour could not be set", e);
        }
    }

    /**
     * Adds the logged-in user's details to a menu URL so the web page can identify the user:
     * OrgName, OrgId, Username, Password and ServiceURL, the same values the favourites pager
     * sends with a redirect URL. The parameters are appended with "?" or "&" depending on
     * whether the URL already has a query, and values are URL-encoded.
     */
    public static String formURL(Context context, String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        SharedPreferences prefs = getSharedPrefs(context);
        String query = "OrgName=" + Uri.encode(prefs.getString("OrganisationNameKey", ""))
                + "&OrgId=" + Uri.encode(prefs.getString("orgnizationIdKey", ""))
                + "&Username=" + Uri.encode(prefs.getString("usernamekey", ""))
                + "&Password=" + Uri.encode(prefs.getString("passwordkey", ""))
                + "&ServiceURL=" + Uri.encode(prefs.getString("schoolServiceURLKey", ""));
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String separator;
        if (!url.contains("?")) {
            separator = "?";
        } else if (url.endsWith("?") || url.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return url + separator + query + fragment;
    }

    /**
     * Shows the phone number with all but its last 4 digits replaced by "X", for example
     * "9876543210" becomes "XXXXXX3210". Numbers of 4 characters or fewer are fully masked.
     */
    public static String maskPhoneNo(String phoneNo) {
        if (phoneNo == null) {
            return "";
        }
        String trimmed = phoneNo.trim();
        int visible = trimmed.length() > 4 ? 4 : 0;
        StringBuilder masked = new StringBuilder();
        int maskUpTo = trimmed.length() - visible;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (i < maskUpTo && Character.isLetterOrDigit(c)) {
                masked.append('X');
            } else {
                masked.append(c);
            }
        }
        return masked.toString();
    }

    /**
     * Shows the email with the middle of the name part hidden, keeping its first and last
     * character and the domain, for example "parent.name@mail.com" becomes "p*********e@mail.com".
     * Names of one or two characters keep only the first character.
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return "";
        }
        String trimmed = email.trim();
        int at = trimmed.indexOf('@');
        if (at <= 0) {
            return maskPhoneNo(trimmed);
        }
        String name = trimmed.substring(0, at);
        String domain = trimmed.substring(at);
        StringBuilder masked = new StringBuilder();
        masked.append(name.charAt(0));
        if (name.length() <= 2) {
            for (int i = 1; i < name.length(); i++) {
                masked.append('*');
            }
        } else {
            for (int i = 1; i < name.length() - 1; i++) {
                masked.append('*');
            }
            masked.append(name.charAt(name.length() - 1));
        }
        return masked + domain;
    }

    /**
     * The still image YouTube serves for a video link
     * (https://img.youtube.com/vi/&lt;id&gt;/0.jpg). A link that is not a YouTube video is returned
     * unchanged, so the image loader falls back to its placeholder/error image.
     */
    public static String getThumbnailFromYoutubeURL(String videoUrl) {
        if (videoUrl == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID_PATTERN.matcher(videoUrl.trim());
        if (matcher.find()) {
            return "https://img.youtube.com/vi/" + matcher.group(1) + "/0.jpg";
        }
        return videoUrl;
    }

    /**
     * Asks the user to turn location on with the Play services location-settings dialog, started
     * for result with request code {@link #REQUEST_CHECK_LOCATION_SETTINGS} (1000), which the
     * calling activity handles in onActivityResult.
     */
    public static void locationChecker(GoogleApiClient googleApiClient, final Activity activity) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult settingsResult) {
                Status status = settingsResult.getStatus();
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.startResolutionForResult(activity, REQUEST_CHECK_LOCATION_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        Log.w(TAG, "Location settings dialog could not be shown", e);
                    }
                }
            }
        });
    }

    /** Closes a stream, if there is one; a failure to close is only logged. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
