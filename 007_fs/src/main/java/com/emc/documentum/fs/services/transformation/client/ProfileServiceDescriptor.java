/*
 * Names the services-transformation module for the service runtime and derives versioned endpoint
 * URLs from a base URL.
 */
package com.emc.documentum.fs.services.transformation.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class ProfileServiceDescriptor
  implements ServiceDescriptor
{
  public String getModuleName()
  {
    return "services-transformation";
  }
  
  /**
   * A null or empty version leaves the base as is, apart from adding a missing trailing slash. A
   * real version is joined with a single slash and followed by one, so a base ending in svc/ with
   * version v2 gives svc/v2/.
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
