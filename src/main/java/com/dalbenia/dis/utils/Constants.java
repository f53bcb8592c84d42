package com.dalbenia.dis.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * App-wide constants and small static helpers: input validation, dialogs, keyboard and text
 * helpers.
 */
public class Constants {

    /**
     * Base URL of the REST service that ApiClient.getClient() talks to (the DesignMate course
     * pack service). Must end with "/". It points at the school's service stand-in, the same
     * host and port as the service_url string resource; change both together.
     */
    public static final String API_BASE_URL = "http://127.0.0.1:8765/";

    /** Digits only, at least one. */
    private static final Pattern NUMBERS_ONLY = Pattern.compile("^[0-9]+$");
    /** Letters only, at least one. */
    private static final Pattern ALPHABETS_ONLY = Pattern.compile("^[A-Za-z]+$");
    /** Letters and digits only, with at least one of each. */
    private static final Pattern ALPHA_NUMERIC = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$");
    /** 10 to 13 digits, optionally starting with "+". */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^\\+?[0-9]{10,13}$");

    private Constants() {
    }

    /** True when the text is made of digits only. */
    public static boolean isValidNumber(String value) {
        return value != null && NUMBERS_ONLY.matcher(value).matches();
    }

    /** True when the text is made of letters only. */
    public static boolean isValidAlphabets(String value) {
        return value != null && ALPHABETS_ONLY.matcher(value).matches();
    }

    /** True when the text has only letters and digits, and at least one of each. */
    public static boolean isValidNumChar(String value) {
        return value != null && ALPHA_NUMERIC.matcher(value).matches();
    }

    /** True for a well-formed e-mail address. */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * True for a phone number of 10 to 13 digits, optionally starting with "+". Spaces and
     * dashes are ignored.
     */
    public static boolean isValidPhoneNum(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }
        String digits = phoneNo.trim().replace(" ", "").replace("-", "");
        return PHONE_NUMBER.matcher(digits).matches();
    }

    /**
     * The standard alert shown when a server call fails or its reply cannot be used.
     */
    public static void showAlertDialog(Activity activity) {
        Utility.showAlertDialog(activity);
    }

    /**
     * An alert with the given title and message and an OK button.
     */
    public static void showAlertDialog(Activity activity, String title, String message) {
        Utility.showMessageDialog(activity, title, message);
    }

    /**
     * The same alert as {@link #showAlertDialog(Activity, String, String)} for callers that only
     * hold a Context.
     */
    public static void showAlertDialogContext(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Utility.showMessageDialog((Activity) context, title, message);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Hides the soft keyboard from the activity's focused view (or its window).
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the (HTML) text in the view with web addresses, e-mail addresses and phone numbers
     * made clickable.
     */
    @SuppressWarnings("deprecation")
    public static void addLinkify(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(Html.fromHtml(text == null ? "" : text));
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    /**
     * Blurs the bitmap with a 3x3 Gaussian kernel (weights 1-2-1 squared, doubled) run through
     * ConvolutionMatrix with Factor 32 (the sum of the weights) and Offset 0, so it keeps its
     * brightness. Used for the icons of attachments that are not downloaded yet.
     */
    public static Bitmap applyGaussianBlur(Bitmap source) {
        double[][] gaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(gaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(source, convMatrix);
    }
}
