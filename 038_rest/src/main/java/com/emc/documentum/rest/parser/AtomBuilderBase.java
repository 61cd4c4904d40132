package com.emc.documentum.rest.parser;

import com.emc.documentum.rest.http.UriFactory;
import com.emc.documentum.rest.http.UriInfo;

abstract class AtomBuilderBase {

    /**
     * The current URI information.
     */
    protected UriInfo uriInfo;
    /**
     * The repository name.
     */
    protected String repositoryName;

    /**
     * Constructor.
     *
     * @param uriInfo
     * @param repositoryName
     */
    protected AtomBuilderBase(final UriInfo uriInfo, final String repositoryName) {
        this.uriInfo = uriInfo;
        this.repositoryName = repositoryName;
    }

    /**
     * Generate the <b>self</b> link href value for an author, based on the author's name.
     *
     * @param author
     * @return String
     */
    protected String authorUri(final String author) {
        // A new factory is built on each call from the current base URI, repository and format
        // extension.
        UriFactory uriFactory = new UriFactory(uriInfo.getBaseUri(), repositoryName, uriInfo.getFormatExtension());
        return uriFactory.userUri(author, null);
    }

    /**
     * The atom entry id value is based on the request URI (stripping the format extension).
     *
     * @return String
     */
    protected String getAtomId() {
        String id = uriInfo.getRequestUri();
        if (uriInfo.getFormatExtension() != null) {
            // Cuts by the extension's length only, so the request URI must end with that
            // extension; for example, a 30-character URI with a 5-character extension keeps its
            // first 25 characters.
            id = id.substring(0, id.length() - uriInfo.getFormatExtension().length());
        }
        return id;
    }


}
