/*
 * Stand-in for the YouTubeExtractor library: finds the stream URLs of a YouTube video by reading
 * YouTube's pages, which this build cannot reach. extract() therefore always reports failure: the
 * subclass's onExtractionComplete is called with null streams and null meta data, on the main
 * thread after extract() returns, as the library reports a failed extraction.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    private final Context mContext;

    public YouTubeExtractor(Context context) {
        mContext = context;
    }

    /**
     * Receives the result: the streams keyed by YouTube format number (itag), and the video's meta
     * data; both null when extraction failed.
     */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /**
     * Starts extracting the streams of the video at youtubeLink. parseDashManifest and
     * includeWebM choose which kinds of stream are looked for.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onExtractionComplete(null, null);
            }
        });
    }
}
