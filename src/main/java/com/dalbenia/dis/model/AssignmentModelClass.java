package com.dalbenia.dis.model;

import android.view.View;

/**
 * One assignment row. Every value is text, including the id (callers parse it with
 * Integer.parseInt) and the file status ("Yes" when there is an attachment). The "Assgnment"
 * spelling is part of the accessor names the callers use.
 */
public class AssignmentModelClass {

    String ids;
    String heading;
    String description;
    String due;
    String subject;
    String assgnmentStart;
    String assgnmentStatus;
    String maxMarks;
    String assgnmentCategory;
    String fileStatus;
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

    public String getDue() {
        return due;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAssgnmentStart() {
        return assgnmentStart;
    }

    public void setAssgnmentStart(String assgnmentStart) {
        this.assgnmentStart = assgnmentStart;
    }

    public String getAssgnmentStatus() {
        return assgnmentStatus;
    }

    public void setAssgnmentStatus(String assgnmentStatus) {
        this.assgnmentStatus = assgnmentStatus;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getAssgnmentCategory() {
        return assgnmentCategory;
    }

    public void setAssgnmentCategory(String assgnmentCategory) {
        this.assgnmentCategory = assgnmentCategory;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
