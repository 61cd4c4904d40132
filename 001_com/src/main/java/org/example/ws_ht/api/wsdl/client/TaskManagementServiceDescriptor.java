/*
 * Describes the services-bpm module to the DFS runtime and builds its service address by adding
 * the version as a path segment, always ending with a slash.
 */
package org.example.ws_ht.api.wsdl.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class TaskManagementServiceDescriptor implements ServiceDescriptor
{
	public String getModuleName() {
		return "services-bpm";
	}

	public URL getVersionedUrl(URL unversionedUrl, String version)
			throws MalformedURLException {
		String retval = unversionedUrl.toString();
		// For example, a base ending in services with version 1.0 gives services/1.0/; a null or
		// empty version just ensures the trailing slash.
		if (version != null && version.length() != 0) {
			retval += (retval.endsWith("/") ? version: "/" + version);
			return new URL(retval + '/');
		} else {
			return retval.endsWith("/") ? unversionedUrl : new URL(retval + '/');
		}
	}

}
