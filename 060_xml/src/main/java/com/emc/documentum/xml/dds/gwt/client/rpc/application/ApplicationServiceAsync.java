/*
 * Lets client code ask for the application context without blocking; the context or any failure
 * arrives through the callback.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.application;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>ApplicationService</code>.
 */
public interface ApplicationServiceAsync {

    void getApplicationContext(AsyncCallback<SerializableApplicationContext> callback);

}
