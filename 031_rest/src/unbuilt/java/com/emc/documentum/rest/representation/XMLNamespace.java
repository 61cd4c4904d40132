/*
 * Holds namespace URIs and their prefixes for writing XML, each prefix declared right after its
 * namespace. The standard W3C, OpenSearch and media RSS values are fixed strings, while the main
 * namespace and the search namespace, with their prefixes, are read from the Namespaces
 * configuration when this class first loads.
 */
package com.emc.documentum.rest.representation;

import com.emc.documentum.rest.config.Namespaces;

public final class XMLNamespace {
    /**
     * Read once at class initialization, so later changes to the Namespaces configuration do not
     * reach these constants.
     */
    public static final String DM_NAMESPACE = Namespaces.INSTANCE.dctmNS();
    public static final String DM_PREFIX = Namespaces.INSTANCE.dctmNSPrefix();

    public static final String ATOM_NAMESPACE = "http://www.w3.org/2005/Atom";
    public static final String ATOM_PREFIX = "atom";

    public static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
    public static final String SCHEMA_PREFIX = "xs";

    public static final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String SCHEMA_INSTANCE_PREFIX = "xsi";

    public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
    public static final String XML_PREFIX = "xml";

    /**
     * The search namespace and its prefix come from configuration, like the main namespace.
     */
    public static final String SEARCH_NAMESPACE = Namespaces.INSTANCE.dctmNSForSearch();
    public static final String SEARCH_PREFIX = Namespaces.INSTANCE.dctmNSForSearchPrefix();

    // Open search namespace
    public static final String OS_NAMESPACE = "http://a9.com/-/spec/opensearch/1.1/";
    public static final String OS_PREFIX = "opensearch";

    // OpenSearch ranking
    public static final String OS_RELEVANCE_NAMESPACE = "http://a9.com/-/opensearch/extensions/relevance/1.0/";
    public static final String OS_RELEVANCE_NAMESPACE_PREFIX = "relevance";

    /**
     * Namespace for media RSS extension elements, written with the prefix "media".
     */
    public static final String RSS_MEDIA_NAMESPACE = "http://search.yahoo.com/mrss/";
    public static final String RSS_MEDIA_NAMESPACE_PREFIX = "media";
}
