/*
 * Wraps a delegate invocation handler so that every call carries the accumulated HTTP session
 * cookies and takes away the ones the response sets. Before delegating, it merges cookies into the
 * shared ClusterSession from the thread's service context and from the binding provider. For UCF
 * transfers it also merges cookies from the transfer profile's activity info and from an
 * HttpSessionRetriever lookup against the UCF server URL. It then sets or clears the streaming
 * chunk size according to the transfer mode and writes all merged cookies onto the request.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class HttpSessionInvocationHandler implements InvocationHandler {
    private final IRemoteService service;
    private final ClusterSession session;
    private final InvocationHandler handler;
    private final URL ucfServerUrl;

    public HttpSessionInvocationHandler(IRemoteService service, ClusterSession session, InvocationHandler handler, URL ucfServerUrl) {
        this.service = service;
        this.session = session;
        this.handler = handler;
        this.ucfServerUrl = ucfServerUrl;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The service context comes from thread-local storage, so it is null when nothing was
        // stored for this thread; the null check avoids a NullPointerException here.
        if (getServiceContext() != null) {
            session.addCookies(getServiceContext().getCookies());
        }
        // Cookies already held by the binding provider, such as those captured after an earlier
        // call, are merged so they are not lost.
        session.addCookies(HttpSessionUtil.getCookies(service.getBindingProvider()).values());
        if (isUcf()) {
            if (isConsumerOrchestrated()) {
                final ActivityInfo activityInfo = getTransferProfile().getActivityInfo();
                session.addCookies(HttpSessionUtil.parse(activityInfo.getCookies()));
            }
            // The retriever is seeded with every cookie gathered so far; if a session id cookie is
            // already among them, it makes no HTTP request.
            final HttpSessionRetriever sessionRetriever = new HttpSessionRetriever(ucfServerUrl, session.getCookies());
            session.addCookies(sessionRetriever.getCookies());
            session.setTargetDeploymentId(sessionRetriever.getTargetDeploymentId());
        }

        Map<String, Object> ctxt = service.getBindingProvider().getRequestContext();
        // MTOM transfers get a streaming chunk size of 8192; otherwise the key is removed, because
        // the request context persists across calls and could still hold the value from an earlier
        // MTOM call.
        if (ContentTransferModeUtil.isMtomTransfer()) {
            ctxt.put("com.sun.xml.ws.transport.http.client.streaming.chunk.size", 8192);
        } else if (ctxt.containsKey("com.sun.xml.ws.transport.http.client.streaming.chunk.size")) {
            ctxt.remove("com.sun.xml.ws.transport.http.client.streaming.chunk.size");
        }
        // This must come after all the merges above so that the outgoing request carries every
        // gathered cookie.
        HttpSessionUtil.setCookies(session.getCookies(), service.getBindingProvider());
        Object result;
        result = this.handler.invoke(proxy, method, args);
        // Response cookies are folded back into the session for the next call; if the delegate
        // throws, this step is skipped.
        session.addCookies(HttpSessionUtil.getCookies(service.getBindingProvider()).values());

        return result;
    }

    /**
     * True only when a transfer profile exists, it has activity info, and that info has a
     * non-blank session id.
     */
    private boolean isConsumerOrchestrated() {
        return getTransferProfile() != null && getTransferProfile().getActivityInfo() != null &&
               StringUtils.isNotBlank(getTransferProfile().getActivityInfo().getSessionId());
    }

    private boolean isUcf() {
        return ContentTransferModeUtil.isUcfTransfer(getServiceContext());
    }

    private ContentTransferProfile getTransferProfile() {
        final IServiceContext serviceContext = getServiceContext();
        return (serviceContext != null) ? serviceContext.getProfile(ContentTransferProfile.class) : null;
    }

    /**
     * The cast throws ClassCastException if the thread-local context is some other IServiceContext
     * implementation.
     */
    private ServiceContextAdapter getServiceContext() {
        return (ServiceContextAdapter) ThreadLocalContextStorage.get();
    }
}
