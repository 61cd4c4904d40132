/*
 * Patches generated Java sources under a directory so that web service interfaces also name
 * SerializableException_Exception wherever they name ServiceException_Exception. The work is done
 * as a side effect inside the file filter given to FileUtils.listFiles, whose result is discarded.
 * A file is rewritten only if it has a @WebService annotation with a name attribute and does not
 * yet contain SerializableException_Exception's canonical name. Running the processor again
 * therefore leaves patched files alone.
 */
package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;
import com.emc.documentum.fs.rt.ServiceException;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class SerializableExceptionPostProcessor {

    public void process(File dest){
        FileUtils.listFiles(dest,
                new IOFileFilter(){

                    // Requires "name = " with single spaces and no '(' between the parentheses;
                    // (?s) lets the attribute list span lines.
                    Pattern pattern = Pattern.compile("(?s)@[\\p{Alnum}\\.]*WebService(\\s)*\\(([^\\(])*name = ([^\\(])*\\)");

                    public boolean accept(File file) {
                        // Returning true for directories makes listFiles descend into them. Every
                        // file is also accepted, and an unreadable file is logged and left as it
                        // is.
                        if(file.isDirectory()){
                            return true;
                        }
                        try {
                            byte[] data = FileUtils.readFileToByteArray(file);
                            String input = new String(data);
                            if (!input.contains(SerializableException_Exception.class.getCanonicalName()) &&
                                pattern.matcher(input).find()){
                                addSerializableException(data, file);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return true;

                    }

                    public boolean accept(File file, String string) {
                        return accept(new File(file, string));
                    }
                }, TrueFileFilter.INSTANCE);
    }

    private void addSerializableException(byte[] data, File file) {

        System.out.println("------------------------------------------------------------");
        System.out.println("SerializableExceptionPostProcessor.addSerializableException");
        System.out.println("file = " + file);
        System.out.println("------------------------------------------------------------");

        try {
            String strData  = new String(data);
            final String serviceExceptionName = ServiceException.class.getSimpleName() + "_Exception";
            // Each whitespace-preceded ServiceException_Exception not followed by ".class" gains a
            // comma and the canonical name, and its leading whitespace becomes one space. For
            // example, " throws ServiceException_Exception {" becomes " throws
            // ServiceException_Exception,<canonical name> {".
            strData = strData.replaceAll("(?s)(\\s)" + serviceExceptionName + "(?!\\.class)", 
                    " " + serviceExceptionName + ","+SerializableException_Exception.class.getCanonicalName()); 
            // Bytes are decoded and re-encoded with the platform default charset.
            FileUtils.writeByteArrayToFile(file, strData.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
