/*
 * Servlet listener that does nothing at startup. When the web context is destroyed, it shuts down
 * the FixedDelayCleanupCache and then the temp-file cleanup cache.
 */
package com.emc.documentum.fs.rt.impl;

import com.emc.documentum.fs.rt.context.impl.FixedDelayCleanupCache;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * WEB listener to clear DFS Cache and Tmp Files cache
 */
public class ThreadsManager implements ServletContextListener {
	public ThreadsManager() {

	}

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {

	}

	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		FixedDelayCleanupCache.shutdown();
		// This can block for up to 600 seconds while the cleanup pool terminates.
		TempFileDelayedCleanupCache.shutdown();
	}
}
