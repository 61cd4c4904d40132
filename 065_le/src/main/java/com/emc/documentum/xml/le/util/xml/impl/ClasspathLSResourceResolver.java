package com.emc.documentum.xml.le.util.xml.impl;

import java.io.InputStream;
import java.net.URI;

import org.apache.xerces.dom.DOMInputImpl;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * Resolves a schema and the schemas it includes or imports from the classpath. A relative system
 * id is taken against the base URI of the schema that names it (or, when there is none, against
 * the schema this resolver was made for); the result is a classpath path such as
 * "/resources/xsd/s1000d/2.2/dm/processSchema.xsd".
 */
public class ClasspathLSResourceResolver implements LSResourceResolver {

	private final String schemaSystemId;

	public ClasspathLSResourceResolver(final String schemaSystemId) {
		this.schemaSystemId = schemaSystemId;
	}

	public LSInput resolveResource(final String type, final String namespaceURI,
			final String publicId, final String systemId, final String baseURI) {
		if (systemId == null) {
			return null;
		}
		final String path = resolvePath(systemId, baseURI != null ? baseURI : schemaSystemId);
		final InputStream stream = ClasspathLSResourceResolver.class.getResourceAsStream(path);
		if (stream == null) {
			// Not on the classpath: let the parser resolve it the usual way.
			return null;
		}
		return new DOMInputImpl(publicId, path, baseURI, stream, null);
	}

	/**
	 * Returns the absolute classpath path of systemId seen from base; any scheme (the parser may
	 * have expanded a path to a file: URI) is dropped.
	 */
	static String resolvePath(final String systemId, final String base) {
		String resolved = classpathPath(systemId);
		if (!resolved.startsWith("/") && base != null) {
			resolved = URI.create(classpathPath(base)).resolve(resolved).getPath();
		}
		return resolved.startsWith("/") ? resolved : "/" + resolved;
	}

	private static String classpathPath(final String id) {
		String path = id.replace('\\', '/');
		if (path.startsWith("jar:") && path.indexOf('!') > 0) {
			path = path.substring(path.indexOf('!') + 1);
		} else if (path.startsWith("file:")) {
			path = URI.create(path).getPath();
		}
		while (path.startsWith("//")) {
			path = path.substring(1);
		}
		return path;
	}
}
