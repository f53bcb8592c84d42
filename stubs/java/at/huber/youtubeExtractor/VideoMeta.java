/*
 * Stand-in for the YouTubeExtractor library's VideoMeta: the title, author, length and so on of a
 * video. The stand-in extractor never finds a video (see YouTubeExtractor), so this is only the
 * type of the argument it passes (always null).
 */
package at.huber.youtubeExtractor;

public class VideoMeta {

    private VideoMeta() {
    }
}
