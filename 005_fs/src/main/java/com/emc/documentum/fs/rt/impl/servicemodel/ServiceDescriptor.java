package com.emc.documentum.fs.rt.impl.servicemodel;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Gives a service's module name and derives an endpoint URL for a given version from a base URL.
 */
public interface ServiceDescriptor {
    /**
     * The service module name that is used as default namespace element for a service.
     * @return service module name
     */
    String getModuleName();

    /**
     *
     * @return versioned url
     * @param baseUrl base url
     * @param version version
     * @throws java.net.MalformedURLException thrown if the version url is malformed
     */
    URL getVersionedUrl(URL baseUrl, String version) throws MalformedURLException;
}
