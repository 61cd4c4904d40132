package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.impl.SerializationUtil;
import com.emc.documentum.xml.xproc.util.Location;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * Utility for pretty-printing {@link Throwable} objects.
 */
public final class ErrorFormatter {

    /**
     * This class only has static methods and is never instantiated.
     */
    private ErrorFormatter() {
    };

    /**
     * Format an exception and write the formatted text to a given output
     * stream.
     * 
     * @param error
     *            the exception to format; must not be null
     * @param os
     *            the output stream; must not be null
     */
    public static void format(Throwable error, OutputStream os) {
        if (os == null) {
            throw new NullPointerException("<null> os");
        }
        // The new PrintWriter is flushed but never closed, so os stays open for the caller.
        format(error, new PrintWriter(os));
    }

    /**
     * Format an exception and write the formatted text to a given output
     * writer.
     * 
     * @param error
     *            the exception to format; must not be null
     * @param writer
     *            the output writer; must not be null
     */
    public static void format(Throwable error, Writer writer) {
        if (writer == null) {
            throw new NullPointerException("<null> writer");
        }
        // An existing PrintWriter is reused instead of being wrapped a second time.
        format(error, writer instanceof PrintWriter ? (PrintWriter) writer
                : new PrintWriter(writer));
    }

    /**
     * Format an exception, returning the formatted text as a string.
     * 
     * @param error
     *            the exception to format; must not be null
     * @return the formatted text
     */
    public static String format(Throwable error) {
        StringWriter sw = new StringWriter();
        format(error, sw);
        return sw.toString();
    }

    /**
     * Format an exception and write the formatted text to a given print writer.
     * 
     * @param error
     *            the exception to format; must not be null
     * @param writer
     *            the print writer; must not be null
     */
    public static void format(Throwable error, PrintWriter writer) {
        if (error == null) {
            throw new NullPointerException("<null> error");
        }
        if (error instanceof XProcException) {
            formatXProcException((XProcException) error, writer);
        } else {
            error.printStackTrace(writer);
        }
        // The flush is needed because the wrappers created above are never closed. Without it,
        // text could remain in their buffers.
        writer.flush();
    }

    /**
     * Output order: the short message, then the user data, then the location, then one toString()
     * line per cause. Stack traces are not printed.
     */
    private static void formatXProcException(XProcException error,
            PrintWriter writer) {
        writer.println(error.getShortMessage());
        Object userData = error.getUserData();
        if (userData != null) {
            try {
                // Node user data is serialized as XML. Any other object is printed through its
                // string form.
                if (userData instanceof Node) {
                    Serializer serializer = SerializationUtil.getSerializer();
                    SerializationOptions serializationOptions = SerializationUtil
                            .getDefaultSerializationOptions();
                    serializer.serialize((Node) userData, serializationOptions,
                            writer);
                } else {
                    writer.println(userData);
                }
            } catch (Exception e) {
                writer.println("Failed to serialize exception message data");
                e.printStackTrace(writer);
            }
        }
        Location location = error.getLocation();
        if (location != null) {
            writer.println();
            location.format(writer);
        }
        Throwable cause = error.getCause();
        if (cause != null) {
            writer.println();
            writer.println("Caused by:");
        }
        while (cause != null) {
            writer.println(cause.toString());
            // The loop stops when getCause() returns the throwable itself.
            cause = cause.getCause() == cause ? null : cause.getCause();
        }
    }
}
