/*
 * Holds a small text file as a path plus its whole text, both sent as XML attributes, and can
 * write that text back out. Setting the path reads the file at once, capped at 64 KiB, so the path
 * and content stay in step. setFileContent can later replace the text alone, and saveFileContent
 * writes whatever text is held, as UTF-8, to a given or temporary file.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LocalTextFile", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public final class LocalTextFile
{
    /**
     * The cap is 65,536 bytes: a file of exactly that size is read, and one byte longer is
     * rejected.
     */
    private static final int MAX_FILE_LENGTH = (64 * 1024);

    @XmlAttribute
    protected String localFilePath;
    @XmlAttribute
    protected String fileContent;

    public LocalTextFile()
    {
        this.localFilePath = null;
        this.fileContent = null;
    }

    /**
     * Reads the file immediately with the platform default charset, and throws if the file is too
     * large or cannot be opened.
     */
    public LocalTextFile(String localFilePath) throws Exception
    {
        this.setLocalFilePath(localFilePath);
    }

    public String getLocalFilePath()
    {
        return this.localFilePath;
    }

    public void setLocalFilePath(String localFilePath) throws Exception
    {
        this.setLocalFilePath(localFilePath, null);
    }

    public void setLocalFilePath(String localFilePath, String charsetName)
            throws Exception
    {
        InputStreamReader isr;
        FileInputStream fis;
        File file;
        long fileLen;
        char[] buff;
        int iLen;

        // Both fields are cleared or set before any check, so after a throw the path is the new
        // one and the content is null.
        this.fileContent = null;
        this.localFilePath = localFilePath;
        if (localFilePath != null)
        {
            file = new File(localFilePath);
            fileLen = file.length();
            if (fileLen > MAX_FILE_LENGTH)
            {
                throw new Exception("File (" + localFilePath + ") is too big");
            }

            // The byte length serves as the char count. For an empty file, length 0 leads to a
            // 0-char read that returns 0, so the content stays null rather than empty.
            iLen = (int) fileLen;
            isr = null;
            fis = null;
            try
            {
                fis = new FileInputStream(file);
                if (charsetName == null)
                {
                    isr = new InputStreamReader(fis);
                } else
                {
                    isr = new InputStreamReader(fis, charsetName);
                }

                buff = new char[iLen];
                iLen = isr.read(buff, 0, iLen);
                if (iLen > 0)
                {
                    this.fileContent = new String(buff, 0, iLen);
                }
                isr.close();
            } finally
            {
                // Closing the reader also closes the file stream. The stream is closed directly
                // only when building the reader failed, for example on an unknown charset name.
                if (isr != null)
                {
                    isr.close();
                } else if (fis != null)
                {
                    fis.close();
                }
            }
        }
    }

    public String getFileContent()
    {
        return this.fileContent;
    }

    public void setFileContent(String fileContent)
    {
        this.fileContent = fileContent;
    }

    public String saveFileContent(String filePath) throws Exception
    {
        FileOutputStream fos;
        OutputStreamWriter osw;
        File file;

        if (filePath == null)
        {
            // With no path given, a new temporary file with prefix ctsws and the default .tmp
            // suffix is created in the default temp directory and receives the text.
            file = File.createTempFile("ctsws", null);
        } else
        {
            file = new File(filePath);
        }

        osw = null;
        try
        {
            fos = new FileOutputStream(file);
            osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(this.fileContent);
        } finally
        {
            if (osw != null)
            {
                osw.close();
            }
        }

        return file.getAbsolutePath();
    }

}
