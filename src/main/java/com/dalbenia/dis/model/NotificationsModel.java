/*
 * Gson holder for one notification: four text fields, each read from its main key or one
 * alternate, with plain getters and setters and no logic.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school-store notification, bound to a list row through data binding (variable notification).
 * The mobile number is hidden when null or empty.
 */
public class NotificationsModel {

    /**
     * When reading, either key fills the field; when serializing, Gson writes only the main name,
     * for example Type rather than NotificationType. The other three fields work the same way.
     */
    @Expose
    @SerializedName(value = "Type", alternate = {"NotificationType"})
    private String type;

    @Expose
    @SerializedName(value = "Date", alternate = {"CreatedDate"})
    private String date;

    @Expose
    @SerializedName(value = "MobileNo", alternate = {"Mobile"})
    private String mobileNo;

    @Expose
    @SerializedName(value = "Message", alternate = {"NotificationMessage"})
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
