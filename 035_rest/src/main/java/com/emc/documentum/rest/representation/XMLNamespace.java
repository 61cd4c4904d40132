/*
 * Holds namespace URI and prefix pairs as static constants, each URI followed by its paired
 * prefix; the private constructor prevents instances.
 */
package com.emc.documentum.rest.representation;

import com.emc.documentum.rest.config.Namespaces;

/**
 * XML namespaces
 */
public final class XMLNamespace {

	/**
	 * Read from Namespaces.INSTANCE when this class initializes. Unlike the literal constants, it
	 * is therefore not a compile-time constant, is not inlined into callers and cannot be used in
	 * annotation values. The same holds for the other three values read from Namespaces.
	 */
	public static final String DM_NAMESPACE = Namespaces.INSTANCE.dctmNS();
	
	public static final String DM_PREFIX = Namespaces.INSTANCE.dctmNSPrefix();

	/**
	 * Literal constants like this are compile-time constants copied into classes that use them, so
	 * changing one requires recompiling those classes.
	 */
	public static final String ATOM_NAMESPACE = "http://www.w3.org/2005/Atom";

	public static final String ATOM_PREFIX = "atom";

	public static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

	public static final String SCHEMA_PREFIX = "xs";

	public static final String SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

	public static final String SCHEMA_INSTANCE_PREFIX = "xsi";

	public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
	
	public static final String XML_PREFIX = "xml";

	public static final String SEARCH_NAMESPACE = Namespaces.INSTANCE.dctmNSForSearch();

	public static final String SEARCH_PREFIX = Namespaces.INSTANCE.dctmNSForSearchPrefix();

	public static final String OS_NAMESPACE = "http://a9.com/-/spec/opensearch/1.1/";
	
	public static final String OS_PREFIX = "opensearch";

	public static final String OS_RELEVANCE_NAMESPACE = "http://a9.com/-/opensearch/extensions/relevance/1.0/";
	
	public static final String OS_RELEVANCE_NAMESPACE_PREFIX = "relevance";
	
	public static final String RSS_MEDIA_NAMESPACE = "http://search.yahoo.com/mrss/";
	
	public static final String RSS_MEDIA_NAMESPACE_PREFIX = "media";
	
	public static final String XOP_NAMESPACE = "http://www.w3.org/2004/08/xop/include";
	
	public static final String XOP_NAMESPACE_PREFIX = "xop";

	private XMLNamespace() {
	}
}
