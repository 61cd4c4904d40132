package com.emc.documentum.xml.dds.xquery.xdb.internal;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.emc.documentum.xml.dds.uri.DDSURI;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.dds.user.User;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.query.interfaces.XQueryResolverIf;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * Queries on XML database stores as the application runs them.
 */
public final class DDSXQueryUtils {

    private DDSXQueryUtils() {
    }

    /**
     * The resolver for fn:doc: application URIs (dds://..., relative ones against the base URI)
     * resolved for the user and read through the session.
     */
    public static XQueryResolverIf getDefaultDDSXQueryResolver(final User user, final Session session,
            final String baseURI) {
        return new XQueryResolverIf() {
            public Node resolveDocument(String uri) {
                Application application = DDS.getApplication();
                try {
                    String absolute = baseURI == null ? uri : java.net.URI.create(baseURI).resolve(uri).toString();
                    URITarget target = application.getDefaultURIResolver().resolveURI(DDSURI.parseURI(absolute), user);
                    return XDBXMLUtil.retrieveNode((XhiveSessionIf) session.getSession(),
                        target.getStoreChild().asXMLNode());
                } catch (Exception e) {
                    throw new RuntimeException("Cannot resolve document " + uri, e);
                }
            }
        };
    }

    /** A query on the session with its external variables (may be null) and fn:doc resolver. */
    public static XhiveXQueryQueryIf newXQuery(XhiveSessionIf session, String query, Map<String, Object> variables,
            XQueryResolverIf resolver) {
        XhiveXQueryQueryIf xquery = session.createXQuery(query);
        if (variables != null) {
            for (Map.Entry<String, Object> variable : variables.entrySet()) {
                xquery.setVariable(variable.getKey(), variable.getValue());
            }
        }
        xquery.setXQueryResolver(resolver);
        return xquery;
    }
}
