package com.emc.documentum.xml.le.util.xml;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * A small class to wrap xml input, given as a DOM document and/or an
 * input stream.
 */
public class XmlInput {
	private final Document document;
	private final InputStream stream;

	/**
	 * Either argument may be null. Nothing checks that at least one is given, so callers test both
	 * getters.
	 */
	public XmlInput(final Document document, final InputStream stream) {
		this.document = document;
		this.stream = stream;
	}

	public XmlInput(final Document document) {
		this(document, null);
	}

	public XmlInput(final InputStream stream) {
		this(null, stream);

	}

	public Document getDocument() {
		return document;
	}

	public InputStream getInputStream() {
		return stream;
	}
}
