package com.dalbenia.dis.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * One attachment (file, image or video) shown in the detail screens, together with the views of
 * the row it is currently bound to. Only the text fields, the attachment type and the downloaded
 * flag go into a Parcel; the view references are not parcelled and come back null.
 */
public class FilePathModelClass implements Parcelable {

    String fileName;
    String filePath;
    String displayFileName;
    /**
     * 2 marks a YouTube link in the gallery; other values are files.
     */
    int attachmentType;
    boolean downloaded;

    /**
     * Views of the row this attachment was last bound to. They keep that row's Context reachable
     * for as long as this object is.
     */
    ImageView downloadImage;
    ImageView image;
    VideoView videoView;
    ProgressBar pBar;
    SimpleExoPlayerView playerView;

    public FilePathModelClass() {
    }

    protected FilePathModelClass(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        displayFileName = in.readString();
        attachmentType = in.readInt();
        downloaded = in.readByte() != 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(ImageView downloadImage) {
        this.downloadImage = downloadImage;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * The lower-case "p" in getpBar/setpBar copies the field name. Keep these exact names, because
     * callers refer to them as written.
     */
    public ProgressBar getpBar() {
        return pBar;
    }

    public void setpBar(ProgressBar pBar) {
        this.pBar = pBar;
    }

    public SimpleExoPlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(SimpleExoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(displayFileName);
        dest.writeInt(attachmentType);
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }

    public static final Creator<FilePathModelClass> CREATOR = new Creator<FilePathModelClass>() {
        @Override
        public FilePathModelClass createFromParcel(Parcel in) {
            return new FilePathModelClass(in);
        }

        @Override
        public FilePathModelClass[] newArray(int size) {
            return new FilePathModelClass[size];
        }
    };
}
