/*
 * Collects UCF activity infos found in Content objects during an object walk, keyed by activity
 * id, so they can later be executed or closed together. process runs an optional parent handler
 * first and then registers any Content readable as UcfPackageInfo through addUcfSession.
 * addUcfSession filters sessions, rejects conflicting duplicates and can publish the first new
 * session as the current activity, either in the thread's ContentTransferProfile (client) or in
 * the message context (server). execute runs server-side sessions that are not auto-closed, while
 * safeClose closes auto-close sessions, stamps error progress when setException was called
 * beforehand, and empties the map.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.ProgressInfo;
import com.emc.documentum.fs.datamodel.core.content.UcfPackageInfo;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.content.UcfActivityInfo;
import com.emc.documentum.fs.rt.impl.notification.NotificationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.xml.ws.handler.MessageContext;

import org.apache.commons.lang3.StringUtils;

public class UcfSessionAutoCloseHandler implements IObjectWalkerHandler
{
    /**
     * Step name that safeClose writes into a session's progress info when an exception has been
     * recorded.
     */
    public static final String REPORT_ERROR = "REPORT_ERROR";
    
    /**
     * Keyed by activity id; a new info with the same id but a different session id overwrites the
     * stored one, because containsWithValidate returns false for it.
     */
    private Map<String, ActivityInfo> m_ucfSessions = new HashMap<String, ActivityInfo>();
    private IDfsLogger LOG = DfsLogger.getLogger(this.getClass());
    private IObjectWalkerHandler m_parentHandler;
    /**
     * Selects client behaviour (accept every session, close locally) versus server behaviour
     * (session manager filters, closes and executes).
     */
    private boolean m_bClient;
    /**
     * One-shot flag: addUcfSession clears it after publishing the first new session, so later
     * sessions are never made current.
     */
    private boolean m_bsetCurrentActivityInfo;
    private Throwable m_exception;
    private IUcfSessionManager m_ucfSessionManager = UcfSessionManager.getInstance();
    
    public UcfSessionAutoCloseHandler(boolean bClient, boolean setCurrentActivityInfo)
    {
        this.m_bClient = bClient;
        this.m_bsetCurrentActivityInfo = setCurrentActivityInfo;
    }
    
    /**
     * Chained constructor; the current-activity flag stays false here, so no session is ever
     * published as current.
     */
    public UcfSessionAutoCloseHandler(IObjectWalkerHandler parentHandler, boolean bClient)
    {
        this.m_parentHandler = parentHandler;
        this.m_bClient = bClient;
    }
    
    /**
     * The parent's output, not the original object, is inspected for UCF content and returned to
     * the walker.
     */
    @Override
    public Object process(Object obj, Class clazz)
    {
        Object outObj = obj;
        if (m_parentHandler != null)
        {
            outObj = m_parentHandler.process(outObj, clazz);
        }
        if (outObj instanceof Content)
        {
            Content content = (Content)outObj;
            if (content.canGetAsUcfPackageInfo())
            {
                UcfPackageInfo ucfPackageInfo = content.getAsUcfPackageInfo();
                this.addUcfSession(ucfPackageInfo.getActivityInfo());
            }
        }
        return outObj;
    }
    
    /**
     * Returns true only when an info with the same activity id and session id is stored, and
     * throws if the two disagree on auto-close or closed. Example: stored A/S with auto-close
     * true, incoming A/S with auto-close false throws; incoming A/T returns false. The argument
     * must be non-null.
     */
    public boolean containsWithValidate(ActivityInfo activityInfo)
    {
        boolean bContains = false;
        ActivityInfo storedActivityInfo = m_ucfSessions.get(activityInfo.getActivityId());
        if (storedActivityInfo != null && StringUtils.equals(activityInfo.getSessionId(),
                storedActivityInfo.getSessionId()))
        {
            if (storedActivityInfo.isAutoCloseConnection() != activityInfo.isAutoCloseConnection())
            {
                throw new ServiceInvocationRuntimeException("E_UCF_SAME_ACTIVITY_INFOS_HAVE_DIFFERENT_VALUES", activityInfo,
                        storedActivityInfo);
            }
            else if (storedActivityInfo.isClosed() != activityInfo.isClosed())
            {
                throw new ServiceInvocationRuntimeException("E_UCF_SAME_ACTIVITY_INFOS_HAVE_DIFFERENT_VALUES", activityInfo,
                        storedActivityInfo);
            }
            bContains = true;
        }
        return bContains;
    }
    
    public void addUcfSession(ActivityInfo activityInfo)
    {
        // On the server only sessions the session manager recognises as its own are collected; on
        // the client every one is.
        if (m_bClient || m_ucfSessionManager.isOurUcfSession(activityInfo))
        {
            if (!this.containsWithValidate(activityInfo))
            {
                if (m_bsetCurrentActivityInfo && m_bClient)
                {
                    // Requires the thread's context to hold a ContentTransferProfile, otherwise
                    // setActivityInfo fails on null.
                    ContentTransferProfile contentTransferProfile = ThreadLocalContextStorage.get()
                            .getProfile(ContentTransferProfile.class);
                    contentTransferProfile.setActivityInfo(activityInfo);
                    m_bsetCurrentActivityInfo = false;
                }
                else if (m_bsetCurrentActivityInfo)
                {
                    // Server side: the current call's message context gets the info under
                    // "ucf-session-id", and its notification state is reset.
                    MessageContext messageContext = (MessageContext)ThreadLocalStorage
                            .get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);
                    messageContext.put("ucf-session-id", activityInfo);
                    NotificationManager.getInstance().reset(activityInfo);
                    m_bsetCurrentActivityInfo = false;
                }
                m_ucfSessions.put(activityInfo.getActivityId(), activityInfo);
            }
        }
    }
    
    public void safeClose()
    {
        // Each session is handled in its own try block, so one failure is logged and the remaining
        // sessions are still closed.
        for (ActivityInfo activityInfo : m_ucfSessions.values())
        {
            try
            {
                if (activityInfo.isAutoCloseConnection())
                {
                    if (m_bClient)
                    {
                        // UcfActivityInfo instances close themselves; any other info is only
                        // marked closed.
                        if (activityInfo instanceof UcfActivityInfo)
                        {
                            ((UcfActivityInfo)activityInfo).close();
                        }
                        else
                        {
                            activityInfo.setClosed(true);
                        }
                    }
                    else
                    {
                        m_ucfSessionManager.closeUcfSession(activityInfo);
                    }
                }
                // Error reporting is independent of auto-close and happens only on the server once
                // setException has stored a Throwable.
                if (!m_bClient && this.getException() != null)
                {
                    ProgressInfo progressInfo = NotificationManager.getInstance().getStatus(activityInfo);
                    if (progressInfo != null)
                    {
                        // The extracted error code, possibly null, is stored in the provider name
                        // field.
                        progressInfo.setProviderName(this.getErrorCode(this.getException()));
                        progressInfo.setStepName(REPORT_ERROR);
                        progressInfo.setMaximum(-1);
                        progressInfo.setMinimum(-1);
                        progressInfo.setIndeterminate(false);
                    }
                }
            }
            catch (Exception ex)
            {
                LOG.debug("safeClose: excepted > activityInfo->" + activityInfo, ex);
                LOG.warn("safeClose: " + ex.getMessage());
            }
        }
        // Cleared even when closes failed, so a repeated call does nothing.
        m_ucfSessions.clear();
    }
    
    public void execute()
    {
        // Client handlers do nothing here; sessions flagged auto-close are left for safeClose.
        if (!m_bClient)
        {
            for (ActivityInfo activityInfo : m_ucfSessions.values())
            {
                try
                {
                    if (!activityInfo.isAutoCloseConnection())
                    {
                        UcfSessionManager.getInstance().executeUcfSession(activityInfo);
                    }
                }
                catch (Exception ex)
                {
                    LOG.debug("execute: excepted > activityInfo->" + activityInfo, ex);
                    // The first failure stops the loop and is rethrown with the activity's string
                    // form as argument.
                    throw new ServiceInvocationRuntimeException("E_UCF_CANNOT_EXECUTE_REQUESTS", ex,
                            new Object[]{String.valueOf(activityInfo)});
                }
            }
        }
    }
    
    // Walks the cause chain; the innermost cause exposing an error code wins
    protected String getErrorCode(Throwable t)
    {
        String errorCode = null;
        Throwable current = t;
        // Example: an outer exception with code X whose cause has code Y yields Y; a cause without
        // a code keeps the last one found. Returns null for a null argument or when no exception
        // in the chain exposes a code.
        while (current != null)
        {
            String newErrorCode = this.getErrorCode(current.getClass(), current);
            if (newErrorCode != null)
            {
                errorCode = newErrorCode;
            }
            current = current.getCause();
        }
        return errorCode;
    }
    
    private String getErrorCode(Class throwableClass, Throwable current)
    {
        String errorCode = null;
        // getMessageId takes precedence; getErrorCode is tried only when no suitable getMessageId
        // exists.
        Method method = this.getErrorCodeMethod(throwableClass, "getMessageId");
        if (method == null)
        {
            method = this.getErrorCodeMethod(throwableClass, "getErrorCode");
        }
        try
        {
            // The String cast cannot fail because getErrorCodeMethod accepts only String return
            // types; invocation failures yield null.
            errorCode = (method != null) ? (String)method.invoke(current) : null;
        }
        catch (IllegalAccessException e)
        {
            errorCode = null;
        }
        catch (InvocationTargetException e)
        {
            errorCode = null;
        }
        return errorCode;
    }
    
    private Method getErrorCodeMethod(Class throwableClass, String methodName)
    {
        Method method = null;
        try
        {
            // getMethod with no parameter types finds only public no-argument methods, including
            // inherited ones.
            Method md = throwableClass.getMethod(methodName);
            // Rejects methods that return anything but String or that declare generic type
            // parameters.
            if (md != null && md.getReturnType() == String.class && md.getTypeParameters().length == 0)
            {
                method = md;
            }
        }
        catch (NoSuchMethodException e)
        {
            method = null;
        }
        return method;
    }
    
    public ActivityInfo getActivityInfo(String id)
    {
        // Returns null for an id that was never collected or after safeClose has cleared the map.
        return m_ucfSessions.get(id);
    }
    
    public boolean isEmpty()
    {
        return m_ucfSessions.isEmpty();
    }
    
    public Throwable getException()
    {
        return m_exception;
    }
    
    public void setException(Throwable exception)
    {
        this.m_exception = exception;
    }
}
