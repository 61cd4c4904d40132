/*
 * Exposes agent operations as a JAX-WS web service: looking up the HTTP session id, reporting
 * activity progress, and returning a deployment id. Each web operation sets the AGENT event
 * category, logs a START event, stores the injected message context in thread-local storage, does
 * its work, then logs an END event with the elapsed time. The session-id and deployment-id
 * operations take the servlet request from the message context and hand it to public static
 * helpers, which can also be called directly with any request. The deployment id joins the
 * request's module path with a UUID fixed for the loaded class.
 */
package com.emc.documentum.fs.rt.services.impl;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.ProgressInfo;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.notification.NotificationManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;

@WebService(serviceName="AgentService", portName="AgentServicePort", name="AgentServicePort", targetNamespace="http://services.rt.fs.documentum.emc.com/")
public class AgentService {
    /**
     * The container injects this; its message context only reflects a request while a web method
     * is running.
     */
    @Resource
    private WebServiceContext m_webServiceContext;

    /**
     * Generated once when the class is initialized and shared by every instance, so it stays the
     * same until the class is loaded again; the static block prints it to standard output.
     */
    public static final String DEPLOYMENT_ID = UUID.randomUUID().toString();

    static {
        System.out.println("DEPLOYMENT_ID = " + DEPLOYMENT_ID);
    }

    @WebMethod(operationName="getHttpSessionId")
    public String getHttpSessionId() {
        DfsEventLogger.setEventCategory(DfsEventCategory.AGENT);
        DfsEventLogger.logInfoEvent("GetHttpSessionIdOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        long startTime = System.currentTimeMillis();
        // Puts this call's message context into thread-local storage before any work, so later
        // steps on this thread can reach it.
        initMessageContext();
        String result = getSessionIdFromRequest((HttpServletRequest) this.m_webServiceContext.getMessageContext().get("javax.xml.ws.servlet.request"));
        DfsEventLogger.logInfoEvent("GetHttpSessionIdOperation", DfsUtil.getEventData(EventData.State.END, "Result : " + result), DfsUtil.getDuration(startTime));
        return result;
    }

    /**
     * A null request or a null session is logged as a FAIL event and then thrown as
     * ServiceInvocationRuntimeException. A null session id is returned as null. Otherwise the
     * JSESSIONID cookie value is preferred over the server-side session id.
     */
    public static String getSessionIdFromRequest(HttpServletRequest request) {
        DfsEventLogger.setEventCategory(DfsEventCategory.AGENT);
        DfsEventLogger.logInfoEvent("GetSessionIdFromReqOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        long startTime = System.currentTimeMillis();
        if (request == null) {
            ServiceInvocationRuntimeException serviceInvocationRuntimeException = new ServiceInvocationRuntimeException("E_VALUE_CANNOT_BE_NULL");
            DfsEventLogger.logErrorEvent("GetSessionIdFromReqOperation", DfsUtil.getEventData(EventData.State.FAIL, serviceInvocationRuntimeException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw serviceInvocationRuntimeException;
        }
        if (request.getSession() == null) {
            ServiceInvocationRuntimeException serviceInvocationRuntimeException = new ServiceInvocationRuntimeException("E_HTTP_SESSION_IS_NULL");
            DfsEventLogger.logErrorEvent("GetSessionIdFromReqOperation", DfsUtil.getEventData(EventData.State.FAIL, serviceInvocationRuntimeException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw serviceInvocationRuntimeException;
        }
        String sessionId = request.getSession().getId();
        if (sessionId == null) {
            DfsEventLogger.logInfoEvent("GetSessionIdFromReqOperation", DfsUtil.getEventData(EventData.State.END, "Session Id : " + sessionId), DfsUtil.getDuration(startTime));
            return null;
        }
        String cookieSessionId = getCookieSessionId(request);
        if (cookieSessionId == null) {
            // With no cookie, a timestamp suffix is dropped; for example, id "abc!12345" with
            // creation time 12345 becomes "abc".
            cookieSessionId = removeTimestamp(sessionId, request.getSession().getCreationTime());
        }
        DfsEventLogger.logInfoEvent("GetSessionIdFromReqOperation", DfsUtil.getEventData(EventData.State.END, "Cookie Session Id : " + cookieSessionId), DfsUtil.getDuration(startTime));
        return cookieSessionId;
    }

    @WebMethod(operationName="getStatus")
    public ProgressInfo getStatus(@WebParam(name="activityInfo") ActivityInfo activityInfo) {
        DfsEventLogger.setEventCategory(DfsEventCategory.AGENT);
        DfsEventLogger.logInfoEvent("GetStatusOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        long startTime = System.currentTimeMillis();
        initMessageContext();
        // Passes activityInfo to the NotificationManager singleton unchanged; this method adds
        // only logging and the context setup.
        ProgressInfo progressInfo = NotificationManager.getInstance().getStatus(activityInfo);
        DfsEventLogger.logInfoEvent("GetStatusOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        return progressInfo;
    }

    @WebMethod(operationName="getDeploymentId")
    public String getDeploymentId() {
        DfsEventLogger.setEventCategory(DfsEventCategory.AGENT);
        DfsEventLogger.logInfoEvent("GetDeploymentIdOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        long startTime = System.currentTimeMillis();
        initMessageContext();
        String result = getDeploymentId((HttpServletRequest) this.m_webServiceContext.getMessageContext().get("javax.xml.ws.servlet.request"));
        DfsEventLogger.logInfoEvent("GetDeploymentIdOperation", DfsUtil.getEventData(EventData.State.END, "Result : " + result), DfsUtil.getDuration(startTime));
        return result;
    }

    private void initMessageContext() {
        ThreadLocalStorage.set(ThreadLocalStorage.Entry.MESSAGE_CONTEXT, this.m_webServiceContext.getMessageContext());
    }

    // Strips a "!<creation time>" suffix from the session id.
    private static String removeTimestamp(String sessionId, long time) {
        String result = sessionId;
        String timestamp = "!" + String.valueOf(time);
        // The endsWith guard leaves the id untouched unless it ends with exactly "!" plus this
        // session's creation time.
        if (sessionId.endsWith(timestamp)) {
            result = sessionId.replaceAll(timestamp, "");
        }
        return result;
    }

    /**
     * Returns the value of the first cookie whose name matches JSESSIONID, ignoring case, or null
     * when the request has no cookies or none match.
     */
    private static String getCookieSessionId(HttpServletRequest request) {
        String result = null;
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for(Cookie cookie : cookies) {
                if (cookie.getName().equalsIgnoreCase("JSESSIONID")) {
                    result = cookie.getValue();
                    break;
                }
            }
        }
        DfsLogger.getLogger(AgentService.class).debug("JSESSIONID cookie in request header : " + result);
        return result;
    }

    /**
     * Unlike getSessionIdFromRequest, a null request is not an error here: the result is null and
     * END is still logged. Example: URI "/app/svc" with servlet path "/svc" gives "/app/" followed
     * by DEPLOYMENT_ID.
     */
    public static String getDeploymentId(HttpServletRequest request) {
        DfsEventLogger.setEventCategory(DfsEventCategory.AGENT);
        DfsEventLogger.logInfoEvent("GetDeploymentIdOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        long startTime = System.currentTimeMillis();
        String result = null;
        if (request != null) {
            result = getModule(request) + "/" + DEPLOYMENT_ID;
        }
        DfsEventLogger.logInfoEvent("GetDeploymentIdOperation", DfsUtil.getEventData(EventData.State.END, "Result : " + result), DfsUtil.getDuration(startTime));
        return result;
    }

    private static String getModule(HttpServletRequest request) {
        // Only the length of the servlet path is used: that many characters are cut from the end
        // of the URI.
        int len = request.getServletPath().length();
        String uri = request.getRequestURI();
        if (uri.contains("://")) {
            try {
                // An absolute URI is reduced to its path part. If parsing fails, the stack trace
                // is printed and the full string is trimmed instead.
                URL url = new URL(uri);
                uri = url.getPath();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return uri.substring(0, uri.length() - len);
    }
}
