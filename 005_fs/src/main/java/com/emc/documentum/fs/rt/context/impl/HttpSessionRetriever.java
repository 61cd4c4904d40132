/*
 * Obtains an HTTP session id cookie from a remote runtime agent service by sending lightweight
 * REST requests and collecting the cookies the server sets. Cookies passed in are sent along and
 * kept. The lookup runs lazily, at most once per instance, the first time the session id is needed
 * and not already present. It also builds a SOAP AgentService port whose WSDL and endpoint sit
 * under the same base URL.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.services.AgentService;
import com.emc.documentum.fs.rt.services.AgentServicePort;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.Cookie;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceClient;

public class HttpSessionRetriever {
    public final static String RUNTIME_SERVICES_PATH = "runtime";
    public static final String AGENT_SERVICE_WSDL = "AgentService?wsdl";

    /**
     * Chooses the REST method in createURLConnection: false asks for getDeploymentId, true asks
     * for getHttpSessionId.
     */
    private boolean m_is60SP1 = false;
    private URL m_servicePath;
    private Collection<Cookie> m_cookies;
    /**
     * Set at the start of init so that the getJsessionId calls inside init do not trigger init
     * again.
     */
    private boolean m_isInitialized;

    public HttpSessionRetriever(URL servicePath) {
        m_servicePath = makeServiceUrl(servicePath);
        m_cookies = new ArrayList<Cookie>();
    }

    public HttpSessionRetriever(URL servicePath, Collection<Cookie> cookies) {
        this.m_servicePath = makeServiceUrl(servicePath);
        this.m_cookies = new ArrayList<Cookie>(cookies);
    }

    public Collection<Cookie> getCookies() {
        if (getJsessionId() == null && !m_isInitialized) {
            init();
        }
        return m_cookies;
    }

    public AgentServicePort createAgentService() throws MalformedURLException {
        Class<AgentService> serviceClass = AgentService.class;
        WebServiceClient clientAnno = serviceClass.getAnnotation(WebServiceClient.class);
        URL url = new URL(m_servicePath.getProtocol(), m_servicePath.getHost(), m_servicePath.getPort(),
                          m_servicePath.getPath() + RUNTIME_SERVICES_PATH + "/" + AGENT_SERVICE_WSDL);
        QName qName = new QName(clientAnno.targetNamespace(), clientAnno.name());

        // Locks on the AgentService class object, so port creation is serialized across all
        // instances and threads.
        synchronized (serviceClass) {
            AgentService agentService = new AgentService(url, qName);
            AgentServicePort port = agentService.getAgentServicePort();
            ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.toString());
            return port;
        }
    }

    private void init() {
        m_isInitialized = true;
        try {
            URLConnection connection = createURLConnection();
            HttpSessionUtil.setCookies(m_cookies, connection);
            // Opening and closing the input stream sends the request and reads the response
            // headers, which is what makes the Set-Cookie values available below.
            connection.getInputStream().close();
            m_cookies.addAll(HttpSessionUtil.getCookies(connection).values());
            // If the first request set no session cookie, the flag is set and a second request is
            // sent with the other method name, carrying the cookies gathered so far.
            if (getJsessionId() == null) {
                m_is60SP1 = true;
                connection = createURLConnection();
                HttpSessionUtil.setCookies(m_cookies, connection);
                connection.getInputStream().close();
                m_cookies.addAll(HttpSessionUtil.getCookies(connection).values());
            }
        } catch (Exception e) {
            // Any I/O or parsing failure in either request is wrapped, and the service path is
            // included in the error.
            throw new ServiceInvocationRuntimeException("E_UCF_FAILED_TO_RETRIEVE_SESSION_ID", e,
                    new Object[]{m_servicePath.toString()});
        }
        // Reached only when both requests completed without a session id cookie.
        if (getJsessionId() == null) {
            throw new ServiceInvocationRuntimeException("E_NO_JSESSIONID_COOKIE");
        }
    }

    private URLConnection createURLConnection() throws IOException {
        URL url = new URL(m_servicePath + RUNTIME_SERVICES_PATH + "/" + "AgentService.rest?method=" +
                          (m_is60SP1 ? "getHttpSessionId" : "getDeploymentId"));
        return url.openConnection();
    }

    private URL makeServiceUrl(URL servicePath) {
        if (servicePath.toString().lastIndexOf("/") != servicePath.toString().length() - 1) {
            try {
                return new URL(servicePath.toString() + "/");
            } catch (MalformedURLException e) {
                // fall back to the path as given
            }
        }
        return servicePath;
    }

    public String getTargetDeploymentId() {
        // not provided by this retriever
        return null;
    }

    private String getJsessionId() {
        // initializes once if no session id cookie is known yet
        String psjsessionid = HttpSessionUtil.getJSessionIdFromCollection(m_cookies);
        if (psjsessionid != null) {
            return psjsessionid;
        } else if (!m_isInitialized) {
            init();
            // The recursive call ends after one step, because init has set m_isInitialized, and it
            // then returns the cookie or null.
            return getJsessionId();
        } else {
            return null;
        }

    }
}
