package com.emc.documentum.xml.xproc.plugin.xdb.impl;

import com.emc.documentum.xml.xproc.io.AbstractWriterHandler;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.dom.interfaces.XhiveNodeIf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Writes XML to <code>xhive:</code> URIs: what is written to the target is parsed when the target
 * is closed and stored as a document of that name in the library the URI's parent path names,
 * replacing a child of the same name. The library must exist (xdb:create-library makes one).
 */
public class XDBWriterHandlerImpl extends AbstractWriterHandler {

	private final XDBSessionManager sessionManager;

	public XDBWriterHandlerImpl(XDBSessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	@Override
	public Target getTarget(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {
		return getXMLTarget(publicID, systemID, extensionContext);
	}

	/**
	 * Other schemes give null, so the next handler is asked.
	 */
	@Override
	public XMLTarget getXMLTarget(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {
		if (!XDBResolverHandlerImpl.isXhiveURI(systemID))
			return null;
		int slash = systemID.lastIndexOf('/');
		String name = systemID.substring(slash + 1);
		if (slash < 0 || name.length() == 0)
			throw new IOException("No document name in URI: " + systemID);
		String libraryURI = systemID.substring(0, slash + 1);
		XhiveNodeIf node = XDBResolverHandlerImpl.resolveNode(libraryURI, sessionManager.getOpenSession());
		if (!(node instanceof XhiveLibraryIf))
			throw new IOException("No such library: " + libraryURI);
		return new XDBDocumentTarget((XhiveLibraryIf) node, name, publicID, systemID);
	}

	private static final class XDBDocumentTarget implements XMLTarget {
		private final XhiveLibraryIf library;
		private final String name;
		private final String publicID;
		private final String systemID;
		private ByteArrayOutputStream os = new ByteArrayOutputStream();

		XDBDocumentTarget(XhiveLibraryIf library, String name, String publicID, String systemID) {
			this.library = library;
			this.name = name;
			this.publicID = publicID;
			this.systemID = systemID;
		}

		public OutputStream getOutputStream() {
			return os;
		}

		public String getPublicID() {
			return publicID;
		}

		public String getSystemID() {
			return systemID;
		}

		/**
		 * Stores on the first call only; later calls do nothing.
		 */
		public void close() throws Exception {
			if (os == null)
				return;
			byte[] data = os.toByteArray();
			os = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			InputSource input = new InputSource(new ByteArrayInputStream(data));
			input.setSystemId(systemID);
			Document parsed = factory.newDocumentBuilder().parse(input);

			XhiveDocumentIf doc = library.createDocument();
			doc.appendChild(doc.importNode(parsed.getDocumentElement(), true));
			XhiveLibraryChildIf old = library.get(name);
			if (old != null)
				library.removeChild(old);
			doc.setName(name);
			library.appendChild(doc);
		}
	}
}
