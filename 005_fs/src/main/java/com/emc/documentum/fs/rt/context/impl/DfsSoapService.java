package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.IdentityType;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.datamodel.core.context.SsoIdentity;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.HttpSessionUtil;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.handler.Handler;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Wraps a JAX-WS client port for one endpoint. The port is built on first request and reused
 * afterwards.
 */
final public class DfsSoapService implements DfsService, IRemoteService
{
    /**
     * Construct the DfsService adapter to represent as a jax ws web service.
     *
     * @param context the IServiceContext which contains the identity to login to the remote service
     * @param endpoint service endpoint specification
     * @param serverURL the base of the URL address to invoke web service
     * @param wsdlLocation the location of a wsdl files
     * @param systemHandlers List of system handlers
     */
    public DfsSoapService(IServiceContext context, Service.Endpoint endpoint, URL serverURL, String wsdlLocation, List<Handler> systemHandlers)
    {
        m_endpoint = endpoint;
        m_url = serverURL;

        //optional wsdl location
        m_wsdlLocation = wsdlLocation;
        m_context = context;
        m_handlerChain = systemHandlers;
    }

    @Override
    public Object getInstance() throws ServiceInvocationException
    {
        return getBindingProvider();
    }

    @Override
    public BindingProvider getBindingProvider() throws ServiceInvocationException
    {
        // If building the client throws, m_provider stays null and the next call tries again.
        if (m_provider == null)
        {
            init();
        }
        return m_provider;
    }

    private void init() throws ServiceInvocationException
    {
        m_provider = newWebServiceClient();

        // Handle the SSO identity
        if (m_context != null)
        {
            // Every non-null context reaching this point must be a ServiceContextAdapter, or the
            // cast fails.
            ServiceContext consolidatedContext = ((ServiceContextAdapter)m_context).getConsolidatedContext();
            // This runs after the provider exists because the SSO cookie and header are written
            // onto its request.
            handleSsoIdentity(consolidatedContext, m_provider);
        }

        //set the address of the endpoint impl that we are invoking
        if (getOverrideWsdlEndpointAddress())
        {
            m_provider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, getServiceLocation());
        }
    }


    /**
     * Handles SSO identity
     * @param consolidatedContext ServiceContext
     * @param result  BindingProvider
     */
    private void handleSsoIdentity(ServiceContext consolidatedContext, BindingProvider result)
    {
        if (LOG.isDebugEnabled())
            LOG.debug("Handling SSO identity");

        // An explicit iterator lets matching SSO identities be removed while looping.
        for(Iterator<Identity> iter = consolidatedContext.getIdentities().iterator(); iter.hasNext(); ) {
            Identity identity = iter.next();
            if (!IdentityType.SSO.equals(identity.getIdentityType()))
                continue;

            if (LOG.isDebugEnabled())
                LOG.debug(String.format("One SSO identity %s is found" , identity.toString()));

            SsoIdentity ssoIdentity = (SsoIdentity)identity;

            HttpServletRequest req = ssoIdentity.getRequest();
            // An SSO identity without a request is skipped and stays in the context.
            if (req == null)
                continue;

            // Add the sso cookie to the request
            String cookieName = SsoIdentityUtil.getPasswordCookieName();
            String cookieValue = HttpSessionUtil.getCookieValue(SsoIdentityUtil.getPasswordCookieName(), req);
            HttpSessionUtil.addCookie(cookieName, cookieValue, result);

            if (LOG.isDebugEnabled())
                LOG.debug(String.format("SSO cookie %s is added" , cookieName));

            String ssoUserNameHeader = SsoIdentityUtil.getUserNameHeaderName(req);
            String ssouserNameHeaderValue = SsoIdentityUtil.getUserNameHeaderValue(req);

            // Add the sso user name header to the request
            HttpSessionUtil.addHeader(SsoIdentityUtil.getUserNameHeaderName(req), SsoIdentityUtil.getUserNameHeaderValue(req), result);

            if (LOG.isDebugEnabled())
                LOG.debug(String.format("SSO user header %s is added with value %s" , ssoUserNameHeader, ssouserNameHeaderValue));

            // Remove the Sso identity from the consolidated context
            // because it is already injected into the http header
            iter.remove();
        }
    }

    /**
     * Get the value of override-wsdl-endpoint-address runtime property
     * @return the property value, true when no context or property is present
     */
    private boolean getOverrideWsdlEndpointAddress()
    {
        //default to true
        boolean overrideWsdlEndpointAddress = true;

        if (m_context != null)
        {
            Property property = m_context.getRuntimeProperty("OVERRIDE_WSDL_ENDPOINT_ADDRESS");
            if (property != null)
            {
                // Only values such as "true", "yes" or "on" (any case) give true. Anything else,
                // including null, turns the override off.
                overrideWsdlEndpointAddress = BooleanUtils.toBoolean(property.getValueAsString());
            }
       }

        return overrideWsdlEndpointAddress;
    }

    private BindingProvider newWebServiceClient() throws ServiceInvocationException
    {
        BindingProvider result = null;
        // For example, endpoint "objectServicePort" gives method "getObjectServicePort".
        final String getPortMethodName = "get" + StringUtils.capitalize(m_endpoint.getEndpoint());
        try
        {
            // Load the service class through the context class loader
            SafeContextClassLoader contextClassLoader = SafeContextClassLoader.getInstance();
            Class serviceClass = contextClassLoader.loadClass(getServiceClassName());

            // The class is loaded first, so a missing class is reported before a null URL.
            if (m_url == null)
            {
                throw new ServiceInvocationException("E_SERVICE_INVALID_URL", getServiceClassName(), m_url);
            }

            // instantiate service, synchronized on the service class
            synchronized (serviceClass)
            {
                // The service class must carry @WebServiceClient. Its namespace and name form the
                // QName given to the constructor.
                WebServiceClient annotation = (WebServiceClient)serviceClass.getAnnotation(WebServiceClient.class);
                QName qName = new QName(annotation.targetNamespace(), annotation.name());

                Constructor constructor = serviceClass.getConstructor(new Class[]{URL.class, QName.class});
                // connect to the absolute location of the WSDL
                javax.xml.ws.Service service = (javax.xml.ws.Service)constructor.newInstance(new URL(getServiceWsdlLocation()), qName);

                Method portMethod = serviceClass.getMethod(getPortMethodName);
                result = (BindingProvider)portMethod.invoke(service);

                // A null or empty list keeps whatever handlers the generated client already has.
                if (m_handlerChain != null && !m_handlerChain.isEmpty())
                {
                    // overwrite the existing handlers with the system handlers
                    result.getBinding().setHandlerChain(m_handlerChain);
                }
            }
        }
        catch (InvocationTargetException e)
        {
            // The cause is unwrapped so the error shows the failure from the service constructor
            // or port getter itself.
            throw new ServiceInvocationException("E_SERVICE_NOT_AVAILABLE", e.getCause(), getServiceClassName(), getServiceWsdlLocation());
        }
        catch (NoSuchMethodException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_NO_SUCH_METHOD", e, getPortMethodName, getServiceClassName());
        }
        catch (InstantiationException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_INSTANTIATION_FAILED", e, getServiceClassName());
        }
        catch (IllegalAccessException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_METHOD_ACCESS_FAILED", e, getServiceClassName(), getPortMethodName);
        }
        catch (ClassNotFoundException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", e, getServiceClassName());
        }
        catch (Exception e)
        {
            // Any other failure, including a malformed WSDL URL, is reported as an invalid URL.
            throw new ServiceInvocationException("E_SERVICE_INVALID_URL", e, getServiceClassName(), m_url);
        }

        return result;
    }

    private String getServiceLocation()
    {
        return m_url.toExternalForm() + m_endpoint.getName();
    }

    /**
     * Build the URL for this service's WSDL based upon the wsdl location and service endpoint specification.
     *
     * Without a wsdl location this defaults to the service location followed by ?WSDL.
     *
     * @return wsdl URL for this service
     */
    private String getServiceWsdlLocation()
    {
        String serviceWsdlLocation;
        String packageHack = m_endpoint.getPackage();
        if (StringUtils.isBlank(m_wsdlLocation))
        {
            serviceWsdlLocation = getServiceLocation() + "?WSDL";
        }
        else
        {
            // Note: this is meant to be a fully qualified URL for the wsdl, including the host and port
           serviceWsdlLocation = m_wsdlLocation + "/" + packageHack + "/" + m_endpoint.getName() + ".wsdl";
        }

        return serviceWsdlLocation;
    }


    private String getServiceClassName()
    {
        // Only the first letter is capitalized. For example, "objectService" in package "a.b"
        // gives "a.b.ObjectService".
        String serviceClassName = StringUtils.capitalize(m_endpoint.getName());
        if (StringUtils.isNotBlank(m_endpoint.getPackage()))
        {
            //return the fully qualifed servicename
            serviceClassName = m_endpoint.getPackage() + "." + serviceClassName;
        }

        return serviceClassName;
    }


    private static final IDfsLogger LOG = DfsLogger.getLogger(DfsSoapService.class);
    private String m_wsdlLocation;
    private final URL m_url;
    private final Service.Endpoint m_endpoint;
    private final IServiceContext m_context;
    private final List<Handler> m_handlerChain;
    private BindingProvider m_provider;
}
