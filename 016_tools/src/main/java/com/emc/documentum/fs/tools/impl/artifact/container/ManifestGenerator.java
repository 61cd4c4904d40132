/*
 * Builds the text of a MANIFEST.MF in memory and writes it as UTF-8 to a new temporary file, whose
 * File is returned; nothing here deletes that file.
 */
package com.emc.documentum.fs.tools.impl.artifact.container;

import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Set;

public class ManifestGenerator
{

    public static File generateManifest(Set<File> m_libFiles, String prefix) throws ServiceCreationException
    {
        String header = "Manifest-Version: 1.0\nCreated-By: Documentum Foundation Services SDK\n";
        String classPath = "";
        if (prefix != null)
        {
            // Each continuation line starts with a space, and each entry adds one more. For prefix
            // "app" and one lib file x.jar, the result is "Class-Path: \n app/classes/\n
            // lib/x.jar\n ".
            classPath += "Class-Path: " + "\n" + " " + prefix + "/" + "classes" + "/" + "\n" + " ";
        }

        if (m_libFiles != null)
        {
            // Entries appear in the iteration order of the given Set.
            for (File libFile : m_libFiles)
            {
                classPath += " " + "lib" + "/" + libFile.getName() + "\n" + " ";
            }
        }

        try
        {
            // An empty suffix keeps the default .tmp ending off the file name.
            File temporaryFile = File.createTempFile("MANIFEST.MF" + "-", "");
            Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(temporaryFile.getAbsolutePath()), "UTF8"));
            out.write(header + classPath);
            out.flush();
            out.close();
            return temporaryFile;
        }
        catch (UnsupportedEncodingException e)
        {
            // Both encoding and I/O failures are wrapped in ServiceCreationException.
            throw new ServiceCreationException(e);
        }
        catch (IOException e)
        {
            throw new ServiceCreationException(e);
        }

    }

}
