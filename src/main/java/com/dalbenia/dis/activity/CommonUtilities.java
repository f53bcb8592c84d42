package com.dalbenia.dis.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and a helper for passing messages to any screen listening for DISPLAY_MESSAGE_ACTION.
 */
public final class CommonUtilities {

     static  final String TAG = "AndroidHive GCM";


   public static final String SERVER_URL = "http://www.portal.example/";

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.dalbenia.laurelglobal.activity.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static  void displayMessage(Context context, String message) {
        // Receivers registered for this action get the text under EXTRA_MESSAGE. The broadcast is
        // sent without a permission, so any receiver for the action can read it.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        
    }
    
}
