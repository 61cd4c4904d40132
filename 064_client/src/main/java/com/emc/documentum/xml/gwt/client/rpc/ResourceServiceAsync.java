/*
 * Asynchronous client form of the resource service; each call passes its string result to a
 * callback instead of returning it.
 */
package com.emc.documentum.xml.gwt.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface ResourceServiceAsync {
    public void getResourceAsString(String resourcePath, AsyncCallback<String> callback);

    public void getResourcesAsString(String[] resourcePaths, AsyncCallback<List<String>> callback);
}
