package com.dalbenia.dis.utils;

/**
 * Holder for the alert dialogs of a screen. LoginActivity keeps one instance as a field; the
 * dialogs themselves are shown through {@link Utility#showAlertDialog(android.app.Activity)} and
 * {@link Utility#showInfoDialog(android.app.Activity, String)}.
 */
public class AlertDialogManager {

    public AlertDialogManager() {
    }
}
