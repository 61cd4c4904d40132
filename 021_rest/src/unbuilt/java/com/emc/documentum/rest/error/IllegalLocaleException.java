/*
 * Unchecked exception that carries the locale string that was rejected, alongside either a message
 * or a cause.
 */
package com.emc.documentum.rest.error;

public class IllegalLocaleException extends IllegalArgumentException {

    private static final long serialVersionUID = 1549245660310351277L;
    private final String locale;

    public IllegalLocaleException(String msg, String locale) {
        super(msg);
        this.locale = locale;
    }

    public IllegalLocaleException(Throwable cause, String locale) {
        super(cause);
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }
}
