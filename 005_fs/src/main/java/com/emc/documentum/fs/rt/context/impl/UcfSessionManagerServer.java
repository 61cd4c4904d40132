/*
 * Finds the UCF server session for the current web service call, and runs or closes it. Each
 * lookup starts from the JAX-WS message context held in thread-local storage. It takes the servlet
 * request from that context and reads the comm manager from the request's HTTP session. An
 * activity is accepted only when its session id matches the JSESSIONID cookie, its target
 * deployment id (if set) matches this deployment, and the manager knows its activity id. The
 * message context, request and current activity are cached in fields on first successful lookup,
 * so an instance stays tied to the call that first used it.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.documentum.ucf.common.transport.TransportException;
import com.documentum.ucf.server.transport.ICommManager;
import com.documentum.ucf.server.transport.IServerSession;
import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.notification.IProgressProvider;
import com.emc.documentum.fs.rt.impl.notification.NotificationManager;
import com.emc.documentum.fs.rt.impl.notification.UcfSessionNoficationMonitorAdapter;
import com.emc.documentum.fs.rt.services.impl.AgentService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.ws.handler.MessageContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class UcfSessionManagerServer implements IUcfSessionManager {
    /**
     * Logger used by this class.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(UcfSessionManagerServer.class);

    /**
     * Set on the first getContext call that finds a context and never reset afterwards.
     */
    private MessageContext m_messageContext;

    private HttpServletRequest m_httServletRequest;

    /**
     * Read lazily from the message context entry "ucf-session-id".
     */
    private ActivityInfo m_currentActivityInfo;

    UcfSessionManagerServer() {
    }

    public IServerSession getUcfSession() throws ResourceLookupException {
        return getUcfSession(getCurrentActivityInfo());
    }

    /**
     * isOurUcfSession already asks the manager for this activity, so an accepted activity costs
     * two getSession calls. Transport failures are wrapped in a lookup error that carries the
     * activity.
     */
    public IServerSession getUcfSession(ActivityInfo activityInfo) throws ResourceLookupException {
        try {
            if (isOurUcfSession(activityInfo)) {
                return registerMonitor(getManager().getSession(activityInfo.getActivityId()), activityInfo);
            } else {
                DfsLogger.getLogger(UcfSessionManagerServer.class).debug("Our Ucf activity session id ="
                        + activityInfo);
                throw new ResourceLookupException("E_UCF_SESSION_NOT_FOUND");
            }
        } catch (TransportException e) {
            throw new ResourceLookupException("E_UCF_SESSION_FOR_CURRENT_ACTIVITY_INFO_NOT_FOUND", e,
                    new Object[]{activityInfo});
        }
    }

    /**
     * Keeps any monitor that is already an IProgressProvider, so repeated lookups of one session
     * leave an existing progress monitor in place.
     */
    private IServerSession registerMonitor(IServerSession ucfSession, ActivityInfo activityInfo) {
        if (!(ucfSession.getNotificationMonitor() instanceof IProgressProvider)) {
            ucfSession.setNotificationMonitor(new UcfSessionNoficationMonitorAdapter(NotificationManager
                    .getInstance().getProgressListener(activityInfo)));
        }
        return ucfSession;
    }

    public boolean isOurUcfSession(ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return false;
        }

        try {
            // need to check if activityInfo.targetDeploymentId is our adapter name and activity id is valid one
            HttpServletRequest request = getHttpServletRequest();
            String HTTPSessionId = getCurrentHttpSession();
            LOG.debug("activity session id =" + activityInfo.getSessionId() + "    HTTPSessionID="
                    + HTTPSessionId);
            // EqualsBuilder treats two nulls as equal, so a missing cookie matches a null activity
            // session id. When the target deployment id is null, both sides of the check are null,
            // so it passes without calling AgentService. For example, session "A1", cookie "A1",
            // no target id and a known activity give true.
            if (new EqualsBuilder().append(activityInfo.getSessionId(), HTTPSessionId).isEquals()
                    && StringUtils.equals(activityInfo.getTargetDeploymentId(), (activityInfo
                            .getTargetDeploymentId() == null) ? null : AgentService.getDeploymentId(request))
                    && (getManager().getSession(activityInfo.getActivityId()) != null)) {
                return true;
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Failed to get DeploymentId or ActivityId.", e);
            }
        }
        return false;
    }

    public void closeUcfSession(ActivityInfo activityInfo) throws ResourceLookupException {
        // A failed lookup throws before the try, so the finally block does not run and the
        // activity is not marked closed.
        IServerSession session = getUcfSession(activityInfo);
        try {
            session.execute();
        } catch (TransportException e) {
            // On a failed execute, the activity is released from the manager. A failure to release
            // is only printed, and the transport error is then rethrown wrapped. The finally block
            // still runs its cleanup.
            try {
                getManager().release(activityInfo.getActivityId());
            } catch (ResourceLookupException e1) {
                e1.printStackTrace();
            }
            throw new ResourceLookupException(e);
        } finally {
            // Marks the activity closed and closes the progress monitor, then hands the session
            // back to the manager, whether execute succeeded or not.
            activityInfo.setClosed(true);
            if (session != null && session.getNotificationMonitor() instanceof IProgressProvider) {
                IProgressProvider notificationMonitor = (IProgressProvider) session.getNotificationMonitor();
                notificationMonitor.close();
            }
            getManager().finishSession(session);
        }
    }

    public void executeUcfSession(ActivityInfo activityInfo) throws ResourceLookupException {
        try {
            getUcfSession(activityInfo).execute();
        } catch (TransportException e) {
            // Execution failures become an unchecked runtime exception, while lookup failures stay
            // checked ResourceLookupExceptions.
            throw new ServiceInvocationRuntimeException("E_UCF_SESSION_MANAGER_COULD_NOT_EXECUTE_REQUEST", e,
                    new Object[]{activityInfo});
        }
    }

    public ActivityInfo getCurrentActivityInfo() throws ResourceLookupException {
        // A null result is not cached, so a later call reads the context again.
        return (m_currentActivityInfo != null) ? m_currentActivityInfo
                : (m_currentActivityInfo = (ActivityInfo) getContext().get("ucf-session-id"));
    }

    public String getCurrentHttpSession() {
        try {
            Map cookies = HttpSessionUtil.getCookies(getHttpServletRequest());
            // Returns null on any failure, including a missing request or cookie.
            return HttpSessionUtil.getJSessionIdFromCollection(cookies.values());
        } catch (Exception e) {
            DfsLogger.getLogger(UcfSessionManager.class).debug("getCurrentHttpSession: exception");
            return null;
        }
    }

    public HttpServletRequest getHttpRequest() {
        try {
            return getHttpServletRequest();
        } catch (ResourceLookupException e) {
            return null;
        }
    }

    public void closeUcfSession() throws ResourceLookupException {
        closeUcfSession(getCurrentActivityInfo());
    }

    public boolean isMacClient() throws ResourceLookupException {
        boolean isMac = false;
        try {
            // Goes through the UcfSessionManager singleton rather than this instance, and wraps
            // any failure, including a null client proxy chain, as E_UCF_SESSION_NOT_FOUND.
            IServerSession session = (IServerSession) UcfSessionManager.getInstance().getUcfSession();
            if (session != null) {
                isMac = session.getClientProxyFactory().getOSInfoService().isOSMacintosh();
            }
        } catch (Exception e) {
            throw new ResourceLookupException("E_UCF_SESSION_NOT_FOUND", e);
        }
        return isMac;
    }

    private ICommManager getManager() throws ResourceLookupException {
        // The no-argument getSession creates an HTTP session if none exists. A new session has no
        // UCF manager attribute, so it ends in E_UCF_MANAGER_NOT_FOUND.
        HttpSession session = getHttpServletRequest().getSession();
        ICommManager manager = (ICommManager) session
                .getAttribute("com.documentum.ucf");
        if (manager == null) {
            throw new ResourceLookupException("E_UCF_MANAGER_NOT_FOUND");
        }
        return manager;
    }

    private MessageContext getContext() throws ResourceLookupException {
        if (m_messageContext != null) {
            return m_messageContext;
        } else {
            m_messageContext = (MessageContext) ThreadLocalStorage
                    .get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
            // The field is assigned before this check, so a null leaves it null and the next call
            // retries thread-local storage.
            if (m_messageContext == null) {
                throw new ResourceLookupException("E_UCF_MESSAGE_CONTEXT_NOT_FOUND");
            }
            return m_messageContext;
        }
    }

    // these steps are done to obtain Servlet Request
    private HttpServletRequest getHttpServletRequest() throws ResourceLookupException {
        if (m_httServletRequest != null) {
            return m_httServletRequest;
        } else {
            // the servlet request is stored in the message context under "javax.xml.ws.servlet.request"
            m_httServletRequest = (HttpServletRequest) getContext().get("javax.xml.ws.servlet.request");
            return m_httServletRequest;
        }
    }
}
