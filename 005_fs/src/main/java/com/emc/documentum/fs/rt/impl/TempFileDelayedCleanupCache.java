/*
 * Tracks temporary file paths and deletes each file once it has gone unmodified longer than the
 * configured expiration. The singleton's constructor schedules one cleanup task on a shared daemon
 * thread pool. put records a path in a concurrent map, and the task later walks that map and
 * deletes the expired files. shutdown deletes every file still registered, empties the map and
 * then stops the pool.
 */
package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.io.TempFileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TempFileDelayedCleanupCache {
	static class SimpleThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			// Daemon threads do not keep the JVM alive, so a pending cleanup cannot block process
			// exit.
			t.setDaemon(true);
			return t;
		}
	}

	class CacheCleanupThread implements Runnable {
		private String threadName;
		private Random generator = new Random();

		public CacheCleanupThread(String name) {
			// The suffix is a random value from 0 to 4999 and only distinguishes log lines.
			this.threadName = name + generator.nextInt(5000);
		}

		public void run() {
			if (LOG.isDebugEnabled())
				LOG.debug(threadName + ": start of run method. Files in cache = " + files.size());
			// The ConcurrentHashMap iterator tolerates puts made during the walk and supports
			// it.remove without ConcurrentModificationException.
			for (Iterator<String> it = files.keySet().iterator(); it.hasNext();) {
				String filePath = it.next();
				File file = new File(filePath); // full path
				if (isFileExpired(file, files.get(filePath))) { // file
																// should
																// be
																// removed
					if (TempFileUtil.INSTANCE.safeDeleteFile(file)) {
						// file does not exist or successfully removed
						it.remove();
						if (LOG.isDebugEnabled())
							LOG.debug("REMOVED file from pool: " + file);
					} else {
						if (LOG.isDebugEnabled())
							LOG.debug("KEPT file within pool: " + file);
					}
				}
			}
			if (LOG.isDebugEnabled())
				LOG.debug(threadName + ": end of run method. Entries remain in cache = " + files.size());
		}

		private boolean isFileExpired(File file, Long lifeTime) {
			// Age is measured from the file's modification time, not from when it was added. With
			// lifeTime 5 the limit is 300000 ms, so a file modified 6 minutes ago (360000 ms) is
			// expired. A missing file reports lastModified 0 and so always counts as expired.
			return (System.currentTimeMillis() - file.lastModified()) > (long) lifeTime * 60 * 1000;
		}
	}

	private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(5, new SimpleThreadFactory());

	private static final long TMP_FILE_EXPIRATION_AFTER_MINUTES = ConfigurationBuilder.RUNTIME.getInteger(
			"dfs.tmp.file.expiration_after_x_minutes", 5);

	private static final long PERFORM_CLEANUP_EVERY_X_MINUTES = ConfigurationBuilder.RUNTIME.getInteger(
			"dfs.tmp.file.perform_cleanup_every_x_minutes", 20);

	/**
	 * This must stay declared after EXECUTOR and the interval fields, because the constructor
	 * reads them during static initialization.
	 */
	private static TempFileDelayedCleanupCache INSTANCE = new TempFileDelayedCleanupCache();

	private static IDfsLogger LOG = DfsLogger.getLogger(TempFileDelayedCleanupCache.class);

	public static TempFileDelayedCleanupCache getInstance() {
		return INSTANCE;
	}

	private Map<String, Long> files = new ConcurrentHashMap<String, Long>(); // <full
																				// path,
																				// lifetime
																				// in
																				// minutes>

	private TempFileDelayedCleanupCache() {
		// The first run comes one interval after construction, and each later run starts one
		// interval after the previous run ends. With the default of 20 minutes that is 1200
		// seconds.
		EXECUTOR.scheduleWithFixedDelay(new CacheCleanupThread("CacheCleanupThread"),
				PERFORM_CLEANUP_EVERY_X_MINUTES * 60, PERFORM_CLEANUP_EVERY_X_MINUTES * 60, TimeUnit.SECONDS);
	}

	public void put(String filePath) {

		if (filePath != null) {
			long lifeTime = TMP_FILE_EXPIRATION_AFTER_MINUTES;
			// Adding a path again overwrites its entry with the same lifetime.
			this.files.put(filePath, lifeTime);
			if (LOG.isDebugEnabled()) {

				long fileSize = new File(filePath).length();
				LOG.debug(String.format("ADDED file to pool: [%s, size = %s Bytes, lifeTime = %s minutes]", filePath, fileSize, lifeTime));
			}
		}
	}

	private void clearAll() {

		LOG.info("Clearing all file entries ...");

		for (Iterator<String> it = files.keySet().iterator(); it.hasNext();) {
			File f = new File(it.next());
			if (!TempFileUtil.INSTANCE.safeDeleteFile(f)) { // file still is in
															// use
				// Optional flow: put in queue for a future deletion
				if (LOG.isDebugEnabled())
					LOG.debug("File will be deleted on JVM Exit: " + f);
				f.deleteOnExit();
			}
		}
		// Entries are dropped even for files only marked for deletion at exit.
		files.clear();
	}

	public static void shutdown() {
		LOG.info("Shutting down TempFileDelayedCleanupCache ...");
		INSTANCE.clearAll();
		EXECUTOR.shutdown();
		try {
			if (!EXECUTOR.awaitTermination(600L, TimeUnit.SECONDS)) {
				LOG.warn("EXECUTOR threads weren't terminated !!!");
			}
		} catch (InterruptedException e) {
			LOG.warn("EXECUTOR threads weren't terminated !!!");
		}
	}
}
