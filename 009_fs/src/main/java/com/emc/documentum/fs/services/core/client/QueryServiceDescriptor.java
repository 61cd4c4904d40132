/*
 * Reports the services-core module for the query service and derives its versioned endpoint URL.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class QueryServiceDescriptor implements ServiceDescriptor
{
   public String getModuleName()
   {
      return "services-core";
   }

   /**
    * Every result ends in a slash. For example, base .../core with version v2 gives .../core/v2/,
    * and a null version gives .../core/.
    */
   public URL getVersionedUrl(URL unversionedUrl, String version) throws MalformedURLException
   {
      String retval = unversionedUrl.toString();
      if(version == null || version.length() == 0)
      {
         // no version so use what we have but append a closing slash if needed
         return (retval.endsWith("/") ? unversionedUrl : new URL(retval + "/"));
      }

      retval += (retval.endsWith("/") ? version : "/" + version);
      return new URL(retval+"/");
   }
}
