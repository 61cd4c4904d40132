/*
 * Stores process state as files in one folder, naming each file from the reference's href and the
 * owner. Loading, storing, deleting and existence checks all go through the same file helper, so
 * they reach the same file for the same reference and owner.
 */
package com.emc.documentum.xml.le;

import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The smallest state store that works on files: one file per process and owner in a folder.
 */
public class FileStateManager implements StateManager {
    private final File dir;

    public FileStateManager(File dir) {
        this.dir = dir;
    }

    /**
     * Replaces every character other than letters, digits, dot, underscore and hyphen with _, so
     * pump.xml and tester give pump.xml.tester.state.xml and owner a/b gives
     * pump.xml.a_b.state.xml. The reference must be an XLink reference, because getXLinkHref
     * throws otherwise.
     */
    private File file(DataModuleRef ref, Object owner) throws Exception {
        return new File(dir, (ref.getXLinkHref() + "." + owner).replaceAll("[^A-Za-z0-9._-]", "_") + ".state.xml");
    }

    public XmlInput loadStateInformation(DataModuleRef ref, Object owner) throws Exception {
        return new XmlInput(new FileInputStream(file(ref, owner)));
    }

    public void storeStateInformation(DataModuleRef ref, Object owner, XmlInput state) throws Exception {
        InputStream in = state.getInputStream();
        OutputStream out = new FileOutputStream(file(ref, owner));
        try {
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read returns no bytes; finally closes the output
            // first, then the input.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    public void deleteStateInformation(DataModuleRef ref, Object owner) throws Exception {
        // The result of delete is ignored, so deleting absent state raises no error.
        file(ref, owner).delete();
    }

    public boolean existsStateInformation(DataModuleRef ref, Object owner) throws Exception {
        return file(ref, owner).isFile();
    }
}
