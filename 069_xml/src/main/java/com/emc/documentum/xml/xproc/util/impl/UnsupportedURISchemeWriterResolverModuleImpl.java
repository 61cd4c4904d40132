/*
 * Serves as a resolver and writer handler that accepts no URI. Each of its three lookups fails
 * with an XProc error naming the system ID, or with a NullPointerException when that ID is null.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.ResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.WriterHandler;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

public final class UnsupportedURISchemeWriterResolverModuleImpl implements ResolverHandler, WriterHandler {

    public Source getSource(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {

        // The null check runs before the XProc error, so a missing system ID gives
        // NullPointerException instead. publicID and extensionContext are never read.
        if (systemID == null)
            throw new NullPointerException("<null> systemID");

        // Raises ERR_XD0012 with a nested IO_ERROR carrying the ID. For example, systemID foo:bar
        // yields the message 'Unsupported URI scheme: foo:bar'.
        throw new XProcException(XProcException.ERR_XD0012, new XProcException(XProcException.IO_ERROR,
                "Unsupported URI scheme: " + systemID));
    }

    public Target getTarget(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {

        if (systemID == null)
            throw new NullPointerException("<null> systemID");

        // Same failure as getSource, for plain output targets.
        throw new XProcException(XProcException.ERR_XD0012, new XProcException(XProcException.IO_ERROR,
                "Unsupported URI scheme: " + systemID));
    }

    public XMLTarget getXMLTarget(String publicID, String systemID, ExtensionContext extensionContext) throws Exception {

        if (systemID == null)
            throw new NullPointerException("<null> systemID");

        // Same failure again, for XML output targets, so no target of any kind is ever returned.
        throw new XProcException(XProcException.ERR_XD0012, new XProcException(XProcException.IO_ERROR,
                "Unsupported URI scheme: " + systemID));
    }
}
