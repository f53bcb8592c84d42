/*
 * Stand-in for the FolioReader EPUB reader library. Showing an e-book is a whole reader UI that
 * this build does not include: openBook() shows nothing.
 */
package com.folioreader;

import android.content.Context;

public class FolioReader {

    private static FolioReader sInstance;

    private FolioReader() {
    }

    /** The one reader of the process; the context is not needed by the stand-in. */
    public static synchronized FolioReader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FolioReader();
        }
        return sInstance;
    }

    /** Opens the EPUB file at the given path (the stand-in shows nothing). */
    public synchronized FolioReader openBook(String assetOrSdcardPath) {
        return this;
    }
}
