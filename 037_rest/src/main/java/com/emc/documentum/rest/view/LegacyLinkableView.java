/*
 * Lazily creates and caches two UriFactory instances from the request base URI, repository name
 * and format extension. One uses the default constructor; the other passes false as an extra
 * argument and is used when validation is off. getUriFactory(boolean) chooses between them.
 */
package com.emc.documentum.rest.view;

import com.emc.documentum.rest.http.UriFactory;
import com.emc.documentum.rest.http.UriInfo;

@Deprecated
public class LegacyLinkableView {

    protected UriFactory uriFactory;

    // used when validate set to false
    protected UriFactory uriFactoryNoValidation;

    private UriInfo requestUriInfo;

    private String requestRepositoryName;

    @Deprecated
    protected LegacyLinkableView(String repositoryName, UriInfo uriInfo) {
        this.requestRepositoryName = repositoryName;
        this.requestUriInfo = uriInfo;
    }

    @Deprecated
    protected UriFactory getUriFactory(boolean validate) {
        return validate ? getUriFactory() : getUriFactoryWithoutValidation();
    }

    @Deprecated
    protected UriFactory getUriFactory() {
        // Created on first use and reused for later calls on the same view.
        if (uriFactory == null) {
            uriFactory = new UriFactory(requestUriInfo.getBaseUri(), requestRepositoryName, requestUriInfo.getFormatExtension());
        }
        return uriFactory;
    }

    @Deprecated
    protected UriFactory getUriFactoryWithoutValidation() {
        // Cached separately from uriFactory, so each setting gets its own instance.
        if (uriFactoryNoValidation == null) {
            uriFactoryNoValidation = new UriFactory(requestUriInfo.getBaseUri(), requestRepositoryName, requestUriInfo.getFormatExtension(), false);
        }
        return uriFactoryNoValidation;
    }
}
