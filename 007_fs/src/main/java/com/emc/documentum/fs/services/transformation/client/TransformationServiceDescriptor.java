/*
 * Names the services-transformation module for the service runtime and turns a base URL plus an
 * optional version into an endpoint URL.
 */
package com.emc.documentum.fs.services.transformation.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class TransformationServiceDescriptor
  implements ServiceDescriptor
{
  public String getModuleName()
  {
    return "services-transformation";
  }
  
  /**
   * Each result ends in exactly one added slash. A null or empty version only appends a slash when
   * it is missing, and otherwise a base ending in svc, with or without a slash, plus version v2
   * becomes svc/v2/.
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
