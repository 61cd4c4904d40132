package com.emc.documentum.rest.error;

import com.documentum.fc.common.DfException;
import com.google.common.base.Throwables;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class convert the exception to a formatted string list details
 *
 */
public final class DetailFormatter {

    /**
     * Convert the exception to formatted string list, containing all the exceptions in causal chain.
     * <p/>
     * <ul>
     * <li>if the exception is instance of {@link DfException}, the format will be "{@code (%s) %s}", "messageId", "message"</li>
     * <li>otherwise, the message, or the exception class if there is no message</li>
     * </ul>
     */
    public static List<String> details(Throwable exception) {
        List<String> details = new ArrayList<String>(4);
        // A null exception gives an empty list rather than null.
        if (exception != null) {
            // The causal chain starts with the exception itself and runs outward to the root
            // cause, so details follow the same order.
            List<Throwable> causes = Throwables.getCausalChain(exception);
            for (Throwable cause : causes) {
                details.add(detailMessage(cause));
            }
        }
        return details;
    }

    private static String detailMessage(final Throwable cause) {
        String message = null;
        if (cause instanceof DfException) {
            DfException dfException = (DfException) cause;
            message = format(dfException.getMessageId(), dfException.getMessage());
        } else {
            message = cause.getMessage();
            // When there is no message, the class toString is used, for example "class
            // java.lang.IllegalStateException".
            message = (message == null) ? cause.getClass().toString() : message;
        }
        return message;
    }

    /**
     * Format the string detail
     * <br/>
     * format: {@code (%s) %s}
     */
    public static String format(String code, String message) {
        // For example, code "E1" and message "failed" give "(E1) failed". Null values print as
        // "null".
        return String.format("(%s) %s", code, message);
    }
}
