/*
 * Mutable holder of one calendar entry, made of ten text fields with a getter and setter each.
 * Nothing is parsed here, so bad values only fail later in callers, for example when the id is
 * parsed for sorting.
 */
package com.dalbenia.dis.model;

/**
 * One event or holiday of the calendar screens. Every value is text; the id is parsed with
 * Integer.parseInt when the list is sorted. The lower-case accessor names (and the setter
 * setdescriptionss) are the names the callers use.
 */
public class CalenderModelClass {

    String date;
    String holiday;
    String uploads;
    /**
     * Must hold a decimal integer such as "12", which sorts as 12. A null or non-numeric id like
     * "12a" makes Integer.parseInt throw NumberFormatException during the sort.
     */
    String ids;
    String descriptions;
    String titles;
    /**
     * fileName and displayFileName are separate fields, and nothing here derives one from the
     * other.
     */
    String fileName;
    String filePath;
    /**
     * Free text, and no set of event types is enforced here.
     */
    String eventType;
    String displayFileName;

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String getholiday() {
        return holiday;
    }

    public void setholiday(String holiday) {
        this.holiday = holiday;
    }

    public String getuploads() {
        return uploads;
    }

    public void setuploads(String uploads) {
        this.uploads = uploads;
    }

    public String getids() {
        return ids;
    }

    public void setids(String ids) {
        this.ids = ids;
    }

    public String getdescriptions() {
        return descriptions;
    }

    /**
     * The extra "s" is only in the setter's name, and it writes the same field that
     * getdescriptions() reads.
     */
    public void setdescriptionss(String descriptions) {
        this.descriptions = descriptions;
    }

    public String gettitles() {
        return titles;
    }

    public void settitles(String titles) {
        this.titles = titles;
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

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }
}
