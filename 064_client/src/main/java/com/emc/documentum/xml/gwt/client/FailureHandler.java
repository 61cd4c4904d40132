/*
 * A global registry that passes an async call's failure, with the callback that received it, to
 * each registered failure listener in registration order. All instances share one static list, and
 * with no listeners a failure is simply dropped.
 */
package com.emc.documentum.xml.gwt.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public final class FailureHandler {
    private final static List<FailureListener> LISTENERS = new ArrayList<FailureListener>();

    private FailureHandler() {
    }

    public static void handle(AsyncCallback saver, Throwable caught) {
        for (FailureListener listener : LISTENERS) {
            listener.onFailure(saver, caught);
        }
    }

    public static void addFailureListener(FailureListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeFailureListener(FailureListener listener) {
        LISTENERS.remove(listener);
    }

    public interface FailureListener extends EventListener {
        void onFailure(AsyncCallback callback, Throwable caught);
    }
}
