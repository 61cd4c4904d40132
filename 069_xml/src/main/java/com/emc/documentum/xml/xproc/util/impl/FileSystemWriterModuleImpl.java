/*
 * Opens files for writing from system IDs and wraps each stream in an OutputStreamXMLTarget
 * labelled with the file's absolute URI. resolveFile accepts file: URIs, paths starting with a
 * drive letter and colon, and plain paths; any other ID containing a colon yields null. getTarget
 * delegates to getXMLTarget, which rejects a null ID. The file is created or truncated as soon as
 * the target is produced.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.WriterHandler;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public final class FileSystemWriterModuleImpl implements WriterHandler {

    private static final String FILE_SCHEME_PREFIX = "file:";
    private static final String[] WINDOWS_DRIVES = {"a:", "b:", "c:", "d:", "e:", "f:", "g:", "h:", "i:", "j:", "k:",
            "l:", "m:", "n:", "o:", "p:", "q:", "r:", "s:", "t:", "u:", "v:", "w:", "x:", "y:", "z:"};

    public Target getTarget(final String publicID, final String uri, final ExtensionContext extensionContext)
            throws Exception {
        return this.getXMLTarget(publicID, uri, extensionContext);
    }

    public XMLTarget getXMLTarget(final String publicID, final String systemID, final ExtensionContext extensionContext)
            throws Exception {
        if (systemID == null) {
            throw new NullPointerException("<null> systemID");
        }
        return this.resolveFile(publicID, systemID);
    }

    private XMLTarget resolveFile(final String publicID, final String systemID) throws IOException, URISyntaxException {
        final File file;
        if (systemID.toLowerCase().startsWith(FILE_SCHEME_PREFIX)) {
            final URI uri = URIUtil.getSafeURI(systemID);
            if (uri.getAuthority() != null) {
                file = new File("//" + uri.getAuthority() + uri.getPath());
            } else {
                file = new File(uri);
            }
        } else if (this.isWindowsPath(systemID)) {
            file = new File(URIUtil.getSafeURI(FILE_SCHEME_PREFIX + "///" + systemID));
        } else if (systemID.indexOf(':') != -1) {
            // Other schemes, such as http:, are not handled here and produce null.
            return null;
        } else {
            file = new File(systemID);
        }
        final OutputStream os = new FileOutputStream(file);
        final URI uAbsoluteURI = file.getAbsoluteFile().toURI();
        return new OutputStreamXMLTarget(os, publicID, URIUtil.toEncodedString(uAbsoluteURI));
    }

    /**
     * True for any ID starting with a single letter and a colon, in either case.
     */
    private boolean isWindowsPath(final String uri) {
        final String uriLowerCase = uri.toLowerCase();
        for (String drivePrefix : WINDOWS_DRIVES) {
            if (uriLowerCase.startsWith(drivePrefix)) {
                return true;
            }
        }
        return false;
    }

}
