package com.dalbenia.dis.model;

/**
 * One gallery attachment. attachmentType 2 is a YouTube link; other values are files. The list is
 * passed to the detail screen as JSON made by Gson from these field names.
 */
public class AttachmentModel {

    int attachmentId;
    int attachmentType;
    String fileName;
    String filePath;

    public int getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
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
}
