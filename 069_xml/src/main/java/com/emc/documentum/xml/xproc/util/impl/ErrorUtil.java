package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.util.Location;

import javax.xml.namespace.QName;

/**
 * Utility class for error reporting purposes, providing static one-line
 * methods to throw {@link XProcException} instances.
 */
public final class ErrorUtil {

    /**
     * This class only has static methods and is never instantiated.
     */
    private ErrorUtil() {
    };

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * location.
     * 
     * @param code
     *            the error code
     * @param location
     *            the error location
     */
    public static void error(QName code, Location location) {
        // Every method here always throws, but is declared void. The compiler cannot tell, so
        // callers that need definite termination must still add their own throw or return.
        throw new XProcException(code, location);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code,
     * containing a given error message.
     * 
     * @param code
     *            the error code
     * @param message
     *            the error message
     */
    public static void error(QName code, String message) {
        // The cast is required. A bare null would be ambiguous between the Location, Throwable and
        // Object overloads that take three arguments.
        error(code, (Location) null, message);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * location, containing a given error message.
     * 
     * @param code
     *            the error code
     * @param location
     *            the error location
     * @param message
     *            the error message
     */
    public static void error(QName code, Location location, String message) {
        throw new XProcException(code, location, message);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * no location, containing a given {@link Throwable} cause.
     * 
     * @param code
     *            the error code
     * @param t
     *            the {@link Throwable} cause
     */
    public static void error(QName code, Throwable t) {
        // The cast keeps the call on the Location overload, so t becomes the cause and is not
        // passed as user data.
        error(code, (Location) null, t);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * location, containing a given {@link Throwable} cause.
     * 
     * @param code
     *            the error code
     * @param location
     *            the error location
     * @param t
     *            the {@link Throwable} cause
     */
    public static void error(QName code, Location location, Throwable t) {
        throw new XProcException(code, location, t);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * no location, containing a given {@link Throwable} cause and a given
     * error message.
     * 
     * @param code
     *            the error code
     * @param t
     *            the {@link Throwable} cause
     */
    public static void error(QName code, Throwable t, String message) {
        // No cast is needed here, since only one overload takes four arguments.
        error(code, null, t, message);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * location, containing a given {@link Throwable} cause and a given error
     * message.
     * 
     * @param code the error code
     * @param location the error location
     * @param t the {@link Throwable} cause
     */
    public static void error(QName code, Location location, Throwable t,
            String message) {
        throw new XProcException(code, location, t, message);
    }

    /**
     * Throws an {@link XProcException} instance having a given error code and
     * location and having a given object set as user data to be used for
     * reporting purposes.
     * 
     * @param code
     *            the error code
     * @param location
     *            the error location
     * @param userData
     *            the user data object
     */
    public static void error(QName code, Location location, Object userData) {
        // No constructor takes user data, so it is attached after construction and before the
        // throw.
        XProcException exception = new XProcException(code, location);
        exception.setUserData(userData);
        throw exception;
    }
}
