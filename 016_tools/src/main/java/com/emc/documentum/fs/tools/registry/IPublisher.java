/*
 * Contract for an object holding a PublishedServiceManifest and service binding root URIs, which
 * can write or read the manifest on a stream and publish or unpublish it in an IServiceRegistry.
 * Callers here either read, set roots and publish, or set a manifest and write it.
 */
package com.emc.documentum.fs.tools.registry;

import com.emc.documentum.fs.registry.IServiceRegistry;
import com.emc.documentum.fs.registry.PublishedServiceManifest;
import com.emc.documentum.fs.registry.ServiceRegistryException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;

public interface IPublisher
{
	public PublishedServiceManifest getManifest();

	public void setManifest(PublishedServiceManifest manifest);

	public List<URI> getServiceBindingRoots();

	public void setServiceBindingRoots(List<URI> serviceBindingRoots);

	public void writeManifest(OutputStream out) throws ServiceRegistryException;

	public void readManifest(InputStream in) throws ServiceRegistryException;

	public void publishManifest(IServiceRegistry registry) throws ServiceRegistryException;

	public void unpublishManifest(IServiceRegistry registry) throws ServiceRegistryException;
}
