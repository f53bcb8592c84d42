package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One DesignMate course pack. The home screen and the navigation screen only count the
 * subscribed packs (ApiResponse.getResult().size()); DesignMateContentActivity lists them with
 * their name, description, and the address of their content.
 */
public class DesignMateCoursePacksModel {

    @Expose
    @SerializedName(value = "CoursePackID", alternate = {"CoursePackId", "coursePackId", "id"})
    private int coursePackId;

    @Expose
    @SerializedName(value = "CoursePackName", alternate = {"coursePackName", "Name", "name"})
    private String coursePackName;

    @Expose
    @SerializedName(value = "Description", alternate = {"description"})
    private String description;

    /**
     * The address of the pack's content; empty when the pack has none to open.
     */
    @Expose
    @SerializedName(value = "ContentURL", alternate = {"contentUrl", "URL", "url"})
    private String contentURL;

    public int getCoursePackId() {
        return coursePackId;
    }

    public void setCoursePackId(int coursePackId) {
        this.coursePackId = coursePackId;
    }

    public String getCoursePackName() {
        return coursePackName;
    }

    public void setCoursePackName(String coursePackName) {
        this.coursePackName = coursePackName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }
}
