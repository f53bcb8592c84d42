/*
 * Stand-in for the YouTubeExtractor library's YtFile: one stream of a video, with its download URL.
 * The stand-in extractor never finds a stream (see YouTubeExtractor).
 */
package at.huber.youtubeExtractor;

public class YtFile {

    private final String mUrl;

    YtFile(String url) {
        mUrl = url;
    }

    /** Where the stream can be downloaded. */
    public String getUrl() {
        return mUrl;
    }
}
