// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common.notification;

/** Receives the events and progress of a content-transfer session. */
public interface INotificationMonitor {
    String notifyEvent(String notificationCode, String message, int promptType, String[] listValues);
    void close();
}
