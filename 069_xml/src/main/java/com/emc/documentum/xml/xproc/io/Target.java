/*
 * Declares a write destination: an output stream, its public and system IDs, and a close call that
 * may throw any Exception.
 */
package com.emc.documentum.xml.xproc.io;

import java.io.OutputStream;

public interface Target {

    public OutputStream getOutputStream();

    public String getPublicID();

    public String getSystemID();

    public void close() throws Exception;

}
