package com.emc.documentum.fs.rt.impl;

import java.io.File;

import org.apache.commons.io.FileCleaner;

/**
 * Used to put used temp files to a cleanup queue.
 * 
 */
public class DelayedTempFileEraser {
	private static final IDfsLogger ELOG = DfsLogger.getLogger(DelayedTempFileEraser.class);

	/**
	 * Specify marker object and a file path that should be wiped out.
	 */
	public static void put(String filePath, Object marker) {
		if (filePath != null && filePath.length() > 0) {
			put(new File(filePath), marker);
		}
	}

	/**
	 * Specify marker object and all files from specified array of file paths should be deleted.
	 */
	public static void put(String[] filePaths, Object marker) {
		if (filePaths != null && filePaths.length > 0) {
			for (String filePath : filePaths) {
				put(filePath, marker);
			}
		}
	}

	public static void put(File file) {
		put(file, null);
	}

	public static void put(String filePath) {
		put(filePath, null);
	}

	public static void put(String[] filePaths) {
		put(filePaths, null);
	}

	/** 
	 * Puts specified file to the cleanup pool and, if a marker is given,
	 * marks the file with it so that it is deleted when the marker gets GC'ed.
	 * If specified file is <code>null</code>, does nothing.
	 * If specified file does not exist, does nothing.
	 * 
	 * @param file
	 *            file to delete delayed
	 * @param marker
	 *            any object, e.g. thread. If marker is null, the file is not
	 *            marked. When marker is GCed, file is deleted.
	 */
	public static void put(File file, Object marker) {
		if (file != null) {
			synchronized(file) {
				/* Only existing regular files are scheduled for cleanup. */
				if (file.exists() && file.isFile()) {
					putToCleanupPool(file.getAbsolutePath());
					trackFileWithMarker(file, marker);
				}
			}
		}	
	} //put

	private static void trackFileWithMarker(File file, Object marker) {
		if (ELOG.isDebugEnabled()) {
			ELOG.debug(String.format("Tracking file %s with marker %s", file, marker));
		}
		if (marker != null) {
			FileCleaner.track(file, marker);
		}
	}

	/** 
	 * Adds the file path to the delayed temp file cleanup cache.
	 */
	static void putToCleanupPool(String filePath) {
		TempFileDelayedCleanupCache.getInstance().put(filePath);
	}

}
