package com.emc.documentum.fs.tools.impl.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.DirectoryScanner;

/**
 * Utility methods to perform file manipulations.
 */
public class FileUtil {
	/**
	 * Retrieves the java temporary directory, creates a deletable temporary file, deletes it and return a new
	 * directory by the same name as the file
	 * 
	 * @return created temporary directory
	 */
	public static File createTmpDir() {
		return createTmpDir("");
	}

	/**
	 * Retrieves the java temporary directory, creates a deletable temporary file, deletes it and return a new
	 * directory by the same name as the file
	 * 
	 * @param suffix - the suffix to append to the directory name
	 * @return created temporary directory
	 * @throws RuntimeException if file creation fails
	 */
	public static File createTmpDir(String suffix) throws RuntimeException {
		File temporaryFile = null;

		if (StringUtils.isNotBlank(suffix)) {
			suffix = "-" + suffix;
		}

		try {
			temporaryFile = File.createTempFile("dfs-sdk-", suffix);
		} catch (final IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}

		if (temporaryFile.delete() && temporaryFile.mkdir()) {
			return temporaryFile;
		}

		return null;
	}

	/**
	 * Extracts the jar file given into a temporary directory and returns it.
	 * <p/>
	 * The temporary directory will be a subdirectory of {@link FileUtil#createTmpDir()}.
	 * 
	 * @param file - the jar file containing the files
	 * @return the extracted directory
	 */
	public static File extract(final File file) throws IOException {
		// Each call extracts into its own new temporary directory, named after the JAR file.
		File result = new File(createTmpDir(), file.getName());
		final String resultPath = result.getCanonicalPath();

		final JarFile jarFile = new JarFile(file);
		try {
		for (Enumeration<JarEntry> jarEntries = jarFile.entries(); jarEntries.hasMoreElements();) {
			final JarEntry jarEntry = jarEntries.nextElement();
			final File fileEntry = new File(result, jarEntry.getName());
			// Canonical paths resolve ".." and links, so an entry such as "../x" that would land
			// outside the target directory fails the whole extraction.
			final String entryPath = fileEntry.getCanonicalPath();
			if (!entryPath.equals(resultPath) && !entryPath.startsWith(resultPath + File.separator)) {
				throw new IOException("Jar entry '" + jarEntry.getName() + "' is outside of the target directory");
			}
			// For duplicate entry names the first one extracted wins.
			if (fileEntry.exists()) {
				continue;
			}

			if (jarEntry.isDirectory()) {
				fileEntry.mkdirs();
			} else {
				if (fileEntry.getParentFile() != null && !fileEntry.getParentFile().exists()) {
					fileEntry.getParentFile().mkdirs();
				}

				fileEntry.createNewFile();

				final InputStream in = new BufferedInputStream(jarFile.getInputStream(jarEntry));
				final OutputStream out = new BufferedOutputStream(new FileOutputStream(fileEntry));

				final byte[] buffer = new byte[2048];
				while (true) {
					final int nBytes = in.read(buffer);
					if (nBytes <= 0) {
						break;
					}

					out.write(buffer, 0, nBytes);
				}

				out.flush();
				out.close();
				in.close();
			}
		}

		} finally {
			jarFile.close();
		}

		return result;
	}

	/**
	 * Removes the files/directories passed in their entirety. Interprets exceptions as warnings.
	 * 
	 * @param dirs collection of files and/or directories to remove
	 */
	public static void cleanup(final Collection<File> dirs) {
		if (dirs != null) {
			cleanup(dirs.toArray(new File[dirs.size()]));
		}
	}

	/**
	 * Removes the files/directories passed in their entirety. Interprets exceptions as warnings.
	 * 
	 * @param dirs array of files and/or directories to remove
	 */
	public static void cleanup(final File... dirs) {
		if (dirs != null) {
			for (File dir : dirs) {
				try {
					if (dir != null) {
						FileUtils.deleteDirectory(dir);
					}
				} catch (Throwable e) {
					System.out.println("Warning: failed to remove temporary dir '" + dir + "': " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Convert class name to a file path based on platform correct path separator.
	 * 
	 * @param prefix the prefix contained in the file path
	 * @param className the full class name that the file associated with
	 * @return a string contains the class file path
	 */
	public static String getFilePath(final String prefix, final String className) {
		// "src" and "a.b.C" give "src/a/b/C" on Unix, with no extension added.
		return prefix + File.separator + className.replace('.', File.separatorChar);
	}

	/**
	 * List a set of the exist files under a file pathname pattern which contained "**" or "*".
	 * 
	 * @param pathWithWildchar the file pathname pattern which contained "**" or "*"
	 * @return a java.io.list contains the File
	 */
	public static List<File> listFileWithWildchar(String pathWithWildchar) {
		List<File> list = null;
		int index = pathWithWildchar.indexOf("**");
		if (index != -1) {
			list = listFile(pathWithWildchar.substring(0, index), pathWithWildchar.substring(index));
		} else {
			index = pathWithWildchar.indexOf('*');
			if (index != -1) {
				File file = new File(pathWithWildchar);
				list = listFile((file.getParent() == null ? "." : file.getParent()) + File.separator, file.getName());
			} else {
				list = new ArrayList<File>(1);
				list.add(new File(pathWithWildchar));
			}
		}
		return list;
	}

	/**
	 * Matching ignores case. Results are built by string concatenation, so baseDir must end with a
	 * separator, as both callers ensure.
	 */
	private static List<File> listFile(String baseDir, String includes) {
		List<File> list = new ArrayList<File>();
		DirectoryScanner scanner = new DirectoryScanner();
		scanner.setBasedir(baseDir);
		scanner.setIncludes(new String[] { includes });
		scanner.setCaseSensitive(false);
		scanner.scan();
		String[] files = scanner.getIncludedFiles();
		for (String f : files) {
			list.add(new File(baseDir + f));
		}
		return list;
	}
}
