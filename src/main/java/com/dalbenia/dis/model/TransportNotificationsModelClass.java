package com.dalbenia.dis.model;

/**
 * One transport (GPS) notification, as Gson reads it from the GetTransportNotifications_GPS reply.
 * The list only goes to TransportNotificationsAdapter, so no field is read in the code here.
 */
public class TransportNotificationsModelClass {
}
