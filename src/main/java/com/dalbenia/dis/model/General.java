/*
 * Gson holder for one notification: three string fields, each bound to its JSON key by
 * @SerializedName and marked @Expose, with plain getters and setters and no logic or checks.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of the "General" group. NotificationsTypesAdapter picks the class by name and
 * shows these three texts as HTML.
 */
public class General {

    /**
     * Filled from the key CreatedDate1; Gson leaves it null when the key is absent, and the text
     * is kept as received, not parsed as a date.
     */
    @Expose
    @SerializedName("CreatedDate1")
    private String createdDate1;

    @Expose
    @SerializedName("NotificationMessage")
    private String notificationMessage;

    @Expose
    @SerializedName("NotificationType")
    private String notificationType;

    public String getCreatedDate1() {
        return createdDate1;
    }

    public void setCreatedDate1(String createdDate1) {
        this.createdDate1 = createdDate1;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
