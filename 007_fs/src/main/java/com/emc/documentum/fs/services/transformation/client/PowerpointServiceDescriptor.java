/*
 * Names the services-transformation module for the service runtime and builds versioned endpoint
 * URLs for it.
 */
package com.emc.documentum.fs.services.transformation.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class PowerpointServiceDescriptor
  implements ServiceDescriptor
{
  public String getModuleName()
  {
    return "services-transformation";
  }
  
  /**
   * With a null or empty version, the base URL only gains a trailing slash if it lacks one.
   * Otherwise the version is joined with exactly one slash and a final slash is added, so a base
   * ending in svc or svc/ with version v2 both yield svc/v2/.
   */
  public URL getVersionedUrl(URL unversionedUrl, String version)
    throws MalformedURLException
  {
    String urlString = unversionedUrl.toString();
    if ((version == null) || (version.length() == 0)) {
      return urlString.endsWith("/") ? unversionedUrl : new URL(new StringBuilder().append(urlString).append("/").toString());
    } else {
      urlString = urlString + (urlString.endsWith("/") ? version : new StringBuilder().append("/").append(version).toString());
    }
    return new URL(urlString + '/');
  }
}
