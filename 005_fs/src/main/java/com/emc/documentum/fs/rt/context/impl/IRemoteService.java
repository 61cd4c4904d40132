/*
 * Gives access to the JAX-WS binding provider of a remote service, throwing
 * ServiceInvocationException when it cannot be supplied.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationException;

import javax.xml.ws.BindingProvider;

public interface IRemoteService 
{
    BindingProvider getBindingProvider() throws ServiceInvocationException;
}
