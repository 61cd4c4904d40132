package com.emc.documentum.xml.xproc.plugin.xdb.impl.xquery;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.xhive.query.interfaces.XQueryResolverIf;

import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Lets an XML database query read documents through the XProc resolver: fn:doc(uri) is resolved by the
 * XProc configuration's resolver (so xhive:, file: and the other schemes it knows all work), and
 * the default collection, fn:collection(), is the query's context sources.
 */
public class XDBXQueryResolver implements XQueryResolverIf {

	private final Resolver resolver;
	private final List<Source> context;

	public XDBXQueryResolver(Resolver resolver, List<Source> context) {
		this.resolver = resolver;
		this.context = context;
	}

	/**
	 * A source without a node is parsed here.
	 */
	public Node resolveDocument(String uri) {
		Source source = resolver.getSource(null, uri);
		if (source.getNode() != null)
			return source.getNode();
		try {
			InputSource input = source.getInputStream() != null ? new InputSource(source.getInputStream())
					: new InputSource(source.getReader());
			input.setSystemId(source.getSystemID() == null ? uri : source.getSystemID());
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().parse(input);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read document: " + uri, e);
		}
	}

	/**
	 * Only the default collection is known here; any named collection is left to the database.
	 */
	public Iterator<? extends Node> resolveCollection(String uri) {
		if (uri != null)
			return null;
		List<Node> nodes = CollectionUtil.list();
		if (context != null) {
			for (Source source : context) {
				if (source.getNode() != null)
					nodes.add(source.getNode());
			}
		}
		return nodes.iterator();
	}
}
