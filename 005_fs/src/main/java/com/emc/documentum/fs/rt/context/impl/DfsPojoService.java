/*
 * Creates a local service object by reflection from a pojo service specification. getInstance
 * builds the class name, loads it through the SafeContextClassLoader singleton and calls its
 * no-argument constructor, so each call returns a new object. Every failure, including a null
 * specification, is rethrown as a ServiceInvocationException carrying an error code and the class
 * name.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;

import org.apache.commons.lang3.StringUtils;

final public class DfsPojoService implements DfsService
{

    /**
     * Construct the DfsService to represent as pojo service.
     *
     * @param pojoService pojo service specification
     */
    public DfsPojoService(Service.PojoService pojoService)
    {
        m_service = pojoService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getInstance() throws ServiceInvocationException
    {
        if (m_service == null)
        {
            // A null specification is reported as class-not-found, with the literal "null" in
            // place of a class name.
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", "null");
        }

        String servicename = m_service.getName();
        if (StringUtils.isNotBlank(m_service.getPackage()))
        {
            // For example, package "a.b" and name "Svc" give "a.b.Svc"; a blank package leaves the
            // bare name.
            servicename = m_service.getPackage() + "." + servicename;
        }

        try
        {
            // Load the service class through the context class loader
            SafeContextClassLoader contextClassLoader = SafeContextClassLoader.getInstance();
            Class servicecls = contextClassLoader.loadClass(servicename);
            // Needs an accessible no-argument constructor, otherwise the InstantiationException or
            // IllegalAccessException branch below applies.
            return servicecls.newInstance();
        }
        catch (InstantiationException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_INSTANTIATION_FAILED", e, servicename);
        }
        catch (IllegalAccessException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_METHOD_ACCESS_FAILED", e, servicename);
        }
        catch (ClassNotFoundException e)
        {
            throw new ServiceInvocationException("E_ADAPTER_INIT_FAILURE_CLASS_NOT_FOUND", e, servicename);
        }
    }

    private final Service.PojoService m_service;
}
