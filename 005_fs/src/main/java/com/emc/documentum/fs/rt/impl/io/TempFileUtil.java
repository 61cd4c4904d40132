package com.emc.documentum.fs.rt.impl.io;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files of the runtime (content written to disk while it is transferred).
 */
public enum TempFileUtil
{
    INSTANCE;

    private static final String PREFIX = "dfs";
    private static final String SUFFIX = ".tmp";

    /**
     * A new empty file in the JVM's temporary directory.
     */
    public File createTempFile() throws IOException
    {
        return File.createTempFile(PREFIX, SUFFIX);
    }

    /**
     * Deletes the file; true if it is gone afterwards (also when it never existed), false if it
     * could not be deleted, e.g. because it is still open.
     */
    public boolean safeDeleteFile(File file)
    {
        if (file == null || !file.exists())
        {
            return true;
        }
        try
        {
            return file.delete() || !file.exists();
        }
        catch (SecurityException e)
        {
            return false;
        }
    }
}
