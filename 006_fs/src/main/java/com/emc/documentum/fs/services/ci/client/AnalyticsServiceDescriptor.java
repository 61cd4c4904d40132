package com.emc.documentum.fs.services.ci.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Suppose the version "a.b" is configured, the URL will be changed from
 * <pre>
 * http://host:port/services/csaw/ci
 * 
 * to 
 * 
 * http://host:port/services/csaw/ci/a.b/
 * </pre>
 * 
 * <p>
 * The returned URL always ends with a slash "/".
 * <p>
 * 
 */
public class AnalyticsServiceDescriptor implements ServiceDescriptor {

	@Override
    public String getModuleName() {
        return "services-ci";
    }

	@Override
    public URL getVersionedUrl(URL serviceUrl, String serviceVersion)
            throws MalformedURLException {
	    
		String retval = serviceUrl.toString();
		// A null or empty version adds no segment; only a trailing slash is ensured.
		if( serviceVersion != null && serviceVersion.length()!=0)
		{
			// Joins without a doubled slash: ".../ci/" plus "a.b" gives ".../ci/a.b/".
			retval += retval.endsWith("/") ? serviceVersion : "/" + serviceVersion;
			return new URL(retval + '/');
		}
		else
		{
			return retval.endsWith("/")? serviceUrl : new URL(retval + '/');
		}
    }
}
