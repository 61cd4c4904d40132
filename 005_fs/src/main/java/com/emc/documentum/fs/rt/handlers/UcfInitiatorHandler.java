/*
 * Attaches UCF connection data, an ActivityInfo, to outgoing DFS SOAP calls and undoes that change
 * when the reply comes back. On the outbound pass it takes the ServiceContext header, or builds
 * one from the handler's own context. It then either reuses the thread's current ActivityInfo or
 * creates a new one through UcfUtil, and rewrites the ServiceContext header to carry it. On the
 * inbound pass it marks an auto-close connection closed, restores the activity info saved on the
 * outbound pass and clears the per-call fields. Those fields carry state from one pass to the
 * next, so each outbound pass must be followed by its inbound pass on the same instance.
 */
package com.emc.documentum.fs.rt.handlers;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;
import com.emc.documentum.fs.datamodel.core.content.ContentTransferMode;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ActivityInfoUtil;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;
import com.emc.documentum.fs.rt.impl.UcfUtil;
import com.sun.xml.ws.message.DOMHeader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements creating and using of stateful server-side connections over UCF. 
 */
public class UcfInitiatorHandler implements SOAPHandler<SOAPMessageContext> {

    IDfsLogger LOG = DfsLogger.getLogger(UcfInitiatorHandler.class);

    /**
     * Key under which the message context holds the mutable SOAP header list that
     * updateServiceContext edits in place.
     */
    private static final String HEADER_LIST = "com.sun.xml.ws.api.message.HeaderList";

    private static final String SERVICE_CONTEXT = "ServiceContext";

    private static final String DFS_CONTEXT_NAMESPACE = "http://context.core.datamodel.fs.documentum.emc.com/";

    /**
     * Shared by getServiceContext, which reads the header, and createServiceContextElement, which
     * writes it; left null if creation fails.
     */
    private static JAXBContext SERVICE_CONTEXT_JAXB_CONTEXT;

    static {
        try {
            SERVICE_CONTEXT_JAXB_CONTEXT = JAXBContext.newInstance(ServiceContext.class);
        } catch (JAXBException e) {
            // no JAXB context available
            SERVICE_CONTEXT_JAXB_CONTEXT = null;
        }
    }

    /**
     * Shared factory for the empty DOM documents that the marshaller fills with the rewritten
     * header.
     */
    private static final DocumentBuilderFactory DOCUMENT_BUILDER_FACTORY = DocumentBuilderFactory
            .newInstance();

    /**
     * ActivityInfo picked on the outbound pass; on the inbound pass it may be marked closed and is
     * copied back into the context, then reset to null.
     */
    private ActivityInfo m_connection;

    /**
     * Activity info the context held before the outbound pass changed it; restored on the inbound
     * pass.
     */
    private ActivityInfo m_originalInfo;

    /**
     * Context whose ContentTransferProfile serves as the fallback source and is updated on both
     * passes.
     */
    private IServiceContext m_context;

    public UcfInitiatorHandler(IServiceContext context) {
        m_context = context;
    }

    @Override
    public Set<QName> getHeaders() {
        // An empty set means this handler claims no headers for mustUnderstand checking.
        return Collections.emptySet();
    }

    @Override
    public boolean handleMessage(SOAPMessageContext messageContext) {
        boolean returnValue = true;
        Boolean outbound = (Boolean) messageContext.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
        // close connection only if opened
        if (!outbound) {
            // Inbound pass: the reply has arrived, so the connection used for this call can be
            // closed and the context restored.
            closeOpenedConnections();
            // restore original activity
            if (m_originalInfo != null) {
                LOG.debug("restore original activity info =" + m_originalInfo);
                m_context.getProfile(ContentTransferProfile.class).setActivityInfo(m_originalInfo);
            }
            // Copies the connection used for this call back into the context, so the caller sees
            // its final state, such as the closed flag.
            ActivityInfoUtil.serviceContextActivityCloneUpdate(m_context, m_connection);
            if (LOG.isDebugEnabled()) {
                LOG.debug("Update original activity info ="
                        + ActivityInfoUtil.getActivityInfo(m_context));
            }
            // Cleared so the next outbound pass starts without stale data.
            m_originalInfo = null;
            m_connection = null;
            return returnValue;

        }

        ServiceContext serviceContext = getServiceContext(messageContext);

        // The message has no ServiceContext header, so one is built that holds only the handler's
        // transfer profile.
        if (serviceContext == null && m_context != null
                && m_context.getProfile(ContentTransferProfile.class) != null) {
            serviceContext = new ServiceContext();
            List profileList = new ArrayList<>();
            profileList.add(m_context.getProfile(ContentTransferProfile.class));
            serviceContext.setProfiles(profileList);
        }
        if (serviceContext == null) {
            return returnValue;
        }

        ContentTransferProfile transferProfile = (ContentTransferProfile) serviceContext
                .getProfile(ContentTransferProfile.class);
        // Fall back to the handler's service context when the serialized
        // context carries no transfer profile
        if (transferProfile == null) {
            // The handler's profile is what gets modified and put into the rewritten header.
            transferProfile = m_context.getProfile(ContentTransferProfile.class);
            if (transferProfile == null) {
                return returnValue;
            }
        }

        // Saved before updateActivityInfo merges in the thread's context, so the inbound pass can
        // put it back.
        m_originalInfo = ActivityInfoUtil.getActivityInfo(m_context);
        ActivityInfoUtil.updateActivityInfo(m_context, ThreadLocalContextStorage.get());
        ActivityInfo activityInfo = (ActivityInfo) ThreadLocalStorage
                .get(ThreadLocalStorage.Entry.ACTIVITY_INFO);
        try {
            if (ContentTransferMode.UCF.equals(transferProfile.getTransferMode())) {
                // Reuse is decided against the JSESSIONID found in the request cookies, together
                // with any cookies stored on the activity info.
                if (!ActivityInfoUtil.isNewActivityInfoNeeded(activityInfo,
                        HttpSessionUtil.getJSessionIdFromCollection(getCookies(messageContext,
                                activityInfo)))) {
                    m_connection = activityInfo;
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Use activity info =" + m_connection);
                    }
                    ActivityInfoUtil.serviceContextActivityCloneUpdate(m_context, m_connection);
                    updateHeader(messageContext, serviceContext, transferProfile, m_connection);

                } else {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("activity that came in = " + m_originalInfo);
                    }
                    // The new connection is built from the endpoint address and the cookies of the
                    // activity info that came in.
                    ActivityInfo newActivityInfo = initConnection(messageContext, m_originalInfo);
                    newActivityInfo.setAutoCloseConnection(activityInfo.isAutoCloseConnection());
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("New UCF connection =" + newActivityInfo);
                    }
                    ActivityInfoUtil
                            .serviceContextActivityUpdate(ThreadLocalContextStorage.get(),
                                    newActivityInfo);
                    // For example, a thread-local info with a non-blank activity id or a closed
                    // flag is replaced by the new one. Otherwise the thread-local object stays as
                    // m_connection, while the header still gets the new info.
                    if (StringUtils.isNotBlank(activityInfo.getActivityId())
                            || activityInfo.isClosed()) {
                        m_connection = newActivityInfo;
                    } else {
                        m_connection = activityInfo;
                    }
                    updateHeader(messageContext, serviceContext, transferProfile, newActivityInfo);
                }
            } else {
                // Any other transfer mode: activity info is removed from both profiles, so no UCF
                // data goes out with the call.
                m_connection = null;
                transferProfile.setActivityInfo(null);
                if (m_context != null && m_context.getProfile(ContentTransferProfile.class) != null) {
                    m_context.getProfile(ContentTransferProfile.class).setActivityInfo(null);
                }
            }
            return returnValue;
        } catch (Throwable e) {
            // Any failure, checked or not, leaves the handler as a
            // ServiceInvocationRuntimeException.
            throw new ServiceInvocationRuntimeException(e);
        }
    }

    private void updateHeader(SOAPMessageContext messageContext, ServiceContext serviceContext,
            ContentTransferProfile transferProfile, ActivityInfo activityInfo)
            throws ParserConfigurationException {
        // Remove, then add, so the profile appears once in the list and now carries the given
        // activity info.
        serviceContext.getProfiles().remove(transferProfile);
        transferProfile.setActivityInfo(activityInfo);
        serviceContext.getProfiles().add(transferProfile);
        updateServiceContext(messageContext, serviceContext);
    }

    private void closeOpenedConnections() {
        // Only auto-close connections are flagged closed; all others stay open for later calls.
        if (m_connection != null && m_connection.isAutoCloseConnection()) {
            m_connection.setClosed(true);
            LOG.debug("Close connection =" + m_connection);
        }
    }

    private void updateServiceContext(SOAPMessageContext messageContext, ServiceContext serviceContext)
            throws ParserConfigurationException {
        DOMHeader scHeader = new DOMHeader(createServiceContextElement(serviceContext));
        List<DOMHeader> headers = (List<DOMHeader>) messageContext.get(HEADER_LIST);
        boolean first = true;
        int i = 0;
        // Replaces the first header whose local name is ServiceContext, whatever its namespace.
        // For example, with headers [Security, ServiceContext], index 1 is replaced and the loop
        // stops. If none matches, the new header is appended.
        while (first && i < headers.size()) {
            DOMHeader header = headers.get(i);
            if (header.getLocalPart().equals(SERVICE_CONTEXT)) {
                headers.set(i, scHeader);
                first = false;
            }
            i++;
        }

        if (first) {
            headers.add(scHeader);
        }
    }

    @Override
    public boolean handleFault(SOAPMessageContext soapMessageContext) {
        // Returning false stops other handlers from processing the fault.
        return false;
    }

    @Override
    public void close(MessageContext messageContext) {
    }

    private ActivityInfo initConnection(SOAPMessageContext messageContext, ActivityInfo activityInfo)
            throws ServiceInvocationException {
        String url = (String) messageContext.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
        String serviceName = ((QName) messageContext.get(MessageContext.WSDL_SERVICE))
                .getLocalPart();
        // Removes the service name from the endpoint URL. For example,
        // ".../services/core/ObjectService" with service "ObjectService" becomes
        // ".../services/core/". replaceAll reads the name as a regex and removes every match.
        String endpointAddress = url.replaceAll(serviceName, "");
        return UcfUtil.getInstance().createActivityInfo(endpointAddress,
                getCookies(messageContext, activityInfo), null);
    }

    private Collection<Cookie> getCookies(MessageContext context, ActivityInfo activityInfo) {
        Map<String, List<String>> requestHeaders = (Map<String, List<String>>) context
                .get(MessageContext.HTTP_REQUEST_HEADERS);
        // Only the first Cookie header value is parsed; a missing header map or header gives an
        // empty, mutable list.
        List<String> cookieHeader = requestHeaders == null ? null : requestHeaders.get("Cookie");
        if (LOG.isDebugEnabled()) {
            LOG.debug("Cookies from HTTP header: " + (cookieHeader == null ? 0 : cookieHeader.size())
                    + " value(s)");
        }
        Collection<Cookie> cookies = (cookieHeader == null || cookieHeader.isEmpty())
                ? new ArrayList<Cookie>() : HttpSessionUtil.parse((cookieHeader.get(0)));
        if (activityInfo != null && activityInfo.getCookies() != null) {
            Collection<Cookie> customCookies = HttpSessionUtil.parse(activityInfo.getCookies());
            if (LOG.isDebugEnabled()) {
                LOG.debug("Cookies from ActivityInfo: " + toString(customCookies));
            }
            // Cookies stored on the activity info are appended after the HTTP ones; duplicates are
            // kept.
            cookies.addAll(customCookies);
        }
        return cookies;
    }

    /**
     * Debug helper that lists cookie names only, never values. For example, two cookies give
     * "JSESSIONID | x | ".
     */
    private String toString(Collection<Cookie> cookies) {
        StringBuilder builder = new StringBuilder();
        for (Cookie cookie : cookies) {
            builder.append(cookie.getName()).append(" | ");
        }
        return builder.toString();
    }

    private ServiceContext getServiceContext(SOAPMessageContext messageContext) {

        // The final true matches headers for all roles; only the first result is used, and only if
        // it unmarshalled to a ServiceContext.
        Object[] serviceContexts = messageContext.getHeaders(new QName(DFS_CONTEXT_NAMESPACE,
                SERVICE_CONTEXT), SERVICE_CONTEXT_JAXB_CONTEXT, true);

        ServiceContext serviceContext = null;
        if (serviceContexts != null && serviceContexts.length > 0
                && serviceContexts[0] instanceof ServiceContext) {
            serviceContext = (ServiceContext) serviceContexts[0];
        }
        return serviceContext;
    }

    private Element createServiceContextElement(ServiceContext serviceContext)
            throws ParserConfigurationException {
        try {
            // A new marshaller is made per call, since JAXB marshallers are not thread-safe while
            // the context and factory are shared.
            Marshaller marshaller = SERVICE_CONTEXT_JAXB_CONTEXT.createMarshaller();
            Document doc = DOCUMENT_BUILDER_FACTORY.newDocumentBuilder()
                    .newDocument();
            marshaller.marshal(serviceContext, doc);
            return doc.getDocumentElement();
        } catch (JAXBException e) {
            // Marshalling errors become a runtime exception with an error code and the JAXB
            // message.
            throw new ServiceInvocationRuntimeException(
                    "E_SERVICECONTEXT_JAXB_MARSHALLING_FAILED", e, e.getMessage());
        }
    }

}
