/*
 * Holds an output stream with its public and system identifiers as an XML target; close closes the
 * stream once and then forgets it.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.XMLTarget;

import java.io.OutputStream;

public final class OutputStreamXMLTarget implements XMLTarget {

    private OutputStream os;
    private final String publicID;
    private final String systemID;

    public OutputStreamXMLTarget(OutputStream os, String publicID, String systemID) {
        this.os = os;
        this.publicID = publicID;
        this.systemID = systemID;
    }

    public void close() throws Exception {
        if (this.os != null) {
            this.os.close();
        }
        // After close, getOutputStream returns null and a second close does nothing. If the
        // stream's close throws, the field stays set.
        this.os = null;
    }

    public OutputStream getOutputStream() {
        return this.os;
    }

    public String getPublicID() {
        return this.publicID;
    }

    public String getSystemID() {
        return this.systemID;
    }
}
