package com.emc.documentum.fs.tools.impl.util;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Utility class to write file/content to the disk.
 */
public class ResourceWriter
{
	/**
	 * Sets the file parameters to be saved on disk.
	 * 
	 * @param destDir
	 *            String representing path to the destination directory.
	 * @param fileName
	 *            String representing the name of the specified destination file.
	 * @param fPackage
	 *            String representing the name of the package configured on file.
	 * @param fContent
	 *            String representing content of the file.
	 */
	public ResourceWriter(String destDir, String fileName, String fPackage, String fContent)
	{
		m_destDir = destDir;
		m_fileName = fileName;
		m_fPackage = fPackage;
		m_fContent = fContent;
	}

	/**
	 * Saves the file to the pre-specified location.
	 * 
	 * @throws ServiceInvocationRuntimeException
	 *             In case of either unable to create the directory or file.
	 */
	public void saveToFile() throws ServiceInvocationRuntimeException
	{
		// A null or empty destination falls back to the JVM working directory. The field itself is
		// overwritten, so later saves on this instance keep that directory.
		if (m_destDir == null || m_destDir.equals(""))
		{
			m_destDir = System.getProperty("user.dir");
		}

		// Package dots become path segments, so "a.b.c" becomes "a/b/c" on Unix and "a\b\c" on
		// Windows.
		String fPackageDir = m_fPackage.replace(".", s_fPathSeparator);

		File fDestDir = new File(m_destDir + s_fPathSeparator + fPackageDir);

		// Directories are created only when absent, so an existing directory never raises the
		// creation failure.
		if (!fDestDir.exists())
		{
			// Create the directory.
			if (!fDestDir.mkdirs())
			{
				throw new ServiceInvocationRuntimeException("DIRECTORY_CREATION_FAILURE", new Object[] { m_destDir } );				
			}
		}

		String fileName = fDestDir.getPath() + s_fPathSeparator + m_fileName;
		
		try
		{
			File file = new File(fileName);
	
			//Create file writer
			FileWriter fWriter = new FileWriter(file);
			// Writes with the platform default charset and replaces any existing file of the same
			// name.
			try
			{
				fWriter.write(m_fContent);
			}
			finally
			{
				fWriter.close();
			}
		}
		catch (IOException e)
		{
			throw new ServiceInvocationRuntimeException("FILE_CREATION_FAILURE", new Object[] { fileName } );
		}
	}

	private String m_destDir;
	private String m_fileName;
	private String m_fPackage;
	private String m_fContent;

	private final static String s_fPathSeparator = File.separator;
}
