/*
 * Names the search service module and builds versioned service URLs.
 */
package com.emc.documentum.fs.services.search.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class SearchServiceDescriptor implements ServiceDescriptor
{
   public String getModuleName()
   {
      return "services-search";
   }

   public URL getVersionedUrl(URL unversionedUrl, String version) throws MalformedURLException
   {
      String retval = unversionedUrl.toString();

      // A null or empty version only adds a trailing slash, so ".../search" becomes ".../search/".
      if (null == version || version.length() == 0)
         return (retval.endsWith("/")) ? unversionedUrl : new URL(retval + '/');

      // Adds a separator only when one is missing, so no double slash appears.
      retval += (retval.endsWith("/")) ? version : "/" + version;

      return new URL(retval + '/');
   }
}
