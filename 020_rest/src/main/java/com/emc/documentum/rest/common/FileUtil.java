package com.emc.documentum.rest.common;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.PersistenceConfig;
import com.emc.documentum.rest.util.CloseableHelper;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static File toTempFile(InputStream inputStream) throws IOException {
        File f;

        // Configured by rest.temp.dir, falling back to java.io.tmpdir.
        File tempDir = new File(PersistenceConfig.INSTANCE.tempDir());

        if (!tempDir.exists()) {
            boolean created = tempDir.mkdirs();//ensure tempDir existed be the time it's used

            // If the directory cannot be created, an IllegalArgumentException naming its absolute
            // path is thrown before any file is made.
            if (!created) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                        "E_ILLEGAL_TEMP_DIR_CONFIGURED", tempDir.getAbsolutePath()));
            }
        }

        // Files are named rest-*.tmp and are removed here only if the copy fails. Callers release
        // them through cleanup.
        f = File.createTempFile("rest-", ".tmp", tempDir);

        FileOutputStream outputStream = new FileOutputStream(f);

        try {
            ByteStreams.copy(inputStream, outputStream);
        } catch (IOException e) {
            CloseableHelper.close(outputStream);
            cleanup(f);
            throw e;
        } finally {
            // Both streams are closed even if the copy fails, so the caller's input stream is
            // consumed and closed.
            CloseableHelper.close(outputStream);
            CloseableHelper.close(inputStream);
        }

        return f;
    }

    /**
     * Deletes given file instance
     * @param file
     * @return true if file is deleted from file system
     */
    public static boolean cleanup(File file) {
        // A null file yields false. A failed delete also returns false but schedules removal at
        // JVM exit.
        boolean deleted = false;
        if(null != file) {
            deleted = file.delete();

            if(!deleted) {
                //delete it on JVM exit if it couldn't be deleted right now
                file.deleteOnExit();
            }
        }
        return deleted;
    }
}
