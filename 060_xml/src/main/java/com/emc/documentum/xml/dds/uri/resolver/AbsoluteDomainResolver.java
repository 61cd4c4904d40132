/*
 * Maps URIs to store children and store nodes back to URIs. resolveURI picks a store by the
 * "store" attribute and asks it for the child at the URI's path and fragment. generateURI writes
 * the node's store alias, path and XPointer.
 */
package com.emc.documentum.xml.dds.uri.resolver;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.emc.documentum.xml.dds.user.User;

import java.util.Collections;

/**
 * Resolves URIs that name a store by its alias (attribute "store"; the main store without one)
 * and address an absolute path in it.
 */
public class AbsoluteDomainResolver implements URIResolver {

    public static final String STORE_ATTRIBUTE = "store";

    private final Application application;

    public AbsoluteDomainResolver(Application application) {
        this.application = application;
    }

    public URITarget resolveURI(DDSURI uri, User user) throws DDSURIException {
        String alias = uri.getAttributes().get(STORE_ATTRIBUTE);
        // An alias that names no store yields null and so an exception. A missing main store also
        // ends there, reported as store "null".
        Store store = alias == null ? application.getMainStore() : application.getStore(alias);
        if (store == null) {
            throw new DDSURIException("Unknown store \"" + alias + "\" in URI " + uri);
        }
        StoreChild child = store.getStoreChild(uri.getPath(), uri.getFragment());
        // Failure always surfaces as an exception; a target is never built with a null child.
        if (child == null) {
            throw new DDSURIException("Resource '" + uri + "' could not be found");
        }
        return new URITarget(uri, child);
    }

    public DDSURI generateURI(XMLNode node) throws DDSURIException {
        // A node with no store or no location, such as one in a temporary query document, gets no
        // URI.
        if (node == null || node.getStore() == null || node.asLocation() == null) {
            throw new DDSURIException("No URI for a node outside the stores");
        }
        String part = node.getPath();
        if (node.getXPointer() != null) {
            // For example, path "/DATA/b.xml" with XPointer "xpointer(/node()[1])" gives
            // "/DATA/b.xml#xpointer(/node()[1])", which getPath and getFragment split again at
            // '#'.
            part = part + '#' + node.getXPointer();
        }
        return new DDSURI(Collections.singletonMap(STORE_ATTRIBUTE, node.getStore().getAlias()), part);
    }
}
