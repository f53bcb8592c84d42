package com.dalbenia.dis.model;

/**
 * One file found on the device by the file picker. The natural order is by file name, ignoring
 * case.
 */
public class FileInStorageModel implements Comparable<FileInStorageModel> {

    String filePath;
    String fileName;
    String extension;
    /**
     * When the file was added to the media store (MediaStore DATE_ADDED, in seconds).
     */
    long dateTime;
    /**
     * Size in bytes.
     */
    long size;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int compareTo(FileInStorageModel other) {
        String mine = fileName == null ? "" : fileName;
        String theirs = other.fileName == null ? "" : other.fileName;
        return mine.compareToIgnoreCase(theirs);
    }
}
