/*
 * Defines an abstract unchecked exception that carries an error code QName, an optional and
 * changeable Location, optional user data and an array of message parameters, and leaves the
 * layout of its text to subclasses through format. getMessage and getShortMessage both hand off to
 * format, with detailed set to true and false, so every message a caller reads is built by the
 * subclass. lookupMessage supplies a plain text for the code: it first asks getMessageForCode, a
 * long if-else chain keyed on the namespaced error QNames declared here, and falls back to the
 * messages along the cause chain when that yields nothing. Of the public QName constants, the
 * first eight have a local part only and no built-in text, while each err-prefixed constant in the
 * error namespace maps to exactly one fixed sentence.
 */
package com.emc.documentum.xml.xproc;

import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.Util;

import javax.xml.namespace.QName;

/**
 * Base exception.
 */
abstract class BaseXProcException extends RuntimeException {

    /**
     * Create an exception with the given QName.
     *
     * @param code an error code QName
     * @param parameters message parameters
     */
    public BaseXProcException(QName code, Object... parameters) {
        // Passes a null location and a null cause, so getLocation returns null until setLocation
        // is called and getCause returns null. The cast gives the null the type Throwable, so the
        // call plainly targets the constructor that takes location, cause and parameters rather
        // than another varargs overload.
        this(code, null, (Throwable)null, parameters);
    }

    /**
     * Create an exception with the given QName.
     *
     * @param code an error code QName
     * @param location the location where this error occured
     * @param parameters message parameters
     */
    public BaseXProcException(QName code, Location location,
            Object... parameters) {
        // Same as the first constructor but keeps the given location, which may itself be null;
        // the cast again steers the call to the constructor taking location, cause and parameters.
        this(code, location, (Throwable)null, parameters);
    }

    /**
     * Create an exception with the given QName and the given cause.
     *
     * @param code an error code QName
     * @param cause the cause exception
     * @param parameters message parameters
     */
    public BaseXProcException(QName code, Throwable cause,
            Object... parameters) {
        // Keeps the cause but leaves the location null, so a location has to be attached later
        // with setLocation if one is wanted.
        this(code, null, cause, parameters);
    }

    /**
     * Create an exception with the given QName and the given cause.
     *
     * @param code an error code QName
     * @param location the location where this error occured
     * @param cause the cause exception
     * @param parameters message parameters
     */
    public BaseXProcException(QName code, Location location, Throwable cause,
            Object... parameters) {
        // Handing the cause to RuntimeException makes it visible to getCause, to stack traces and
        // to the cause-chain walk in lookupMessage. The superclass also derives its own detail
        // text from the cause, but getMessage is overridden below, so that text is never what
        // getMessage returns.
        super(cause);
        // The code is stored as given with no null check; a null code simply matches no branch in
        // getMessageForCode.
        this.code = code;
        // Null is allowed here and means no location is known yet.
        this.location = location;
        // The varargs array is kept by reference, not copied: with no trailing arguments it is an
        // empty array, and an array the caller passes explicitly is the same object that
        // getParameters later returns.
        this.parameters = parameters;
    }

    /**
     * Get the error code.
     *
     * @return the error code QName
     */
    public QName getErrorCode() {
        // Returns the code fixed at construction; it cannot change afterwards because the field is
        // final.
        return code;
    }

    /**
     * Get (optional) location information for this error.
     *
     * @return location data, or null if not available
     */
    public Location getLocation() {
        // Null when the constructor got no location and setLocation has not been called since, or
        // when null was set explicitly.
        return location;
    }

    /**
     * Set the location information for this exception.
     *
     * @param location the location information
     */
    public void setLocation(Location location) {
        // Replaces whatever location was given at construction, so it can be filled in after the
        // exception is created; whether the formatted messages show it depends on the subclass's
        // format.
        this.location = location;
    }

    /**
     * Get (optional) user data for this error.
     *
     * @return user data
     */
    public Object getUserData() {
        // No constructor sets this, so it stays null until setUserData is called.
        return userData;
    }

    /**
     * Set user data for this exception.
     *
     * @param data user data
     */
    public void setUserData(Object data) {
        // Overwrites any earlier value; the object is held as an untyped reference and no method
        // of this class reads it.
        userData = data;
    }

    /**
     * Overriding getMessage means every message read through the standard Throwable API, including
     * the text in Throwable's default toString, comes from the subclass's detailed format instead
     * of the superclass's stored detail text.
     */
    @Override
    public String getMessage() {
        // Delegates to the abstract formatter with detailed set to true; this class itself never
        // assembles the text.
        return format(true);
    }

    /**
     * Uses the same formatter with detailed set to false; what is left out of the short form is
     * decided entirely by the subclass.
     */
    public String getShortMessage() {
        // Unlike getMessage, this is not part of the Throwable API, so only callers that know this
        // type can ask for the short form.
        return format(false);
    }

    /**
     * Final, so the code identifying the error never changes; getMessageForCode compares it with
     * QName.equals, which looks at namespace URI and local part and ignores the prefix.
     */
    private final QName code;

    /**
     * Not final, unlike the code and parameters, because setLocation may replace it after
     * construction.
     */
    private Location location;

    /**
     * A free slot for callers to attach data to the exception; nothing in this class interprets
     * it.
     */
    private Object userData;

    /**
     * Message parameters in the order passed to the constructor; getMessageForCode never
     * substitutes them into its texts, so any use of them is up to the subclass.
     */
    private final Object[] parameters;

    /**
     * Package-private, so only code in this package can read the raw parameters; it returns the
     * stored array itself rather than a copy.
     */
    Object[] getParameters() {
        return parameters;
    }

    /**
     * Implementations should format the exception.
     *
     * @param detailed whether or not to include detailed description
     * @return formatted exception description
     */
    abstract String format(boolean detailed);

    /**
     * Get a plain error message for the error code, falling back to the
     * messages of the cause chain.
     *
     * @return message, or null if none is available
     */
    protected String lookupMessage() {
        // Step one: a fixed text tied to this exception's own code wins over anything its causes
        // might say.
        String message = getMessageForCode();
        // Example: with code ERR_XS0003 the fixed text is returned here and the causes are never
        // inspected; with code IO_ERROR getMessageForCode has no branch, returns null, and the
        // cause walk below runs.
        if (message != null) {
            return message;
        }

        // Walks the cause chain outward from the nearest cause; the for statement has no update
        // clause because the next cause is chosen at the bottom of the body. Example: an exception
        // whose cause is an unrelated exception with an empty message, which in turn wraps one
        // with a non-empty message, skips the first and returns the second's message.
        for (Throwable cause = getCause(); cause != null;) {
            // A cause of this same exception family answers for the rest of the chain through
            // recursion, first with its own code's text and then with its causes. The walk stops
            // here whatever that recursion returns, even null, and does not look further on its
            // own.
            if (cause instanceof BaseXProcException)
                return ((BaseXProcException)cause).lookupMessage();
            // Any other throwable contributes its message only when Util.isEmpty does not report
            // it as empty; otherwise the walk moves one step deeper, so a deeper, non-empty
            // message is preferred over an empty outer one.
            if (!Util.isEmpty(cause.getMessage()))
                return cause.getMessage();
            // Ends the walk when a throwable names itself as its own cause, so that self-reference
            // cannot keep the loop running.
            cause = (cause.getCause() == cause ? null : cause.getCause());
        }

        // Reached when the code has no fixed text and no throwable in the walked chain had a
        // usable message, including when there is no cause at all; callers of lookupMessage must
        // cope with null.
        return null;
    }

    /**
     * The first eight codes are built with the single-argument QName constructor, so each has a
     * local part only, no namespace URI and no prefix. None of them has a branch in
     * getMessageForCode, so for these codes lookupMessage can only return text taken from the
     * cause chain, or null.
     */
    public static final QName NOT_IMPLEMENTED = new QName(
            "NOT_IMPLEMENTED");

    /**
     * Like the other local-only codes, this one is told apart from the rest by its local part
     * alone, since its namespace is the same as theirs.
     */
    public static final QName INTERNAL_ERROR = new QName(
            "INTERNAL_ERROR");

    public static final QName INSTANTIATION_ERROR = new QName(
            "INSTANTIATION_ERROR");

    /**
     * A code with only a local part never equals any of the namespaced codes below, because
     * QName.equals needs both namespace URI and local part to match.
     */
    public static final QName IO_ERROR = new QName(
            "IO_ERROR");

    public static final QName XPROC_ERROR = new QName(
            "XPROC_ERROR");

    /**
     * Being public static, these constants are shared by every subclass and by callers that want
     * to check a code with getErrorCode.
     */
    public static final QName PLUGIN_ERROR = new QName(
            "PLUGIN_ERROR");

    public static final QName CONFIGURATION_ERROR = new QName(
            "CONFIGURATION_ERROR");

    /**
     * Last of the local-only codes; every constant from here to the end of the list lives in the
     * error namespace with the err prefix.
     */
    public static final QName SECURITY_ERROR = new QName(
            "SECURITY_ERROR");

    /**
     * Each namespaced code is built from the namespace URI, the local part and the prefix err.
     * Because QName.equals ignores the prefix, a QName built elsewhere with the same URI and local
     * part but another prefix still equals this constant and gets its text.
     */
    public static final QName ERR_XS0001 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0001", "err");

    /**
     * getMessageForCode compares with equals rather than identity, so an equal QName made
     * elsewhere matches just as well as these exact instances.
     */
    public static final QName ERR_XS0002 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0002", "err");

    public static final QName ERR_XS0003 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0003", "err");

    public static final QName ERR_XS0004 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0004", "err");

    public static final QName ERR_XS0005 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0005", "err");

    public static final QName ERR_XS0006 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0006", "err");

    public static final QName ERR_XS0007 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0007", "err");

    public static final QName ERR_XS0008 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0008", "err");

    public static final QName ERR_XS0009 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0009", "err");

    public static final QName ERR_XS0010 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0010", "err");

    public static final QName ERR_XS0011 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0011", "err");

    /**
     * Local parts are not contiguous: there is no constant between XS0011 and XS0014, and a QName
     * with such a local part would match nothing in getMessageForCode and return null.
     */
    public static final QName ERR_XS0014 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0014", "err");

    public static final QName ERR_XS0015 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0015", "err");

    public static final QName ERR_XS0017 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0017", "err");

    public static final QName ERR_XS0018 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0018", "err");

    public static final QName ERR_XS0019 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0019", "err");

    public static final QName ERR_XS0020 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0020", "err");

    /**
     * Another gap, from XS0020 to XS0022; as with all gaps, only the local parts that have a
     * constant here also have a branch with text.
     */
    public static final QName ERR_XS0022 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0022", "err");

    public static final QName ERR_XS0024 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0024", "err");

    public static final QName ERR_XS0025 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0025", "err");

    public static final QName ERR_XS0026 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0026", "err");

    public static final QName ERR_XS0027 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0027", "err");

    public static final QName ERR_XS0028 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0028", "err");

    public static final QName ERR_XS0029 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0029", "err");

    public static final QName ERR_XS0030 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0030", "err");

    public static final QName ERR_XS0031 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0031", "err");

    public static final QName ERR_XS0032 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0032", "err");

    public static final QName ERR_XS0033 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0033", "err");

    public static final QName ERR_XS0034 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0034", "err");

    public static final QName ERR_XS0035 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0035", "err");

    public static final QName ERR_XS0036 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0036", "err");

    public static final QName ERR_XS0037 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0037", "err");

    public static final QName ERR_XS0038 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0038", "err");

    public static final QName ERR_XS0039 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0039", "err");

    public static final QName ERR_XS0040 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0040", "err");

    public static final QName ERR_XS0041 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0041", "err");

    public static final QName ERR_XS0042 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0042", "err");

    /**
     * The static group jumps here from XS0042 to XS0044 and keeps skipping numbers up to XS0063;
     * each local part listed still has its own branch.
     */
    public static final QName ERR_XS0044 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0044", "err");

    public static final QName ERR_XS0048 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0048", "err");

    public static final QName ERR_XS0051 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0051", "err");

    public static final QName ERR_XS0052 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0052", "err");

    public static final QName ERR_XS0053 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0053", "err");

    public static final QName ERR_XS0055 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0055", "err");

    public static final QName ERR_XS0057 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0057", "err");

    public static final QName ERR_XS0058 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0058", "err");

    public static final QName ERR_XS0059 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0059", "err");

    public static final QName ERR_XS0060 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0060", "err");

    public static final QName ERR_XS0061 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0061", "err");

    public static final QName ERR_XS0062 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0062", "err");

    /**
     * Last code whose local part starts with XS; the chain in getMessageForCode tests these before
     * any XD or XC code.
     */
    public static final QName ERR_XS0063 = new QName(
            "http://www.w3.org/ns/xproc-error", "XS0063", "err");

    /**
     * Codes whose local part starts with XD begin here; their texts in getMessageForCode describe
     * dynamic errors, while the XS texts above describe static errors.
     */
    public static final QName ERR_XD0001 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0001", "err");

    /**
     * XD0002 has no constant, so numbering continues at XD0003.
     */
    public static final QName ERR_XD0003 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0003", "err");

    public static final QName ERR_XD0004 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0004", "err");

    public static final QName ERR_XD0005 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0005", "err");

    public static final QName ERR_XD0006 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0006", "err");

    public static final QName ERR_XD0007 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0007", "err");

    public static final QName ERR_XD0008 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0008", "err");

    public static final QName ERR_XD0009 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0009", "err");

    public static final QName ERR_XD0010 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0010", "err");

    public static final QName ERR_XD0011 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0011", "err");

    public static final QName ERR_XD0012 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0012", "err");

    public static final QName ERR_XD0013 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0013", "err");

    public static final QName ERR_XD0014 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0014", "err");

    public static final QName ERR_XD0015 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0015", "err");

    public static final QName ERR_XD0016 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0016", "err");

    public static final QName ERR_XD0017 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0017", "err");

    public static final QName ERR_XD0018 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0018", "err");

    public static final QName ERR_XD0019 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0019", "err");

    public static final QName ERR_XD0020 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0020", "err");

    public static final QName ERR_XD0021 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0021", "err");

    public static final QName ERR_XD0022 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0022", "err");

    public static final QName ERR_XD0023 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0023", "err");

    public static final QName ERR_XD0024 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0024", "err");

    public static final QName ERR_XD0025 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0025", "err");

    public static final QName ERR_XD0026 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0026", "err");

    public static final QName ERR_XD0027 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0027", "err");

    public static final QName ERR_XD0028 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0028", "err");

    public static final QName ERR_XD0029 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0029", "err");

    public static final QName ERR_XD0030 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0030", "err");

    public static final QName ERR_XD0031 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0031", "err");

    /**
     * XD0032 has no constant, so the XD group skips from XD0031 to XD0033.
     */
    public static final QName ERR_XD0033 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0033", "err");

    public static final QName ERR_XD0034 = new QName(
            "http://www.w3.org/ns/xproc-error", "XD0034", "err");

    /**
     * Codes whose local part starts with XC begin here; their texts in getMessageForCode also
     * describe dynamic errors, several of them about a single option or input of a step.
     */
    public static final QName ERR_XC0002 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0002", "err");

    public static final QName ERR_XC0003 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0003", "err");

    public static final QName ERR_XC0004 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0004", "err");

    public static final QName ERR_XC0005 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0005", "err");

    public static final QName ERR_XC0006 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0006", "err");

    /**
     * The XC group jumps from XC0006 to XC0010; unlisted local parts get no text.
     */
    public static final QName ERR_XC0010 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0010", "err");

    public static final QName ERR_XC0012 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0012", "err");

    public static final QName ERR_XC0013 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0013", "err");

    public static final QName ERR_XC0014 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0014", "err");

    public static final QName ERR_XC0017 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0017", "err");

    public static final QName ERR_XC0019 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0019", "err");

    public static final QName ERR_XC0020 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0020", "err");

    public static final QName ERR_XC0022 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0022", "err");

    public static final QName ERR_XC0023 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0023", "err");

    public static final QName ERR_XC0025 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0025", "err");

    public static final QName ERR_XC0026 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0026", "err");

    public static final QName ERR_XC0027 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0027", "err");

    public static final QName ERR_XC0028 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0028", "err");

    public static final QName ERR_XC0029 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0029", "err");

    public static final QName ERR_XC0030 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0030", "err");

    public static final QName ERR_XC0033 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0033", "err");

    public static final QName ERR_XC0034 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0034", "err");

    public static final QName ERR_XC0035 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0035", "err");

    public static final QName ERR_XC0036 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0036", "err");

    public static final QName ERR_XC0037 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0037", "err");

    public static final QName ERR_XC0038 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0038", "err");

    public static final QName ERR_XC0039 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0039", "err");

    public static final QName ERR_XC0040 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0040", "err");

    /**
     * The largest gap in the list, from XC0040 straight to XC0050; from here on the numbers run
     * without a break up to XC0064.
     */
    public static final QName ERR_XC0050 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0050", "err");

    public static final QName ERR_XC0051 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0051", "err");

    public static final QName ERR_XC0052 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0052", "err");

    public static final QName ERR_XC0053 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0053", "err");

    public static final QName ERR_XC0054 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0054", "err");

    public static final QName ERR_XC0055 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0055", "err");

    public static final QName ERR_XC0056 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0056", "err");

    public static final QName ERR_XC0057 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0057", "err");

    public static final QName ERR_XC0058 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0058", "err");

    public static final QName ERR_XC0059 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0059", "err");

    public static final QName ERR_XC0060 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0060", "err");

    public static final QName ERR_XC0061 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0061", "err");

    public static final QName ERR_XC0062 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0062", "err");

    public static final QName ERR_XC0063 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0063", "err");

    public static final QName ERR_XC0064 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0064", "err");

    public static final QName ERR_XC0066 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0066", "err");

    public static final QName ERR_XC0067 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0067", "err");

    /**
     * Last code. A new code needs both a constant in this list and a branch in getMessageForCode,
     * or its text will only ever come from the cause chain in lookupMessage.
     */
    public static final QName ERR_XC0068 = new QName(
            "http://www.w3.org/ns/xproc-error", "XC0068", "err");

    /**
     * Maps this exception's code to one fixed sentence by testing it against the namespaced
     * constants one after another. equals is called on the constant, never on the code, so a null
     * code throws nothing and just fails every test. Each test is an exact equality, so the order
     * of branches only changes how many comparisons run before a hit, never which text is found.
     */
    private String getMessageForCode() {
        // Example: a QName with the error namespace URI, local part XS0001 and any prefix equals
        // ERR_XS0001, so this first branch returns at once; a code such as INTERNAL_ERROR fails
        // every test and reaches the final return null.
        if (ERR_XS0001.equals(code)) {
            // Texts are plain constant strings: none of the constructor's parameters, the location
            // or the user data are inserted into them.
            return "It is a static error if there are any loops in the connections between steps: no step can be connected to itself nor can there be any sequence of connections through other steps that leads back to itself.";
        }
        else if (ERR_XS0002.equals(code)) {
            return "All steps in the same scope must have unique names: it is a static error if two steps with the same name appear in the same scope.";
        }
        else if (ERR_XS0003.equals(code)) {
            return "It is a static error if any declared input is not connected.";
        }
        else if (ERR_XS0004.equals(code)) {
            return "It is a static error if an option or variable declaration duplicates the name of any other option or variable in the same environment.";
        }
        else if (ERR_XS0005.equals(code)) {
            return "It is a static error if the primary output port of any step is not connected.";
        }
        else if (ERR_XS0006.equals(code)) {
            return "It is a static error if the primary output port has no explicit connection and the last step in the subpipeline does not have a primary output port.";
        }
        else if (ERR_XS0007.equals(code)) {
            return "It is a static error if two subpipelines in a p:choose declare different outputs.";
        }
        else if (ERR_XS0008.equals(code)) {
            return "It is a static error if any element in the XProc namespace has attributes not defined by this specification unless they are extension attributes.";
        }
        else if (ERR_XS0009.equals(code)) {
            return "It is a static error if the p:group and p:catch subpipelines declare different outputs.";
        }
        else if (ERR_XS0010.equals(code)) {
            return "It is a static error if a pipeline contains a step whose specified inputs, outputs, and options do not match the signature for steps of that type.";
        }
        else if (ERR_XS0011.equals(code)) {
            return "It is a static error to identify two ports with the same name on the same step.";
        }
        else if (ERR_XS0014.equals(code)) {
            return "It is a static error to identify more than one output port as primary.";
        }
        else if (ERR_XS0015.equals(code)) {
            return "It is a static error if a compound step has no contained steps.";
        }
        else if (ERR_XS0017.equals(code)) {
            return "It is a static error to specify that an option is both required and has a default value.";
        }
        else if (ERR_XS0018.equals(code)) {
            return "if an option is required, it is a static error to invoke the step without specifying a value for that option.";
        }
        else if (ERR_XS0019.equals(code)) {
            // Like every branch, this returns its string exactly as it appears in the literal,
            // without any further processing.
            return "it is a static error for a variable''s document connection to refer to the output port of any step in the surrounding container''s contained steps";
        }
        else if (ERR_XS0020.equals(code)) {
            return "It is a static error if the binding attribute on p:namespaces is specified and its value is not the name of an in-scope binding.";
        }
        else if (ERR_XS0022.equals(code)) {
            return "In all cases except the p:output of a compound step, it is a static error if the port identified by a p:pipe is not in the readable ports of the step that contains the p:pipe.";
        }
        else if (ERR_XS0024.equals(code)) {
            return "It is a static error if the content of the p:inline element does not consist of exactly one element, optionally preceded and/or followed by any number of processing instructions, comments or whitespace characters.";
        }
        else if (ERR_XS0025.equals(code)) {
            return "It is a static error if the expanded-QName value of the type attribute is in no namespace or in the XProc namespace.";
        }
        else if (ERR_XS0026.equals(code)) {
            return "It is a static error if the port specified on the p:log is not the name of an output port on the step in which it appears or if more than one p:log element is applied to the same port.";
        }
        else if (ERR_XS0027.equals(code)) {
            return "It is a static error if an option is specified with both the shortcut form and the long form.";
        }
        else if (ERR_XS0028.equals(code)) {
            return "It is a static error to declare an option or variable in the XProc namespace.";
        }
        else if (ERR_XS0029.equals(code)) {
            return "It is a static error to specify a connection for a p:output inside a p:declare-step for an atomic step.";
        }
        else if (ERR_XS0030.equals(code)) {
            return "It is a static error to specify that more than one input port is the primary.";
        }
        else if (ERR_XS0031.equals(code)) {
            return "It is a static error to use an option on an atomic step that is not declared on steps of that type.";
        }
        else if (ERR_XS0032.equals(code)) {
            return "It is a static error if no connection is provided and the default readable port is undefined.";
        }
        else if (ERR_XS0033.equals(code)) {
            return "It is a static error to specify any kind of input other than ''document'' or ''parameter''.";
        }
        else if (ERR_XS0034.equals(code)) {
            return "It is a static error if the specified port is not a parameter input port or if no port is specified and the step does not have a primary parameter input port.";
        }
        else if (ERR_XS0035.equals(code)) {
            return "It is a static error if the declaration of a parameter input port contains a connection; parameter input port declarations must be empty.";
        }
        else if (ERR_XS0036.equals(code)) {
            return "All the step types in a pipeline must have unique names: it is a static error if any step type name is built-in and/or declared or defined more than once in the same scope.";
        }
        else if (ERR_XS0037.equals(code)) {
            return "It is a static error if any step directly contains text nodes that do not consist entirely of whitespace.";
        }
        else if (ERR_XS0038.equals(code)) {
            return "It is a static error if any required attribute is not provided.";
        }
        else if (ERR_XS0039.equals(code)) {
            return "It is a static error if the port specified on the p:serialization is not the name of an output port on the pipeline in which it appears or if more than one p:serialization element is applied to the same port.";
        }
        else if (ERR_XS0040.equals(code)) {
            return "It is a static error to specify any value other than true.";
        }
        else if (ERR_XS0041.equals(code)) {
            return "It is a static error to specify both binding and element on the same p:namespaces element.";
        }
        else if (ERR_XS0042.equals(code)) {
            return "It is a static error to attempt to provide a connection for an input port on the declaration of an atomic step.";
        }
        else if (ERR_XS0044.equals(code)) {
            return "It is a static error if any element in the XProc namespace or any step has element children other than those specified for it by this specification. In particular, the presence of atomic steps for which there is no visible declaration may raise this error.";
        }
        else if (ERR_XS0048.equals(code)) {
            return "It is a static error to use a declared step as a compound step.";
        }
        else if (ERR_XS0051.equals(code)) {
            return "It is a static error if the except-prefixes attribute on p:namespaces does not contain a list of tokens or if any of those tokens is not a prefix bound to a namespace in the in-scope namespaces of the p:namespaces element.";
        }
        else if (ERR_XS0052.equals(code)) {
            return "It is a static error if the URI of a p:import cannot be retrieved or if, once retrieved, it does not point to a p:library, p:declare-step, or p:pipeline.";
        }
        else if (ERR_XS0053.equals(code)) {
            return "It is a static error to import a single pipeline if that pipeline does not have a type.";
        }
        else if (ERR_XS0055.equals(code)) {
            return "It is a static error if a primary parameter input port is unconnected and the pipeline that contains the step has no primary parameter input port unless at least one explicit p:with-param is provided for that port.";
        }
        else if (ERR_XS0057.equals(code)) {
            return "It is a static error if the exclude-inline-prefixes attribute does not contain a list of tokens or if any of those tokens (except #all or #default) is not a prefix bound to a namespace in the in-scope namespaces of the element on which it occurs.";
        }
        else if (ERR_XS0058.equals(code)) {
            return "It is a static error if the value #default is used within the exclude-inline-prefixes attribute and there is no default namespace in scope.";
        }
        else if (ERR_XS0059.equals(code)) {
            return "It is a static error if the pipeline element is not p:pipeline, p:declare-step, or p:library.";
        }
        else if (ERR_XS0060.equals(code)) {
            return "It is a static error if the processor encounters an explicit request for a previous version of the language and it is unable to process the pipeline using those semantics.";
        }
        else if (ERR_XS0061.equals(code)) {
            return "It is a static error if a use-when expression refers to the context or attempts to refer to any documents or collections.";
        }
        else if (ERR_XS0062.equals(code)) {
            return "It is a static error if a required version attribute is not present.";
        }
        else if (ERR_XS0063.equals(code)) {
            // Last branch of the static group; codes with an XD or XC local part are still
            // unmatched here and go on to the branches below.
            return "It is a static error if the value of the version attribute is not a xs:decimal.";
        }
        else if (ERR_XD0001.equals(code)) {
            // From here the branches handle the XD codes; as with the XS ones, the text depends
            // only on the code, never on the location, cause or user data.
            return "It is a dynamic error if a non-XML resource is produced on a step output or arrives on a step input.";
        }
        else if (ERR_XD0003.equals(code)) {
            return "It is a dynamic error if the viewport source does not provide exactly one document.";
        }
        else if (ERR_XD0004.equals(code)) {
            return "It is a dynamic error if no subpipeline is selected by the p:choose and no default is provided.";
        }
        else if (ERR_XD0005.equals(code)) {
            return "It is a dynamic error unless exactly one document appears on the connection for the xpath-context.";
        }
        else if (ERR_XD0006.equals(code)) {
            return "if sequence is not specified, or has the value false, then it is a dynamic error unless exactly one document appears on the declared port.";
        }
        else if (ERR_XD0007.equals(code)) {
            return "if sequence is not specified on p:output, or has the value false, then it is a dynamic error if the step does not produce exactly one document on the declared port.";
        }
        else if (ERR_XD0008.equals(code)) {
            return "It is a dynamic error if a document sequence appears where a document to be used as the context node is expected.";
        }
        else if (ERR_XD0009.equals(code)) {
            return "It is a dynamic error if the element attribute on p:namespaces is specified and it does not identify a single element node.";
        }
        else if (ERR_XD0010.equals(code)) {
            return "It is a dynamic error if the match expression on p:viewport does not match an element or document.";
        }
        else if (ERR_XD0011.equals(code)) {
            return "It is a dynamic error if the document referenced by a p:document element does not exist, cannot be accessed, or is not a well-formed XML document.";
        }
        else if (ERR_XD0012.equals(code)) {
            return "It is a dynamic error if any attempt is made to dereference a URI where the scheme of the URI reference is not supported.";
        }
        else if (ERR_XD0013.equals(code)) {
            return "It is a dynamic error if the specified namespace bindings are inconsistent; that is, if the same prefix is bound to two different namespace names.";
        }
        else if (ERR_XD0014.equals(code)) {
            return "It is a dynamic error for any unqualified attribute names other than ''name'', ''namespace'', or ''value'' to appear on a c:param element.";
        }
        else if (ERR_XD0015.equals(code)) {
            return "It is a dynamic error if the specified QName cannot be resolved with the in-scope namespace declarations.";
        }
        else if (ERR_XD0016.equals(code)) {
            return "It is a dynamic error if the select expression on a p:input returns atomic values or anything other than element or document nodes (or an empty sequence).";
        }
        else if (ERR_XD0017.equals(code)) {
            return "It is a dynamic error if the running pipeline attempts to invoke a step which the processor does not know how to perform.";
        }
        else if (ERR_XD0018.equals(code)) {
            return "It is a dynamic error if the parameter list contains any elements other than c:param.";
        }
        else if (ERR_XD0019.equals(code)) {
            return "It is a dynamic error if any option value does not satisfy the type required for that option.";
        }
        else if (ERR_XD0020.equals(code)) {
            return "It is a dynamic error if the combination of serialization options specified or defaulted is not allowed.";
        }
        else if (ERR_XD0021.equals(code)) {
            return "It is a dynamic error for a pipeline to attempt to access a resource for which it has insufficient privileges or perform a step which is forbidden.";
        }
        else if (ERR_XD0022.equals(code)) {
            return "It is a dynamic error if a processor that does not support PSVI annotations attempts to invoke a step which asserts that they are required.";
        }
        else if (ERR_XD0023.equals(code)) {
            return "It is a dynamic error if an XPath expression is encountered which cannot be evaluated (because it is syntactically incorrect, contains references to unbound variables or unknown functions, or for any other reason).";
        }
        else if (ERR_XD0024.equals(code)) {
            return "It is a dynamic error if a 2.0 processor encounters an XPath 1.0 expression and it does not support XPath 1.0 compatibility mode.";
        }
        else if (ERR_XD0025.equals(code)) {
            return "It is a dynamic error if the namespace attribute is specified, the name contains a colon, and the specified namespace is not the same as the in-scope namespace binding for the specified prefix.";
        }
        else if (ERR_XD0026.equals(code)) {
            return "It is a dynamic error if an expression makes reference to the context node, size, or position when the context item is undefined.";
        }
        else if (ERR_XD0027.equals(code)) {
            return "It is a dynamic error if the processor encounters an xpath-version that it does not support.";
        }
        else if (ERR_XD0028.equals(code)) {
            return "It is a dynamic error if any attribute value does not satisfy the type required for that attribute.";
        }
        else if (ERR_XD0029.equals(code)) {
            return "It is a dynamic error if the document referenced by a p:data element does not exist, cannot be accessed, or cannot be encoded as specified.";
        }
        else if (ERR_XD0030.equals(code)) {
            // This text is the same whichever step failed; any detail about the failing step has
            // to come from the subclass's format or from the cause chain.
            return "It is a dynamic error if a step is unable or incapable of performing its function.";
        }
        else if (ERR_XD0031.equals(code)) {
            return "It is a dynamic error to use the XProc namespace in the name of a parameter.";
        }
        else if (ERR_XD0033.equals(code)) {
            return "It is a dynamic error if the name specified is not the name of an in-scope option or variable.";
        }
        else if (ERR_XD0034.equals(code)) {
            // Last branch of the XD group; a code with an XC local part has by now been compared
            // with every XS and XD constant.
            return "It is a dynamic error to specify a new namespace or prefix if the lexical value of the specified name contains a colon.";
        }
        else if (ERR_XC0002.equals(code)) {
            // From here the branches handle the XC codes, the last group tested, so a code that
            // matches no constant is compared with all of them before falling through.
            return "It is a dynamic error if the value starts with the string ''--''.";
        }
        else if (ERR_XC0003.equals(code)) {
            return "It is a dynamic error if a username or password is specified without specifying an auth-method, if the requested auth-method isn''t supported, or the authentication challenge contains an authentication method that isn''t supported.";
        }
        else if (ERR_XC0004.equals(code)) {
            return "It is a dynamic error if the status-only attribute has the value true and the detailed attribute does not have the value true.";
        }
        else if (ERR_XC0005.equals(code)) {
            return "It is a dynamic error if the request contains a c:body or c:multipart but the method does not allow for an entity body being sent with the request.";
        }
        else if (ERR_XC0006.equals(code)) {
            return "It is a dynamic error if the method is not specified on a c:request.";
        }
        else if (ERR_XC0010.equals(code)) {
            return "It is a dynamic error if an encoding of base64 is specified and the character set is not specified or if the specified character set is not supported by the implementation.";
        }
        else if (ERR_XC0012.equals(code)) {
            return "It is a dynamic error if the contents of the directory path are not available to the step due to access restrictions in the environment in which the pipeline is run.";
        }
        else if (ERR_XC0013.equals(code)) {
            return "It is a dynamic error if the pattern matches a processing instruction and the new name has a non-null namespace.";
        }
        else if (ERR_XC0014.equals(code)) {
            return "It is a dynamic error if the XML namespace (http://www.w3.org/XML/1998/namespace) or the XMLNS namespace (http://www.w3.org/2000/xmlns/) is the value of either the from option or the to option.";
        }
        else if (ERR_XC0017.equals(code)) {
            return "It is a dynamic error if the absolute path does not identify a directory.";
        }
        else if (ERR_XC0019.equals(code)) {
            return "It is a dynamic error if the documents are not equal, and the value of the fail-if-not-equal option is true.";
        }
        else if (ERR_XC0020.equals(code)) {
            return "It is a dynamic error if the the user specifies a value or values that are inconsistent with each other or with the requirements of the step or protocol.";
        }
        else if (ERR_XC0022.equals(code)) {
            return "it is a dynamic error if the content of the c:body element does not consist of exactly one element, optionally preceded and/or followed by any number of processing instructions, comments or whitespace characters";
        }
        else if (ERR_XC0023.equals(code)) {
            return "It is a dynamic error if a select expression or match pattern returns a node type that is not allowed by the step.";
        }
        else if (ERR_XC0025.equals(code)) {
            return "It is a dynamic error if the match pattern matches anything other than an element node and the value of the position option is ''first-child'' or ''last-child''.";
        }
        else if (ERR_XC0026.equals(code)) {
            return "It is a dynamic error if any XPath expression makes reference to the context node, size, or position when the context item is undefined.";
        }
        else if (ERR_XC0027.equals(code)) {
            return "It is a dynamic error if the document is not valid or the step doesn''t support DTD validation.";
        }
        else if (ERR_XC0028.equals(code)) {
            return "it is a dynamic error if the content of the c:body element does not consist entirely of characters";
        }
        else if (ERR_XC0029.equals(code)) {
            return "It is a dynamic error if an XInclude error occurs during processing.";
        }
        else if (ERR_XC0030.equals(code)) {
            return "It is a dynamic error if the override-content-type value cannot be used (e.g. text/plain to override image/png).";
        }
        else if (ERR_XC0033.equals(code)) {
            return "It is a dynamic error if the command cannot be run.";
        }
        else if (ERR_XC0034.equals(code)) {
            return "It is a dynamic error if the current working directory cannot be changed to the value of the cwd option.";
        }
        else if (ERR_XC0035.equals(code)) {
            return "It is a dynamic error to specify both result-is-xml and wrap-result-lines.";
        }
        else if (ERR_XC0036.equals(code)) {
            return "It is a dynamic error if the requested hash algorithm is not one that the processor understands or if the value or parameters are not appropriate for that algorithm.";
        }
        else if (ERR_XC0037.equals(code)) {
            return "It is a dynamic error if the value provided is not a properly x-www-form-urlencoded value.";
        }
        else if (ERR_XC0038.equals(code)) {
            return "It is a dynamic error if the specified version of XSLT is not available.";
        }
        else if (ERR_XC0039.equals(code)) {
            return "It is a dynamic error if a sequence of documents is provided to an XSLT 1.0 step.";
        }
        else if (ERR_XC0040.equals(code)) {
            return "It is a dynamic error if the document element of the document that arrives on the source port is not c:request.";
        }
        else if (ERR_XC0050.equals(code)) {
            // XC0050 follows XC0040 directly in the chain, matching the gap in the constants.
            return "It is a dynamic error if the URI scheme is not supported or the step cannot store to the specified location.";
        }
        else if (ERR_XC0051.equals(code)) {
            return "It is a dynamic error if the content-type specified is not supported by the implementation.";
        }
        else if (ERR_XC0052.equals(code)) {
            return "It is a dynamic error if the encoding specified is not supported by the implementation.";
        }
        else if (ERR_XC0053.equals(code)) {
            return "It is a dynamic error if the assert-valid option is true and the input document is not valid.";
        }
        else if (ERR_XC0054.equals(code)) {
            return "It is a dynamic error if the assert-valid option is true and any Schematron assertions fail.";
        }
        else if (ERR_XC0055.equals(code)) {
            return "It is a dynamic error if the implementation does not support the specified mode.";
        }
        else if (ERR_XC0056.equals(code)) {
            return "It is a dynamic error if the specified initial mode or named template cannot be applied to the specified stylesheet.";
        }
        else if (ERR_XC0057.equals(code)) {
            return "It is a dynamic error if the sequence that results from evaluating the XQuery contains items other than documents and elements.";
        }
        else if (ERR_XC0058.equals(code)) {
            return "It is a dynamic error if the all and relative options are both true.";
        }
        else if (ERR_XC0059.equals(code)) {
            return "It is a dynamic error if the QName value in the attribute-name option uses the prefix ''xmlns'' or any other prefix that resolves to the same namespace name as 'xmlns'.";
        }
        else if (ERR_XC0060.equals(code)) {
            return "It is a dynamic error if the processor does not support the specified version of the UUID algorithm.";
        }
        else if (ERR_XC0061.equals(code)) {
            return "It is a dynamic error if the name of any encoded parameter name is not a valid xs:NCName.";
        }
        else if (ERR_XC0062.equals(code)) {
            return "It is a dynamic error if the match option matches a namespace node.";
        }
        else if (ERR_XC0063.equals(code)) {
            return "It is a dynamic error if the path-separator option is specified and is not exactly one character long.";
        }
        else if (ERR_XC0064.equals(code)) {
            return "It is a dynamic error if the exit code from the command is greater than the specified failure-threshold value.";
        }
        else if (ERR_XC0066.equals(code)) {
            return "It is a dynamic error if the arg-separator option is specified and is not exactly one character long.";
        }
        else if (ERR_XC0067.equals(code)) {
            return "It is a dynamic error if the step encounters unbalanced curly braces.";
        }
        else if (ERR_XC0068.equals(code)) {
            // Last branch; a new code can get its text from an else-if placed anywhere in the
            // chain, since the tests are independent exact equalities.
            return "It is a dynamic error if more than one document appears on the source port.";
        }

        // Returned for the eight local-only codes, for any namespaced QName without a branch and
        // for a null code; lookupMessage treats this null as the signal to search the causes
        // instead.
        return null;
    }

}
