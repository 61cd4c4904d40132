/*
 * Contract for getting, running and closing UCF sessions, either for the current activity or for a
 * given ActivityInfo, with access to the current HTTP session as a String and to the servlet
 * request; failed lookups throw ResourceLookupException.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;

import javax.servlet.http.HttpServletRequest;

public interface IUcfSessionManager
{
    Object getUcfSession() throws ResourceLookupException;
    Object getUcfSession(ActivityInfo activityInfo) throws ResourceLookupException;
    /**
     * Declares no checked exception, so callers can test ownership without handling
     * ResourceLookupException.
     */
    boolean isOurUcfSession(ActivityInfo activityInfo);
    void closeUcfSession(ActivityInfo activityInfo) throws ResourceLookupException;
    void executeUcfSession(ActivityInfo activityInfo) throws ResourceLookupException;
    ActivityInfo getCurrentActivityInfo() throws ResourceLookupException;
    String getCurrentHttpSession();
    HttpServletRequest  getHttpRequest();
    void closeUcfSession() throws ResourceLookupException;
    boolean isMacClient() throws ResourceLookupException;    
}
