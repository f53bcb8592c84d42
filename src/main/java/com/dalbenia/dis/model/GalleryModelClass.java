/*
 * Holds one gallery card's text fields and its list of AttachmentModel items, set through the
 * setters and read through the getters.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * One gallery (co-curricular activity) card with its attachments.
 */
public class GalleryModelClass {

    String ids;
    String title;
    String description;
    String date;
    /**
     * Null until setAttachments runs.
     */
    ArrayList<AttachmentModel> attachments;

    public String getIds() {
        return ids;
    }

    /**
     * The setter and getter differ in case (setIDs, getIds) though both reach the ids field; call
     * them by these exact names.
     */
    public void setIDs(String ids) {
        this.ids = ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentModel> attachments) {
        this.attachments = attachments;
    }
}
