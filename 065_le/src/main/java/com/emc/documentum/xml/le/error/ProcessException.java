/*
 * Defines a checked exception that carries a numeric error code plus optional format arguments and
 * builds the text only when getMessage is called. That text starts with the name of the public
 * constant whose value equals the code, found by reflection. It goes on with the code's pattern
 * from a private resource bundle, filled in by MessageFormat, and then adds one Original message
 * segment per exception in the cause chain. Every constructor funnels into the three-argument one,
 * which copies the argument array and attaches the cause. Subclasses can replace the message table
 * by overriding getMessageResourceBundle.
 */
package com.emc.documentum.xml.le.error;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Represents any of the exceptions encountered during process processing.
 * You may encounter different routines throwing ProcessException and
 * putting the {@link #IS_NULL} error code when you attempt to pass
 * the <code>null</code> value as the specific method parameter.
 */
public class ProcessException extends Exception
{
    /**
     * Private, so the public-field scan in getMessageConstant never sees it and it cannot be
     * mistaken for an error code.
     */
    private static final long serialVersionUID = -3469382014983145643L;

//---------------------------------------------------------------------------
//----------------------------------- error codes ---------------------------
//---------------------------------------------------------------------------
    // common exceptions
    public static final int NO_MESSAGE_AVAILABLE = 0;
    /**
     * Codes are grouped by hundreds per area. getMessageConstant maps a code back to a name by
     * scanning public static final fields with all-uppercase names, so a new code needs that form
     * to be named and needs a row in ExceptionResources to get text. NO_MESSAGE_AVAILABLE, code 0,
     * has no row, so its message is just the constant name.
     */
    public static final int INTERNAL_ERROR = 1;
    public static final int GENERIC_IO_ERROR = 2;
    public static final int NOT_IMPLEMENTED = 3;
    public static final int IS_NULL = 4;
    public static final int OPTION_NOT_SUPPORTED = 50;

    // process processing exceptions
    public static final int PROCESS_NOT_INITIALIZED = 100;
    public static final int PREVIOUS_NOT_AVAILABLE = 101;
    public static final int NEXT_NOT_AVAILABLE = 102;
    public static final int INVALID_STEP_STATE = 103;
    public static final int NO_NEXT_STEPS_AFTER_TERMINAL = 104;
    public static final int UNDECLARED_VARIABLE = 105;
    /**
     * Its message takes three arguments in order: variable name, old type, new type. Pass them as
     * an Object[] through one of the array constructors.
     */
    public static final int CANNOT_REDECLARE_VARIABLE_TYPE = 106;
    public static final int NO_APPLICABLE_DIALOG_FOUND = 107;
    public static final int EXTAPP_SUBMIT_NOT_AVAILABLE = 109;
    public static final int EXTAPP_CANCEL_NOT_AVAILABLE = 110;
    /**
     * These aliases share 109 and 110 with the EXTAPP constants, so the code alone cannot tell
     * them apart. getMessageConstant reports whichever matching field Class.getFields lists first,
     * and that order is unspecified.
     */
    public static final int DIALOG_SUBMIT_NOT_AVAILABLE = EXTAPP_SUBMIT_NOT_AVAILABLE;
    public static final int DIALOG_CANCEL_NOT_AVAILABLE = EXTAPP_CANCEL_NOT_AVAILABLE;
    public static final int DIALOG_RESET_NOT_AVAILABLE = 111;

    // variable exceptions
    public static final int SET_INCOMPATIBLE_MEMBER_TYPE = 201;
    public static final int SET_CONVERSION_ERROR = 202;
    public static final int CONVERSION_ERROR = 203;
    public static final int NULL_VARIABLE_VALUE = 204;
    public static final int ARITHMETIC_EXCEPTION = 206;
    public static final int SCALAR_EXPECTED = 207;
    public static final int STRING_EXPECTED = 208;
    public static final int INTEGER_EXPECTED = 209;
    public static final int REAL_EXPECTED = 210;
    public static final int SET_EXPECTED = 211;
    public static final int SET_OR_STRING_EXPECTED = 212;
    public static final int BOOLEAN_EXPECTED = 213;
    public static final int NUMERIC_EXPECTED = 214;
    public static final int OP_PARAMETERS_EVALUATION_ERROR = 215;
    public static final int UNRESOLVED_VARIABLE = 216;
    public static final int VARIABLE_NOT_BOUND = 217;

    // dialog exceptions
    public static final int CONTENT_ASSEMBLY_ERROR = 221;
    public static final int NO_ACTIVE_DIALOG = 223;
    public static final int NO_VIEW_AVAILABLE = 224;
    public static final int DIALOG_NOT_FOUND = 226;

    // step exceptions
    public static final int STATIC_VALUE_ERROR = 232;
    public static final int STEP_NOT_FOUND = 234;
    public static final int STACK_EMPTY = 236;
    public static final int DIALOG_ITEM_NOT_FOUND = 238;

    /**
     * Codes 239 to 246 take a single {0} argument naming the offending value or operation, except
     * DIVISION_BY_ZERO and NONEMPTY_STRING_EXPECTED, whose texts have no placeholder.
     */
    public static final int DIVISION_BY_ZERO = 239;
    public static final int INDEX_OUT_OF_BOUNDS = 240;
    public static final int OP_NOT_SUPPORTED = 241;
    public static final int OP_UNARY = 242;
    public static final int OP_BINARY = 243;
    public static final int VARIABLE_REFERENCE_EXPRESSION_EXPECTED = 244;
    public static final int POSITIVE_INTEGER_EXPECTED = 245;
    public static final int NONEMPTY_STRING_EXPECTED = 246;

    // state context exceptions
    public static final int UNEXPECTED_STATE_CONTEXT = 249;
    public static final int NO_STATE_CONTEXT_FOUND = 250;
    public static final int UNSUPPORTED_STATE_CONTEXT = 251;

    // external application exceptions
    public static final int EXTAPP_INTERFACE_NOT_FOUND = 252;

    // dialog exceptions
    public static final int UNEXPECTED_DIALOG_ITEM = 253;

    // syntax exception
    public static final int MISSING_REQUIRED_ATTRIBUTE = 400;
    /**
     * Takes two arguments, the containing element first and the missing one second, the same order
     * as MISSING_REQUIRED_ATTRIBUTE. ELEMENT_NOT_ALLOWED reverses this and names the child first.
     */
    public static final int MISSING_REQUIRED_ELEMENT = 401;
    public static final int INVALID_YESNO_VALUE = 402;
    public static final int MORE_THAN_TWO_SUBEXPRESSIONS = 403;
    public static final int OP_PARAMETERS_REQUIRED = 404;
    public static final int OP_TOO_FEW_PARAMETERS = 405;
    public static final int OP_TOO_MANY_PARAMETERS = 406;
    public static final int ONE_EXPRESSION_EXPECTED = 407;
    public static final int OP_TWO_ARGUMENTS_EXPECTED = 408;
    public static final int OP_ONE_ARGUMENT_EXPECTED = 409;
    public static final int UNSUPPORTED_OPERATION = 410;
    public static final int TRUE_FALSE_ELEMENT_MISSING = 411;
    public static final int UNKNOWN_VARIABLE_TYPE = 412;
    public static final int UNKNOWN_VARIABLE_SCOPE = 413;
    public static final int PRECISION_NOT_INTEGER = 414;
    public static final int PRECISION_NEGATIVE = 415;
    public static final int MISSING_IF_THEN_BRANCH = 416;
    public static final int MISSING_CONDITION_EXPRESSION = 417;
    public static final int ELEMENT_NOT_ALLOWED = 418;
    public static final int UNEXPECTED_COMPILATION_ERROR = 419;
    public static final int EMPTY_DM_SEQ_ELEMENT = 420;
    public static final int EMPTY_DM_NODE_ALT_ELEMENT = 421;
    public static final int PARSE_BOOLEAN_ERROR = 422;
    public static final int PARSE_INTEGER_ERROR = 423;
    public static final int PARSE_REAL_ERROR = 424;
    public static final int XML_PROCESSING_ERROR = 425;
    public static final int XML_TRANSFORMER_ERROR = 426;
    public static final int INVALID_DM_NODE_CONTENT = 427;
    public static final int MALFORMED_ID = 428;
    public static final int INVALID_VARIABLE_NAME = 429;
    public static final int UNSUPPORTED_OBJECT_TYPE = 430;
    public static final int INCOMPLETE_ELEMENT_CONTENT = 431;
    public static final int ENTITY_NOT_FOUND = 432;
    public static final int NOTATION_NOT_FOUND = 433;
    public static final int XML_INVALID_CONTENT = 434;
    public static final int INVALID_INTEGER_VALUE = 435;
    public static final int ELEMENT_NOT_FOUND_WITH_ID = 436;

    // XML exceptions
    public static final int INVALID_XML_INPUT = 500;
    public static final int XML_MARSHALLING_ERROR = 501;
    public static final int XML_UNMARSHALLING_ERROR = 502;

    // state manager exceptions
    public static final int STATE_MANAGER_ERROR = 700;
    /**
     * Its message takes two arguments: the process first, then the process owner.
     */
    public static final int STATE_INFORMATION_NOT_FOUND = 701;

    // Data module resolver exceptions
    public static final int DATA_MODULE_RESOLVER_ERROR = 800;
    public static final int DATA_MODULE_NOT_FOUND = 801;
	/**
	 * Raised by DataModuleRefImpl.getXLinkHref with the reference itself as {0}, so the message
	 * embeds that reference's toString text.
	 */
	public static final int NOT_AN_XLINK_REFERENCE = 802;
	public static final int NOT_A_PROCESS_DATA_MODULE = 803;

    // External application exceptions
    public static final int EXTAPP_INVALID_RECEIVE_TYPE = 900;
    /**
     * Codes 902 and 903 take two arguments each: first the count or position found, then the
     * expected count or the number of values actually returned.
     */
    public static final int EXTAPP_INVOCATION_NOT_AVAILABLE = 901;
    public static final int EXTAPP_WRONG_NUMBER_OF_RETURN_VALUES = 902;
    public static final int EXTAPP_CANNOT_MATCH_RETURN_VALUE_POSITION = 903;
    public static final int EXTAPP_CANNOT_MATCH_RETURN_VALUE_NAME = 904;
    public static final int EXTAPP_INVALID_RESPONSE = 905;

    // messages format separator
    private static final String ORIGINAL_MESSAGE = ", Original message: ";

    // message bundle
    private static final ResourceBundle EXCEPTION_MESSAGES =
        new ExceptionResources();

//---------------------------------------------------------------------------
//---------------------------- private variables ----------------------------
//---------------------------------------------------------------------------
    private final Object[] parameters;
    /**
     * Fixed at construction; both the bundle key and the constant-name lookup derive from it. The
     * parameters field just above is a private copy of the caller's array, or null when no
     * arguments were given.
     */
    private final int code;

//---------------------------------------------------------------------------
//---------------------------------- constructors ---------------------------
//---------------------------------------------------------------------------
    /**
     * Creates the instance of <code>ProcessException</code>
     * based on code, without parameters.
     * @param code the numeric exception code.
     */
    public ProcessException(final int code)
    {
        // The cast selects the Object[] overload. A bare null would match both the Object[] and
        // Throwable two-argument constructors equally well and would not compile.
        this(code, (Object[])null);
    }

    /**
     * Creates the instance of <code>ProcessException</code>
     * based on given code and single object parameter.
     * @param code the numeric exception code.
     * @param parameter its argument.
     */
    public ProcessException(
        final int code, final Object parameter )
    {
        // Always wraps the value, even null, in a one-element array. With {null}, MessageFormat
        // renders {0} as the word null, unlike the cause-taking variant below, which turns a null
        // parameter into no arguments at all.
        this(code, new Object[] { parameter });
    }

    /**
     * Creates the instance of <code>ProcessException</code>
     * based on given code and argument array.
     * @param code the numeric exception code.
     * @param parameters arguments array.
     */
    public ProcessException(final int code, final Object[] parameters)
    {
        // No cause is attached, so getMessage ends after this exception's own text.
        this(code, null, parameters);
    }

    /**
     * Creates the instance of <code>ProcessException</code>
     * based on given code and without parameters but with
     * nested exception.
     * @param code the numeric exception code.
     * @param wrappedException the wrapped exception.
     */
    public ProcessException(
        final int code, final Throwable wrappedException)
    {
        // The trailing null resolves to the Object[] overload as the most specific one, so no
        // arguments are stored. The pattern is then returned with placeholders unfilled:
        // GENERIC_IO_ERROR yields I/O error: {0}.
        this(code, wrappedException, null);
    }

    /**
     * Creates the instance of <code>ProcessException</code>
     * based on given code, single object parameter and
     * nested exception.
     * @param code the numeric exception code.
     * @param wrappedException the wrapped exception.
     * @param parameter its argument.
     */
    public ProcessException(
        final int code, final Throwable wrappedException,
        final Object parameter)
    {
        // A null parameter becomes a null array rather than {null}, so placeholders stay literal.
        // A non-null parameter becomes argument {0}.
        this(code, wrappedException, parameter == null ?
            (Object[])null : new Object[] { parameter });
    }

    /**
     * Creates the instance of <code>ProcessException</code>
     * based on given code, nested exception and argument array.
     * @param code the numeric exception code.
     * @param wrappedException the wrapped exception.
     * @param parameters arguments array.
     */
    public ProcessException(final int code, final Throwable wrappedException,
        final Object[] parameters )
    {
        super();
        this.code = code;
        // Cloning keeps later changes to the caller's array out of the message. The clone is
        // shallow, so the argument objects themselves are still shared.
        this.parameters = parameters == null ? null : parameters.clone();

        // initCause may succeed only once. super() set no cause, so this first call is accepted;
        // with a null cause, getCause stays null.
        if (wrappedException != null) {
            this.initCause(wrappedException);
        }
    }

//---------------------------------------------------------------------------
//----------------------------- message methods -----------------------------
//---------------------------------------------------------------------------
    /**
     * Returns the resource bundle that contain the messages
     * associated with error codes.
     * @return the resource bundle for this exception.
     */
    protected ResourceBundle getMessageResourceBundle()
    {
        // Overridable hook that lookupMessage always goes through. A subclass returning its own
        // bundle changes the text for every code, also when its instance appears as the cause of
        // another ProcessException.
        return EXCEPTION_MESSAGES;
    }

    /**
     * Lookup the localized error message for given error code.
     * If there is no localized message available the <code>null</code>
     * value is returned. Otherwise returned <code>message</code>
     * value is guaranteed to be not <code>null</code>.
     * @return the message.
     */
    private String lookupMessage()
    {
        String message = null;

        try {
            // The key is the decimal form of the code, the same form asString uses when building
            // ExceptionResources; IS_NULL is looked up under the key 4.
            message =
                getMessageResourceBundle().getString(String.valueOf(code));
        }
        catch (MissingResourceException mre) {
            // A code with no row, such as NO_MESSAGE_AVAILABLE, yields null, and getMessage then
            // shows only the constant name.
            return null;
        }

        if (message == null) {
            return null;
        }

        // Without arguments the raw pattern is returned, escapes included: SET_CONVERSION_ERROR
        // raised bare reads Can''t convert a set of type: {0}. With arguments, the doubled quote
        // collapses to one and {0}, {1} are replaced in order. Extra arguments are ignored, and
        // placeholders beyond the array stay as {n}.
        return (this.parameters == null) ?
            message : MessageFormat.format(message, parameters);
    }

    /**
     * Returns the message associated with this exception object.
     * @return the message.
     */
    @Override
    public String getMessage()
    {
        StringBuffer messageBuffer = new StringBuffer();
        // The constant name leads. If getMessageConstant finds none, StringBuffer.append writes
        // the text null there.
        messageBuffer.append(getMessageConstant());

        String message = this.lookupMessage();

        if (message != null) {
            // For new ProcessException(IS_NULL, "<null> refdm") the buffer now holds IS_NULL:
            // Non-null value expected: <null> refdm.
            messageBuffer.append(": ").append(message);
        }

        // Append all nested exceptions on the list
        for (Throwable wrappedException = this.getCause();
                wrappedException != null; wrappedException = wrappedException.getCause()) {

            // The loop walks the whole cause chain itself, so each cause adds at most one segment,
            // and causes with no text add none.
            String wrappedMessage = null;

            if (wrappedException instanceof ProcessException) {
                ProcessException wrappedProcessException =
                    (ProcessException)wrappedException;
                // A nested ProcessException adds only its looked-up text, not its getMessage, so
                // its constant name is dropped and its own causes are not repeated; the loop
                // visits those causes next.
                wrappedMessage = wrappedProcessException.lookupMessage();
            }
            else {
                // Other throwables add their own getMessage, which may already quote their cause;
                // for instance, new Exception(cause) carries cause.toString() as its message.
                wrappedMessage = wrappedException.getMessage();
            }

            if (wrappedMessage != null) {
                // For example, DATA_MODULE_NOT_FOUND with argument x, wrapping an IOException
                // whose message is disk full, reads DATA_MODULE_NOT_FOUND: Data module not found:
                // x, Original message: disk full.
                messageBuffer.append(ORIGINAL_MESSAGE).append(wrappedMessage);
            }
        }

        return messageBuffer.toString();
    }

    /**
     * Returns the numeric code of this exception.
     * @return the error code.
     */
    public int getErrorCode()
    {
        // Aliased codes such as 109 return the same number whichever constant was used to raise
        // the exception.
        return this.code;
    }

    /**
     * Returns the internal name of public static constant
     * whose value corresponds to a numeric error code
     * of this exception.
     * @return the error id.
     */
    public String getMessageConstant()
    {
        // getFields returns the public fields of the runtime class and its supertypes, so public
        // constants declared by a subclass are scanned too. Private fields are not included.
        Field[] fields = getClass().getFields();

        try {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String fieldName = field.getName();

                // Only all-uppercase names qualify. The comparison uses the English locale so that
                // locale-specific case rules cannot change the result.
                if (fieldName.equals(fieldName.toUpperCase(Locale.ENGLISH))) {
                    int modifiers = field.getModifiers();

                    // getInt(null) comes last in the chain, so it only runs on fields already
                    // known to be static and never needs an instance.
                    if (Modifier.isStatic(modifiers)
                            && Modifier.isFinal(modifiers)
                            && Modifier.isPublic(modifiers)
                            && field.getInt(null)== this.code) {
                        // Returns the first match in getFields order; later fields with the same
                        // value are never reached.
                        return field.getName();
                    }
                }
            }
        }
        catch (IllegalAccessException e) {
            // An access failure gives null, the same result as a code with no matching constant.
            return null;
        }

        // code to name id not found
        return null;
    }

//---------------------------------------------------------------------------
//------------------------------- ExceptionResources ------------------------
//---------------------------------------------------------------------------
    private static final class ExceptionResources extends ListResourceBundle
    {
        /**
         * ListResourceBundle reads this table to build its key lookup; the shared static array is
         * returned as is.
         */
        @Override
        public Object[][] getContents()
        {
            return CONTENTS;
        }

        /**
         * Produces keys in the form lookupMessage asks for, the decimal string of the code, so
         * table and lookup stay in step.
         */
        protected static String asString(final int integer)
        {
            return String.valueOf(integer);
        }

        /**
         * Each row pairs a code key with a MessageFormat pattern, where {n} marks argument n and a
         * doubled apostrophe prints one apostrophe. The DIALOG and EXTAPP aliases for 109 and 110
         * appear twice under the same key, so only one text is served for each of those codes. Row
         * order does not matter for lookup by key.
         */
        private static final Object[][] CONTENTS =
            new Object[][] {
                new Object[] { asString(INTERNAL_ERROR),
                                 "Internal error: {0}" },
                new Object[] { asString(GENERIC_IO_ERROR),
                                 "I/O error: {0}" },
                new Object[] { asString(NOT_IMPLEMENTED),
                                 "Sorry, not implemented (yet): {0}" },
                new Object[] { asString(IS_NULL),
                                 "Non-null value expected: {0}" },
                new Object[] { asString(OPTION_NOT_SUPPORTED),
                                 "Feature not supported: {0}" },

                // process exceptions
                new Object[] { asString(PROCESS_NOT_INITIALIZED),
                                 "Process not initialized" },
                new Object[] { asString(PREVIOUS_NOT_AVAILABLE),
                                 "PREVIOUS action not available in current state" },
                new Object[] { asString(NEXT_NOT_AVAILABLE),
                                 "NEXT action not available in current state" },

                // external application action exceptions
                new Object[] { asString(EXTAPP_CANCEL_NOT_AVAILABLE),
                                 "CANCEL EXTAPP action not available in current state" },
                new Object[] { asString(EXTAPP_SUBMIT_NOT_AVAILABLE),
                                 "SUBMIT EXTAPP action not available in current state" },

                // implicit dialog action exceptions
                new Object[] { asString(DIALOG_CANCEL_NOT_AVAILABLE),
                                 "CANCEL DIALOG action not available in current state" },
                new Object[] { asString(DIALOG_SUBMIT_NOT_AVAILABLE),
                                 "SUBMIT DIALOG action not available in current state" },
                new Object[] { asString(DIALOG_RESET_NOT_AVAILABLE),
                                 "RESET DIALOG action not available in current state" },

                new Object[] { asString(INVALID_STEP_STATE),
                                 "Current step is in invalid state: {0}" },
                new Object[] { asString(NO_NEXT_STEPS_AFTER_TERMINAL),
                                 "There are no next steps after the terminal step..." },
                new Object[] { asString(UNDECLARED_VARIABLE),
                                 "No variable declared with name: {0}" },
                new Object[] { asString(CANNOT_REDECLARE_VARIABLE_TYPE),
                                 "Cannot change the data type of variable: {0} from: {1} to: {2}." },
                new Object[] { asString(NO_APPLICABLE_DIALOG_FOUND),
                                 "No applicable dialog found for variable reference: {0}" },

                // value exceptions
                new Object[] { asString(SET_INCOMPATIBLE_MEMBER_TYPE),
                                 "Incompatible set member type. Set type: {0}, value: {1}" },
                new Object[] { asString(SET_CONVERSION_ERROR),
                                 "Can''t convert a set of type: {0} to a set of type: {1}" },
                new Object[] { asString(CONVERSION_ERROR),
                                 "Unable to convert {0} to {1}" },
                new Object[] { asString(NULL_VARIABLE_VALUE),
                                 "Variable value cannot be null - use NOVALUE instead" },
                new Object[] { asString(ARITHMETIC_EXCEPTION),
                                 "Arithmetic exception" },
                new Object[] { asString(SCALAR_EXPECTED),
                                 "Scalar value expected, got: {0}" },
                new Object[] { asString(INTEGER_EXPECTED),
                                 "Integer value expected, got: {0}" },
                new Object[] { asString(POSITIVE_INTEGER_EXPECTED),
                                 "Positive integer value expected, got: {0}" },
                new Object[] { asString(STRING_EXPECTED),
                                 "String value expected, got: {0}" },
                new Object[] { asString(NONEMPTY_STRING_EXPECTED),
                                 "Non-empty string value expected" },
                new Object[] { asString(REAL_EXPECTED),
                                 "Real value expected, got: {0}" },
                new Object[] { asString(SET_EXPECTED),
                                 "Set value expected, got: {0}" },
                new Object[] { asString(SET_OR_STRING_EXPECTED),
                                 "Set or string value expected, got: {0}" },
                new Object[] { asString(BOOLEAN_EXPECTED),
                                 "Boolean value expected, got: {0}" },
                new Object[] { asString(NUMERIC_EXPECTED),
                                 "Numeric value expected, got: {0}" },
                new Object[] { asString(OP_PARAMETERS_EVALUATION_ERROR),
                                 "Failed to evaluate parameter values for operation: {0}" },
                new Object[] { asString(UNRESOLVED_VARIABLE),
                                 "Unresolved variable: {0}" },
                new Object[] { asString(VARIABLE_NOT_BOUND),
                                 "Variable not bound: {0}" },

                // syntax exceptions
                new Object[] { asString(MISSING_REQUIRED_ATTRIBUTE),
                                 "Element: {0} doesn''t contain required attribute: {1}" },
                new Object[] { asString(INVALID_YESNO_VALUE),
                                 "Invalid yes-no value: {0}" },
                new Object[] { asString(INVALID_INTEGER_VALUE),
                                 "Invalid integer value: {0}" },
                new Object[] { asString(MORE_THAN_TWO_SUBEXPRESSIONS),
                                 "Expression contains more than two nested subexpressions" },
                new Object[] { asString(ONE_EXPRESSION_EXPECTED),
                                 "Only one expression expected" },
                new Object[] { asString(OP_PARAMETERS_REQUIRED),
                                 "Operation {0} requires additional parameters" },
                new Object[] { asString(OP_TOO_FEW_PARAMETERS),
                                 "Too few parameters to operation {0}" },
                new Object[] { asString(OP_TOO_MANY_PARAMETERS),
                                 "Too many parameters to operation {0}" },
                new Object[] { asString(OP_TWO_ARGUMENTS_EXPECTED),
                                 "Binary operation: {0} requires two arguments" },
                new Object[] { asString(OP_ONE_ARGUMENT_EXPECTED),
                                 "Missing argument to a unary operation: {0}" },
                new Object[] { asString(UNSUPPORTED_OPERATION),
                                 "Unsupported operation: {0}" },
                new Object[] { asString(UNSUPPORTED_OBJECT_TYPE),
                                 "Unsupported object type: {0}" },
                new Object[] { asString(TRUE_FALSE_ELEMENT_MISSING),
                                 "Boolean value expression must contain one of ''true'' or ''false'' elements" },
                new Object[] { asString(UNKNOWN_VARIABLE_TYPE),
                                 "Unknown variable type: {0}" },
                new Object[] { asString(UNKNOWN_VARIABLE_SCOPE),
                                 "Unknown variable scope: {0}" },
                new Object[] { asString(PRECISION_NOT_INTEGER),
                                 "Precision must be an integer number: {0}" },
                new Object[] { asString(PRECISION_NEGATIVE),
                                 "Precision must be non-negative: {0}" },
                new Object[] { asString(MISSING_REQUIRED_ELEMENT),
                                 "Element {0} does not contain required element {1}" },
                new Object[] { asString(MISSING_IF_THEN_BRANCH),
                                 "Missing mandatory THEN branch for IF" },
                new Object[] { asString(MISSING_CONDITION_EXPRESSION),
                                 "Missing mandatory CONDITION expression" },
                new Object[] { asString(ELEMENT_NOT_ALLOWED),
                                 "Element {0} not allowed inside element {1}" },
                new Object[] { asString(UNEXPECTED_COMPILATION_ERROR),
                                 "Unexpected error during process compilation" },
                new Object[] { asString(EMPTY_DM_SEQ_ELEMENT),
                                 "Empty dm-seq element" },
                new Object[] { asString(EMPTY_DM_NODE_ALT_ELEMENT),
                                 "Empty dm-node-alt element" },
                new Object[] { asString(PARSE_BOOLEAN_ERROR),
                                 "Failed to parse boolean value: {0}" },
                new Object[] { asString(PARSE_REAL_ERROR),
                                 "Failed to parse real value: {0}" },
                new Object[] { asString(PARSE_INTEGER_ERROR),
                                 "Failed to parse integer value: {0}" },
                
                new Object[] { asString(DIALOG_ITEM_NOT_FOUND),
                                 "Dialog item not found: {0}" },
                new Object[] { asString(XML_PROCESSING_ERROR),
                                 "Error during XML processing" },
                new Object[] { asString(XML_INVALID_CONTENT),
                                 "Element {0} has invalid content" },
                new Object[] { asString(CONTENT_ASSEMBLY_ERROR),
                                 "Error during content assembly" },
                new Object[] { asString(INVALID_DM_NODE_CONTENT),
                                 "Element dm-node contains invalid content" },
                new Object[] { asString(XML_TRANSFORMER_ERROR),
                                 "Error during XML transformation" },
                new Object[] { asString(NO_ACTIVE_DIALOG),
                                 "No active dialog" },
                new Object[] { asString( NO_VIEW_AVAILABLE ),
                	"No view available" },
                new Object[] { asString( DIALOG_NOT_FOUND ),
                	"Dialog with id {0} not found" },
                new Object[] { asString( STEP_NOT_FOUND ),
                	"Step with id {0} not found" },
                new Object[] { asString(MALFORMED_ID),
                                "Malformed id: {0}" },
                new Object[] { asString( STATIC_VALUE_ERROR ),
                    "Failed to create a value of type: {0} from static string: {1}" },
                new Object[] { asString( STATE_MANAGER_ERROR ),
                    "State manager error" },
                new Object[] { asString( STATE_INFORMATION_NOT_FOUND ),
                    "State information not found for process: {0} and process owner: {1}" },
                new Object[] { asString( STACK_EMPTY ),
                    "Stack is empty" },
                new Object[] { asString( DATA_MODULE_RESOLVER_ERROR ),
                    "Data module resolver error." },
                new Object[] { asString( DATA_MODULE_NOT_FOUND ),
                    "Data module not found: {0}" },
                new Object[] { asString( NOT_AN_XLINK_REFERENCE ),
                    "Data module reference is not XLink-based: {0}" },
				new Object[] { asString( NOT_A_PROCESS_DATA_MODULE ),
					"Not a process data module, data module reference: {0}" },
                new Object[] { asString( XML_MARSHALLING_ERROR ),
                    "XML marshalling error: {0}" },
                new Object[] { asString( XML_UNMARSHALLING_ERROR ),
                    "XML unmarshalling error: {0}" },
                new Object[] { asString( INVALID_VARIABLE_NAME ),
                    "Variable name \"{0}\" does not match regular expression: {1}" },
				new Object[] { asString( DIVISION_BY_ZERO ),
					"Division by zero" },
				new Object[] { asString( INDEX_OUT_OF_BOUNDS ),
					"Index out of bounds: {0}" },
				new Object[] { asString( OP_NOT_SUPPORTED ),
					"Operation not supported, code: {0}" },
				new Object[] { asString( OP_UNARY ),
					"Operation is unary: {0}" },
				new Object[] { asString( OP_BINARY ),
					"Operation is binary: {0}" },
				new Object[] { asString( VARIABLE_REFERENCE_EXPRESSION_EXPECTED ),
					"A variable-ref expression expected, found: {0}" },
				new Object[] { asString( INVALID_XML_INPUT ),
					"Invalid XML input: {0}" },
				new Object[] { asString( INCOMPLETE_ELEMENT_CONTENT ),
					"Element {0} has incomplete content" },
				new Object[] { asString( ENTITY_NOT_FOUND ),
					"Entity not found: {0}" },
				new Object[] { asString( NOTATION_NOT_FOUND ),
					"Notation not found: {0}" },
                new Object[] { asString( ELEMENT_NOT_FOUND_WITH_ID ),
                    "No element found with id: {0}" },
                // external application exceptions
                new Object[] { asString( EXTAPP_INVALID_RECEIVE_TYPE ),
                    "Invalid receive type: {0}, expected: {1}" },
                new Object[] { asString( EXTAPP_INVOCATION_NOT_AVAILABLE ),
                    "Invocation not available" },
                new Object[] { asString( EXTAPP_WRONG_NUMBER_OF_RETURN_VALUES ),
                    "Wrong number of return values: {0}, expected: {1}" },
                new Object[] { asString( EXTAPP_CANNOT_MATCH_RETURN_VALUE_POSITION ),
                    "Cannot find the value at position: {0} (the application returned only {1} values)" },
                new Object[] { asString( EXTAPP_CANNOT_MATCH_RETURN_VALUE_NAME ),
                    "Cannot find the value with name: {0} in the list of values returned by the application" },
                new Object[] { asString( EXTAPP_INVALID_RESPONSE ),
                    "Invalid external application response: {0}" },

                // state context exceptions
                new Object[] { asString( UNEXPECTED_STATE_CONTEXT ),
					"Unexpected state context: {0}" },
                new Object[] { asString( NO_STATE_CONTEXT_FOUND ),
					"No state context found" },
                new Object[] { asString( UNSUPPORTED_STATE_CONTEXT ),
					"Unsupported state context: {0}" },

				// external application interface exception
				new Object[] { asString( EXTAPP_INTERFACE_NOT_FOUND ),
					"External application interface with id {0} not found" },
				new Object[] { asString( UNEXPECTED_DIALOG_ITEM ),
					"Unexpected dialog item: {0}" }                
            };
    }
}
