package com.emc.documentum.fs.rt.context;

/**
 * Implemented by classes that are capable of returning
 * the active service context.
 */
public interface IContextHolder 
{
	/**
     * Returns the active service context for this client-side binding proxy.
     * @return active service context
     */
    public IServiceContext getServiceContext();
}
