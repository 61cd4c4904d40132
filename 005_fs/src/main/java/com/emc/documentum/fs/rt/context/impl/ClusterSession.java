package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.commons.lang3.StringUtils;

/**
 * Stores transport associated information such as cookies and the target deployment id.
 */
public class ClusterSession {
    /**
     * Sets the session id to the input parameter. If a different session id already exists, a warning is logged
     * and the previous id is overwritten by the new one.
     */
    public void setSessionId(String stickySession) throws ServiceInvocationException {
        // A blank existing id is replaced without a warning; only a different non-blank id is
        // logged.
        String sessionId = getSessionId();
        if (StringUtils.isNotBlank(sessionId) && !sessionId.equals(stickySession)) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("Original session ID is ").append(sessionId).append(", new session ID is ").append(stickySession);
            LOG.warn(strBuilder.toString());
        }
        // Always stored under the fixed key "JSESSIONID" whatever the incoming cookie name, so
        // getSessionId finds it and a later id replaces the earlier one.
        cookies.put("JSESSIONID", new Cookie("JSESSIONID", stickySession));
    }
    
    public void addCookies(Collection<Cookie> cookies) throws ServiceInvocationException {
        for (Cookie cookie : cookies) {
			// Session id cookies go through setSessionId so a changed id is logged. Other cookies
			// are keyed by name, so a later cookie with the same name replaces an earlier one.
			if (HttpSessionUtil.isJSessionIdCookie(cookie.getName())) {
				setSessionId(cookie.getValue());
			} else {
				this.cookies.put(cookie.getName(), cookie);
			}
		}
    }
    
    public Collection<Cookie> getCookies() {
        // This is the map's live values view, so later additions show through it.
        return cookies.values();
    }

    public String getSessionId() {
    	Cookie jsessionid = cookies.get("JSESSIONID");
        return jsessionid != null ? jsessionid.getValue() : null;
    }

    public String getTargetDeploymentId() {
        return targetDeploymentId;
    }

    public void setTargetDeploymentId(String targetDeploymentId) {
        this.targetDeploymentId = targetDeploymentId;
    }
    
    private Map<String, Cookie> cookies = new HashMap<String, Cookie>();
    
    private String targetDeploymentId;
    
    private static final IDfsLogger LOG = DfsLogger.getLogger(ClusterSession.class);
}
