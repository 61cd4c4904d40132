/*
 * Wraps java.util.logging loggers so callers log at four levels, with error, warning, info and
 * debug mapped to SEVERE, WARNING, INFO and FINE. A static initializer runs once on first use of
 * the class. It loads a bundled properties resource into the global LogManager unless the JVM was
 * given its own configuration. Wrappers come from getLogger and pass each call through a private
 * log overload to the wrapped logger, keeping no other state.
 */
package com.emc.documentum.xml.le.util.log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * Thin wrapper around java.util.logging.
 */
public final class Logger {
	// Load the bundled configuration only when none is given via system
	// properties.
	static {
		// Any failure, such as an I/O error while reading or closing the resource, is printed to
		// standard error and not thrown, so class loading still succeeds.
		try {
			final Properties sysProps = System.getProperties();
			final boolean configFile = sysProps
					.containsKey("java.util.logging.config.file");
			final boolean configClass = sysProps
					.containsKey("java.util.logging.config.class");
			if (!configFile && !configClass) {
				// A missing resource yields null, which init ignores, so the default
				// java.util.logging configuration stays in place.
				final InputStream properties = Logger.class
						.getResourceAsStream("/resources/logicengine-logging.properties");
				try {
					init(properties);
				} finally {
					if (properties != null) {
						properties.close();
					}
				}
			}
		} catch (final Exception e) {
			System.err.print("Failed to initialize logging:");
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Replaces the global logging configuration with the properties read from the stream and
	 * ignores a null stream. It does not close the stream, so the caller owns it, as the static
	 * initializer does.
	 */
	public static void init(final InputStream properties) throws IOException {
		if (properties != null) {
			final LogManager logManager = LogManager.getLogManager();
			logManager.readConfiguration(properties);
		}
	}

	private final java.util.logging.Logger logger;

	private Logger(final java.util.logging.Logger logger) {
		this.logger = logger;
	}

	public void error(final Object o) {
		log(Level.SEVERE, o);
	}

	public void error(final String msg) {
		log(Level.SEVERE, msg);
	}

	public void error(final String msg, final Object o) {
		log(Level.SEVERE, msg, o);
	}

	public void error(final String msg, final Object[] o) {
		log(Level.SEVERE, msg, o);
	}

	public void error(final String msg, final Throwable t) {
		log(Level.SEVERE, msg, t);
	}

	public void warning(final Object o) {
		log(Level.WARNING, o);
	}

	public void warning(final String msg) {
		log(Level.WARNING, msg);
	}

	public void warning(final String msg, final Object o) {
		log(Level.WARNING, msg, o);
	}

	public void warning(final String msg, final Object[] o) {
		log(Level.WARNING, msg, o);
	}

	public void warning(final String msg, final Throwable t) {
		log(Level.WARNING, msg, t);
	}

	public void info(final Object o) {
		log(Level.INFO, o);
	}

	public void info(final String msg) {
		log(Level.INFO, msg);
	}

	public void info(final String msg, final Object o) {
		log(Level.INFO, msg, o);
	}

	public void info(final String msg, final Object[] o) {
		log(Level.INFO, msg, o);
	}

	public void info(final String msg, final Throwable t) {
		log(Level.INFO, msg, t);
	}

	public void debug(final Object o) {
		log(Level.FINE, o);
	}

	public void debug(final String msg) {
		log(Level.FINE, msg);
	}

	public void debug(final String msg, final Object o) {
		log(Level.FINE, msg, o);
	}

	public void debug(final String msg, final Object[] o) {
		log(Level.FINE, msg, o);
	}

	public void debug(final String msg, final Throwable t) {
		log(Level.FINE, msg, t);
	}

	/**
	 * A null object is logged as the text null, and any other object by its toString result.
	 */
	private void log(final Level level, final Object o) {
		logger.log(level, o == null ? "null" : o.toString());
	}

	private void log(final Level level, final String msg) {
		logger.log(level, msg);
	}

	private void log(final Level level, final String msg, final Object o) {
		logger.log(level, msg, o);
	}

	private void log(final Level level, final String msg, final Object[] o) {
		logger.log(level, msg, o);
	}

	private void log(final Level level, final String msg, final Throwable t) {
		logger.log(level, msg, t);
	}

	public static <T> Logger getLogger(final Class<T> klass) {
		return getLogger(klass.getName());
	}

	/**
	 * Builds a new wrapper on every call, but java.util.logging returns the same logger for the
	 * same name, so wrappers of one name share their level and handlers.
	 */
	public static Logger getLogger(final String subsystem) {
		return new Logger(java.util.logging.Logger.getLogger(subsystem));
	}
}
