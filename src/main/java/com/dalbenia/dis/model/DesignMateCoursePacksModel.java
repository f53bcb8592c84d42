package com.dalbenia.dis.model;

/**
 * One DesignMate course pack the student is subscribed to. The callers only count the packs
 * (ApiResponse.getResult().size()), so no field is read in this app.
 */
public class DesignMateCoursePacksModel {
}
