package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.impl.AbstractMetadataResolverHandler;
import com.emc.documentum.xml.xproc.io.impl.SourceInfo;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * An implementation of the <code>MetadataResolverHandler</code> interface that
 * resolves URIs against the local file system.
 */
public final class FileSystemResolverHandlerImpl extends
        AbstractMetadataResolverHandler {

    private static final String FILE_SCHEME_PREFIX = "file:";

    // All possible Windows drive letters:
    private static final String[] WINDOWS_DRIVES = new String[] { "a:", "b:",
            "c:", "d:", "e:", "f:", "g:", "h:", "i:", "j:", "k:", "l:", "m:",
            "n:", "o:", "p:", "q:", "r:", "s:", "t:", "u:", "v:", "w:", "x:",
            "y:", "z:" };

    @Override
    public SourceInfo getSourceWithMetadata(final String publicID,
            final String systemID, ExtensionContext extensionContext)
            throws Exception {

        // A null return means systemID does not map to a local file. A missing file, in contrast,
        // fails with an exception when it is opened.
        if (systemID == null) {
            throw new NullPointerException("<null> systemID");
        }

        // The file is resolved here; a stream is opened only when a Source is requested.
        final File file = resolveFile(systemID);
        if (file == null) {
            return null;
        }
        // A file that cannot be opened still fails here, not when the Source is requested.
        new FileInputStream(file).close();

        return new SourceInfo() {
            @Override
            public Source getSource() {
                // Each call opens a new stream on the resolved file.
                try {
                    return new Source(new FileInputStream(file), systemID);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public String getContentType() {
                return null;
            }
        };
    }

    public static File resolveFile(String uri) throws URISyntaxException {
        // The scheme check ignores case, so "FILE:/a.xml" is accepted.
        if (uri.toLowerCase().startsWith(FILE_SCHEME_PREFIX)) {
            final URI fileURI = URIUtil.getSafeURI(uri);
            if (fileURI.getAuthority() != null) {
                // URI with an authority part is mapped to a UNC path
                final String uncURI = fileURI.toString();
                final String uncPath = uncURI.replaceFirst("file://",
                        "\\\\\\\\");
                return new File(uncPath);
            } else {
                return new File(fileURI);
            }
        }

        if (isWindowsPath(uri)) {
            return new File(URIUtil.getSafeURI(FILE_SCHEME_PREFIX + "///"
                    + uri));
        }

        // With no colon there is no scheme, so a relative path resolves against the working
        // directory.
        if (uri.indexOf(':') == -1) {
            return new File(uri);
        }

        // Any other scheme, such as "http:", is left unresolved.
        return null;
    }

    /**
     * Only a letter followed by a colon is tested, so "c:foo" also counts as a Windows path.
     */
    public static boolean isWindowsPath(String uri) {
        final String uriLowerCase = uri.toLowerCase();
        for (String drivePrefix : WINDOWS_DRIVES) {
            if (uriLowerCase.startsWith(drivePrefix)) {
                return true;
            }
        }
        return false;
    }

}
