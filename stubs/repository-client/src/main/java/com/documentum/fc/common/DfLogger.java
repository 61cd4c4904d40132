// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import java.text.MessageFormat;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logging for client code: a log4j 2 logger per class, a log4j 1 logger per object, and static calls
 * that format a message with its arguments (MessageFormat) and log it for the source's class.
 */
public class DfLogger {
    private static String name(Object source) {
        return source == null ? "com.documentum" : source instanceof Class ? ((Class<?>) source).getName()
                : source instanceof String ? (String) source : source.getClass().getName();
    }

    private static String format(String message, Object[] args) {
        return args == null || args.length == 0 || message == null ? message : MessageFormat.format(message, args);
    }

    public static Logger getLogger(Class clazz) {
        return LogManager.getLogger(name(clazz));
    }

    public static org.apache.log4j.Logger getLogger(Object source) {
        return org.apache.log4j.Logger.getLogger(name(source));
    }

    public static void debug(Object source, String message, String[] args, Object throwable) {
        LogManager.getLogger(name(source)).debug(format(message, args), throwable instanceof Throwable ? (Throwable) throwable : null);
    }

    public static void error(Object source, String message, String[] args, Object throwable) {
        error(source, message, (Object[]) args, throwable);
    }

    public static void error(Object source, String message, Object[] args, Object throwable) {
        LogManager.getLogger(name(source)).error(format(message, args), throwable instanceof Throwable ? (Throwable) throwable : null);
    }
}
