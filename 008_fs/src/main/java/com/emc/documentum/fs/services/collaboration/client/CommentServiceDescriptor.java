package com.emc.documentum.fs.services.collaboration.client;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceDescriptor;

import java.net.MalformedURLException;
import java.net.URL;

public class CommentServiceDescriptor implements ServiceDescriptor {
    @Override
    public String getModuleName() {
        return "services-collaboration";
    }
    
    @Override
    /**
     * This returns the URL with appropriate version. If the
     * version is null or empty, then the base unversioned endpoint
     */
    public URL getVersionedUrl(URL unversionedUrl, String version) throws MalformedURLException {
        // Example: a base ending ".../svc" or ".../svc/" with version "7" gives ".../svc/7/". A
        // versioned result always ends in a slash.
        String retval = unversionedUrl.toString();
        if(version != null  && version.length() != 0){
            retval = retval + ((retval.endsWith("/")) ? version : ("/" + version));
            return new URL(retval + '/');
        }
        // With no version, a base that already ends in a slash is returned as is; otherwise a new
        // URL with one slash appended is returned.
        return retval.endsWith("/") ? unversionedUrl : new URL(retval + '/');

    }
}
