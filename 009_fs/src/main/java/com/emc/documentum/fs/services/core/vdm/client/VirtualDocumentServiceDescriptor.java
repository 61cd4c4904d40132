/*
 * Names "services-core" as the service's module and derives its endpoint URL for a given web
 * service version, always ending it with a slash.
 */
package com.emc.documentum.fs.services.core.vdm.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class VirtualDocumentServiceDescriptor implements ServiceDescriptor
{
   public String getModuleName()
   {
      return "services-core";
   }
   
   public URL getVersionedUrl(URL unversionedUrl, String wsVersion)
         throws MalformedURLException
   {
      String retval = unversionedUrl.toString();
      if (null != wsVersion && 0 != wsVersion.length())
      {
         retval = retval + (retval.endsWith("/") ? wsVersion : "/" + wsVersion);
         return new URL(retval + '/');
      }
      else 
      {
         // With a null or empty version, a URL already ending in "/" is returned unchanged;
         // otherwise one slash is added.
         return retval.endsWith("/")  
              ? unversionedUrl 
              : new URL(retval + '/'); 
      }
   }
}
