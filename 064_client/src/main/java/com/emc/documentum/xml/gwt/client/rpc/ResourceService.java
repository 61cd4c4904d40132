/*
 * Synchronous GWT remote service, bound to the relative path ResourceService, that returns one or
 * several resources as strings given their paths.
 */
package com.emc.documentum.xml.gwt.client.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("ResourceService")
public interface ResourceService extends RemoteService {
    public String getResourceAsString(String resourcePath);
    public List<String> getResourcesAsString(String[] resourcePaths);
}
