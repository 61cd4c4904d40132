// Stand-in for the XML database client API: the unchecked exception every database call throws.
package com.xhive.error;

public class XhiveException extends RuntimeException {

    // error codes as the client-side exception copy (SerializableXDBException) knows them
    public static final int NAME_ALREADY_EXISTS = 106;
    public static final int AUTHENTICATION_ERROR = 304;
    public static final int INVALID_PATH = 1015;
    public static final int IO_ERROR = 2006;
    public static final int XQUERY_INTERNAL_ERROR = 3900;

    private static final java.util.Map<Integer, String> CONSTANTS = new java.util.HashMap<Integer, String>();

    static {
        CONSTANTS.put(NAME_ALREADY_EXISTS, "NAME_ALREADY_EXISTS");
        CONSTANTS.put(AUTHENTICATION_ERROR, "AUTHENTICATION_ERROR");
        CONSTANTS.put(INVALID_PATH, "INVALID_PATH");
        CONSTANTS.put(IO_ERROR, "IO_ERROR");
        CONSTANTS.put(XQUERY_INTERNAL_ERROR, "XQUERY_INTERNAL_ERROR");
    }

    private final int errorCode;

    public XhiveException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public XhiveException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The message without the error constant in front. */
    public String getSimpleMessage() {
        return super.getMessage();
    }

    public String getMessageConstant() {
        String constant = CONSTANTS.get(errorCode);
        return constant == null ? "UNKNOWN" : constant;
    }

    @Override
    public String getMessage() {
        return getMessageConstant() + ": " + getSimpleMessage();
    }
}
