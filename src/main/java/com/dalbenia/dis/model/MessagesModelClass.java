package com.dalbenia.dis.model;

import android.view.View;

import java.util.ArrayList;

/**
 * One message, announcement, diary or lunch-menu entry (the same holder serves all four lists).
 * Every value is text, including the id (parsed with Integer.parseInt when sorting) and the file
 * status ("Yes" when there is an attachment); duration is the date text.
 */
public class MessagesModelClass {

    String ids;
    String heading;
    String description;
    String duration;
    String month;
    String year;
    /**
     * Read state of a message, as stored in the local Messages table.
     */
    int status;
    String filePath;
    String fileName;
    String announceFrom;
    String fileStatus;
    String messageFrom;
    String messageTo;
    String fromId;
    String toId;
    String replyId;
    ArrayList<FilePathModelClass> fileList;
    ArrayList<FilePathModelClass> videoOrImgList;
    /**
     * The row view this item was last bound to, kept so a long press can clear the highlight of
     * every row.
     */
    View view;

    public String getIds() {
        return ids;
    }

    public void setIDs(String ids) {
        this.ids = ids;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    public String getAnnounceFrom() {
        return announceFrom;
    }

    public void setAnnounceFrom(String announceFrom) {
        this.announceFrom = announceFrom;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public ArrayList<FilePathModelClass> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePathModelClass> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FilePathModelClass> getVideoOrImgList() {
        return videoOrImgList;
    }

    public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
        this.videoOrImgList = videoOrImgList;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
