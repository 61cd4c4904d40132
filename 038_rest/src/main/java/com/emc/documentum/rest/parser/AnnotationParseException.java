package com.emc.documentum.rest.parser;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * Used to note any exceptions arise during Java annotation processing.
 */
public class AnnotationParseException extends RuntimeException {

    /**
     * a boolean flag to indicate what sort of fields are processed.
     */
    private boolean isRead = false;

    /**
     * Constructor.
     *
     * @param code
     * @param args
     */
    public AnnotationParseException(String code, Object... args) {
        // Defaults the read flag to false and leaves the cause empty.
        this(false, code, args);
    }

    /**
     * Constructor.
     *
     * @param isRead
     * @param code
     * @param args
     */
    public AnnotationParseException(boolean isRead, String code, Object... args) {
        // Same as the full constructor with no cause.
        this(isRead, null, code, args);
    }

    /**
     * Constructor.
     *
     * @param cause
     * @param code
     * @param args
     */
    public AnnotationParseException(Exception cause, String code, Object... args) {
        // Keeps the cause but defaults the read flag to false.
        this(false, cause, code, args);
    }

    /**
     * Constructor.
     *
     * @param isRead
     * @param cause
     * @param code
     * @param args
     */
    public AnnotationParseException(boolean isRead, Exception cause, String code, Object... args) {
        // The message text is looked up in the message bundle from code and args at construction
        // time, so the code must exist in the bundle; cause may be null.
        super(MessageBundle.INSTANCE.get(code, args), cause);
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The flag stays mutable after construction, so a handler can change it while the exception
     * propagates.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
