package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One transport (GPS) notification, as Gson reads it from the GetTransportNotifications_GPS reply:
 * the message and when it was sent. TransportNotificationsAdapter shows both.
 */
public class TransportNotificationsModelClass {

    @Expose
    @SerializedName("NotificationMessage")
    private String notificationMessage;

    @Expose
    @SerializedName("CreatedDate1")
    private String createdDate1;

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getCreatedDate1() {
        return createdDate1;
    }

    public void setCreatedDate1(String createdDate1) {
        this.createdDate1 = createdDate1;
    }
}
