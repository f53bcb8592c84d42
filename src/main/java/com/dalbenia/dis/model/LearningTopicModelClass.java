/*
 * Gson holder for one topic: an int id, a name and a description, each bound to a JSON key, with
 * plain getters and setters.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One topic of a learning chapter, as Gson reads it from the topics reply.
 */
public class LearningTopicModelClass {

    @Expose
    @SerializedName(value = "TopicID", alternate = {"TopicId"})
    private int topicId;

    @Expose
    @SerializedName("TopicName")
    private String topicName;

    /**
     * Read from Description or TopicDescription but written back only as Description; topicId
     * stays 0 and the texts stay null when their keys are absent.
     */
    @Expose
    @SerializedName(value = "Description", alternate = {"TopicDescription"})
    private String description;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
