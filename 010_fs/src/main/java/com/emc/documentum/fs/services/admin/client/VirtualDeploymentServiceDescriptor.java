package com.emc.documentum.fs.services.admin.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The service descriptor for the Virtual Deployment service. This service descriptor
 * specifies it is housed in the services-admin module.
 * 
 * 
 */
public class VirtualDeploymentServiceDescriptor implements ServiceDescriptor {

	public VirtualDeploymentServiceDescriptor() {
	}

	/**
	 * @see ServiceDescriptor.getModuleName
	 */
	public String getModuleName() {
		return "services-admin";
	}

	/**
	 * @see ServiceDescriptor.getVersionedUrl
	 */
	public URL getVersionedUrl(URL unversionedUrl, String version) throws MalformedURLException {
		String retval = unversionedUrl.toString();
		// Null or empty version: keep the unversioned URL, adding a trailing slash only if absent.
		if (version == null || version.length() == 0) {
			if (retval.endsWith("/"))
				return unversionedUrl;
			else
				return new URL(retval + '/');
		}
		// Avoids a double slash; ".../admin" or ".../admin/" with version "v1" both give
		// ".../admin/v1/".
		if (retval.endsWith("/"))
			retval += (version);
		else
			retval = retval + "/" + version;
		return new URL(retval + '/');

	}
}
