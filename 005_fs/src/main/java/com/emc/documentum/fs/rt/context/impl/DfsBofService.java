/*
 * Supplies a BOF service object for a service context, built from the service name in the
 * definition and the session manager that the shared SessionManagerFactory returns for that
 * context. The outer getInstance compares that manager with the last one seen and rebuilds the
 * cached wrapper only when it differs. The inner ServiceClass does the actual creation through the
 * local DFC client. Failures from the factory or the client become ServiceInvocationException.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkException;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;

/**
 * A service that provides a BOF instance.
 */
public final class DfsBofService implements DfsService
{
    /**
     * Create the service.
     *
     * @param service   BOF service definition providing the service name.
     */
    public DfsBofService(ServiceContextAdapter context, Service.BofService service)
    {
        m_context = context;
        m_service = service;
    }

    /*
     * Returns the BOF service instance, recreating it when the session manager changes.
     */
    public Object getInstance() throws ServiceInvocationException
    {
        try
        {
            IDfSessionManager manager = SessionManagerFactory.getInstance().getSessionManager(m_context);
            // A null field means this is the first call; equals decides whether the cached
            // instance still belongs to the current manager, so a new manager discards both the
            // cached instance and any cached failure.
            if(m_sessionManager == null || !m_sessionManager.equals(manager))
            {
                m_sessionManager = manager;
                m_dfsService = new DfsCachedService(new ServiceClass(manager));
            }
            return m_dfsService.getInstance();
        }
        catch(ServiceException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_LOCAL_CLIENT_FAILURE", e);
        }
        catch(ServiceFrameworkException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_LOCAL_CLIENT_FAILURE", e);
        }
    }
    
    /**
     * Implementation of service class interface.
     */
    private class ServiceClass implements DfsService
    {

        public ServiceClass(IDfSessionManager sessionManager)
        {
            m_sessionManager = sessionManager;
        }

        public Object getInstance() throws ServiceInvocationException
        {
            final String s_unknownClass = "null";
            // A missing definition is reported with the literal name "null", since there is no
            // service name to quote.
            if(m_service == null)
            {
                throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", s_unknownClass);
            }
            String serviceName = m_service.getService();
            try
            {
                IDfClient client = DfClient.getLocalClient();
                // Create service based on the given name and session manager.
                return client.newService(serviceName, m_sessionManager);
            }
            catch(DfServiceException e)
            {
                // A BOF-specific failure names the service, while any other DfException from the
                // client is reported as a local client failure.
                throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_BOF_SERVICE_FAILURE", e,
                        new Object[] { serviceName });
            }
            catch(DfException e)
            {
                throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_LOCAL_CLIENT_FAILURE", e);
            }
        }

        private IDfSessionManager m_sessionManager;
    }

    private final ServiceContextAdapter m_context;
    private final Service.BofService m_service;
    /**
     * The manager the current m_dfsService was built with; it is null until the first getInstance
     * call.
     */
    private IDfSessionManager m_sessionManager;
    private DfsService m_dfsService;
}
