/*
 * Static file helpers. One copies a file byte for byte after creating the target's missing parent
 * directories. The other creates a temporary file that is optionally deleted when the JVM exits.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.exproc.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
      
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private FileUtil() {}
    
    public static void copy(File source, File target) throws IOException {
        if (source == null) {
            throw new NullPointerException("<null> source");
        }
        
        if (target == null) {
            throw new NullPointerException("<null> target");
        }
        
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File parentTarget = target.getParentFile();
            // Parent directories are created before any stream is opened. An existing target is
            // then truncated by FileOutputStream and overwritten.
            if (parentTarget != null && !parentTarget.exists()) {
                if (!parentTarget.mkdirs()) {
                    throw new IOException("Failed to create missing directories: " + target);
                }
            }
            
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
                    
            byte[] buff = new byte[1024 * 4];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while(len != -1) {
                len = fis.read(buff);
                if (len != -1) {
                    fos.write(buff, 0, len);
                }
            }
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * File.createTempFile needs usePrefix to have at least three characters. deleteOnExit
     * schedules removal only on normal JVM termination.
     */
    public static File createTemporaryFile(String usePrefix, String suffix, File dir,
            boolean deleteOnExit) throws IOException {
        File file = File.createTempFile(usePrefix, suffix, dir);
        if (deleteOnExit) {
            file.deleteOnExit();
        }
        return file;
    }
}
