/*
 * Supplies the module name and builds versioned service URLs by appending a version segment to a
 * base URL. Exactly one slash separates the parts, and the result always ends with a slash.
 */
package com.emc.documentum.fs.services.core.lifecycle.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class LifecycleServiceDescriptor implements ServiceDescriptor
{
    @Override
    public String getModuleName()
    {
        return "services-core";
    }

    @Override
    public URL getVersionedUrl(URL unversionedUrl, String version) throws MalformedURLException
    {
           String retval = unversionedUrl.toString();
           if (version == null || version.length() == 0)
           {
               // A null or empty version returns the base unchanged, or with only a trailing slash
               // added if it lacks one.
               return retval.endsWith("/")? unversionedUrl : new URL(retval + '/');      
           }

           // Example: base services/core with version 7.0 gives services/core/7.0/, and base
           // services/core/ gives the same result.
           return new URL(
                retval + (retval.endsWith("/")? version : '/' + version) + '/');
    }

}
