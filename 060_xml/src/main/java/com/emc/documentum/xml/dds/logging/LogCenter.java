/*
 * Routes every logging call to java.util.logging, choosing the logger from the source argument and
 * the level from the method. log is INFO, warning is WARNING, debug is FINE, and error and
 * exception are SEVERE.
 */
package com.emc.documentum.xml.dds.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The one place the application logs through. Messages go to java.util.logging, to the logger
 * named after the class of the object that logs (or "com.emc.documentum.xml.dds" without one).
 */
public final class LogCenter {

    private static final String DEFAULT_LOGGER = "com.emc.documentum.xml.dds";

    private LogCenter() {
    }

    private static Logger logger(Object source) {
        if (source == null) {
            return Logger.getLogger(DEFAULT_LOGGER);
        }
        // A Class argument names the logger itself and any other object names it by its runtime
        // class, so logging with XProcServiceImpl.class or with an instance of it reaches the same
        // logger.
        Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        return Logger.getLogger(type.getName());
    }

    public static void log(String message) {
        logger(null).info(message);
    }

    public static void warning(String message) {
        logger(null).warning(message);
    }

    public static void error(String message) {
        logger(null).severe(message);
    }

    public static void error(Object source, String message) {
        logger(source).severe(message);
    }

    public static void debug(String message) {
        logger(null).fine(message);
    }

    public static void debug(Object source, String message) {
        logger(source).fine(message);
    }

    public static void exception(String message, Throwable throwable) {
        logger(null).log(Level.SEVERE, message, throwable);
    }

    public static void exception(Object source, Throwable throwable) {
        // String.valueOf turns a throwable without a message into the text "null", so the record
        // always has a message.
        logger(source).log(Level.SEVERE, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void exception(Object source, String message) {
        logger(source).severe(message);
    }

    public static void exception(Object source, String message, Throwable throwable) {
        logger(source).log(Level.SEVERE, message, throwable);
    }
}
