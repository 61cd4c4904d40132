package com.emc.documentum.rest.error;

/**
 * Thrown to indicate that a locale string is illegal.
 */
public class IllegalLocaleException extends IllegalArgumentException {
    /**
     * Keep this value fixed so serialized instances stay readable.
     */
    private static final long serialVersionUID= 1549245660310351277L;

    /*
     * An illegal locale string.
     */
    private final String locale;


    /**
     * Constructs an <code>IllegalLocaleException</code> with the specified illegal locale string.
     *
     * @param locale
     */
    public IllegalLocaleException(String locale) {
        // The message and cause stay null here. Only the locale is recorded.
        this.locale= locale;
    }


    /**
     * Constructs an <code>IllegalLocaleException</code> having the specified detail message, cause and illegal locale string.
     *
     * @param message
     * @param cause
     * @param locale
     */
    public IllegalLocaleException(String message, Throwable cause, String locale) {
        super(message, cause);
        this.locale= locale;
    }


    /**
     * Constructs an <code>IllegalLocaleException</code> having the specified detail message and illegal locale string.
     *
     * @param message
     * @param locale
     */
    public IllegalLocaleException(String message, String locale) {
        super(message);
        this.locale= locale;
    }


    /**
     * Constructs an <code>IllegalLocaleException</code> having the specified cause and illegal locale string.
     *
     * @param cause
     * @param locale
     */
    public IllegalLocaleException(Throwable cause, String locale) {
        super(cause);
        this.locale= locale;
    }


    /**
     * Returns the cause of this exception, the illegal locale string.
     *
     * @return  the cause of this exception or <code>null</code> if the illegal locale string is unassigned.
     */
    public String getLocale() {
        // Returns the locale string exactly as passed, which may be null.
        return locale;
    }
}
