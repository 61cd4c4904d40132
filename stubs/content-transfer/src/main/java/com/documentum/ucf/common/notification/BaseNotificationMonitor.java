// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common.notification;

/** A monitor that answers no prompt and keeps nothing; subclasses override what they need. */
public abstract class BaseNotificationMonitor implements INotificationMonitor {
    public String notifyEvent(String notificationCode, String message, int promptType, String[] listValues) {
        return null;
    }

    public void close() {
    }
}
