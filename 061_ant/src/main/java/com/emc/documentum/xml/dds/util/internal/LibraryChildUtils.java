package com.emc.documentum.xml.dds.util.internal;

import com.xhive.dom.interfaces.XhiveBlobNodeIf;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;

/**
 * Creates libraries, documents and blobs in the XML database.
 */
public final class LibraryChildUtils {

    private LibraryChildUtils() {
    }

    /** Settings that start from the options of the given (root) library and namespace-aware parsing. */
    public static ImportSettings createImportSettings(XhiveLibraryIf library) {
        ImportSettings settings = new ImportSettings(library.getOptions());
        settings.getDOMConfiguration().setParameter("namespaces", Boolean.TRUE);
        return settings;
    }

    /**
     * Returns the library at the path (absolute from the root, or relative to it), creating every
     * missing library on the way with the given options. A document in the way is an error.
     */
    public static XhiveLibraryIf createLibraries(String path, XhiveLibraryIf root, int options) {
        XhiveLibraryIf current = path.startsWith("/") ? (XhiveLibraryIf) root.getByPath("/") : root;
        for (String name : path.split("/")) {
            if (name.length() == 0 || name.equals(".")) {
                continue;
            }
            XhiveLibraryChildIf child = current.get(name);
            if (child == null) {
                XhiveLibraryIf library = current.createLibrary(options < 0 ? 0 : options);
                library.setName(name);
                child = current.appendChild(library);
            } else if (!(child instanceof XhiveLibraryIf)) {
                throw new IllegalArgumentException("\"" + child.getFullPath() + "\" is not a library");
            }
            current = (XhiveLibraryIf) child;
        }
        return current;
    }

    /**
     * Parses the stream with the settings' DOM configuration and stores it under the name,
     * replacing a child of that name.
     */
    public static XhiveDocumentIf insertDocument(String name, XhiveLibraryIf library, InputStream in,
            ImportSettings settings, String systemId) {
        DOMImplementationLS ls = (DOMImplementationLS) DOMImplementationImpl.getDOMImplementation();
        LSParser parser = ls.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
        settings.getDOMConfiguration().applyTo(parser.getDomConfig());
        LSInput input = ls.createLSInput();
        input.setByteStream(in);
        input.setSystemId(systemId);
        Document parsed = parser.parse(input);

        XhiveDocumentIf document = library.createDocument();
        for (Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
                document.appendChild(document.importNode(child, true));
            }
        }
        document.setDocumentURI(systemId);
        return (XhiveDocumentIf) replace(name, library, document);
    }

    /** Stores the bytes of the stream as a blob under the name, replacing a child of that name. */
    public static XhiveBlobNodeIf insertBlob(String name, XhiveLibraryIf library, InputStream in) throws IOException {
        XhiveBlobNodeIf blob = library.createBlob();
        blob.setContents(in);
        return (XhiveBlobNodeIf) replace(name, library, blob);
    }

    private static XhiveLibraryChildIf replace(String name, XhiveLibraryIf library, XhiveLibraryChildIf child) {
        XhiveLibraryChildIf old = library.get(name);
        if (old != null) {
            library.removeChild(old);
        }
        child.setName(name);
        return library.appendChild(child);
    }
}
