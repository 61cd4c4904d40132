package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.emc.documentum.xml.gwt.client.rpc.SerializableException;

/**
 * Error sent over GWT RPC that carries an xDB error code and a message constant. The codes are
 * grouped by area in hundreds or thousands: 100s for functions, 300s for sessions, 400s for
 * transactions, 1800s for indices and 8000s for server state. They are not contiguous and not
 * always declared in ascending order; ILLEGAL_PROPERTY_VALUE (2306) comes before 2303 and 2304.
 * Test for a code by comparing with its named constant, never by range or position. Similar names
 * can mean different codes: FILE_NOT_FOUND is 902 while FILE_NOT_FOUND_ERROR is 2007. The
 * constructor accepts any int, so nothing here ensures that getErrorCode returns one of these
 * constants.
 */
public class SerializableXDBException extends SerializableException {

    //***********************************************************************************
    //The function definitions
    //***********************************************************************************

    /**
     * An internal error occurred; this error is often intercepted by one of the functions below and
     * reported within another category. *
     */
    public static final int INTERNAL_ERROR = 2;

    /**
     * Invalid parameter to function **
     */
    public static final int INVALID_PARAMETER = 100;

    /**
     * Can not lock the record **
     */
    public static final int LOCK_NOT_GRANTED = 101;

    /**
     * Can not lock the record: Access denied **
     */
    public static final int ACCESS_DENIED = 102;

    /**
     * The object has been deleted **
     */
    public static final int OBJECT_DEAD = 104;

    /**
     * Invalid use of the function. **
     */
    public static final int INVALID_USE = 105;

    /**
     * Name already exist **
     */
    public static final int NAME_ALREADY_EXISTS = 106;

    /**
     * An illegal name has been used **
     */
    public static final int ILLEGAL_NAME = 108;

    /**
     * The object has been closed, i.e., moved to the recycle bin. **
     */
    public static final int OBJECT_CLOSED = 111;

    /**
     * A bad format was passed to deSerialize. **
     */
    public static final int SERIALIZED_FORMAT_ERROR = 200;

    // ***********************************************************************************
    // The error messages for session establishment by the user
    // ***********************************************************************************

    /**
     * The same federation is already opened. **
     */
    public static final int FEDERATION_ALREADY_OPEN = 300;

    /**
     * Invalid xDB License key **
     */
    public static final int INVALID_LICENSE = 301;

    /**
     * Not connected to the database. *
     */
    public static final int NOT_CONNECTED = 302;

    /**
     * User name and password not OK **
     */
    public static final int AUTHENTICATION_ERROR = 304;

    /**
     * The current thread is already joined to the session. *
     */
    public static final int ALREADY_CONNECTED = 312;

    /**
     * xhive_root user is not allowed to connect to the database except when creating a federation
     * and opening a federation. *
     */
    public static final int SUPERUSER_CANT_CONNECT_TO_DATABASE = 313;

    // ***********************************************************************************
    // Transaction messages
    // ***********************************************************************************

    /**
     * There is no active transaction. *
     */
    public static final int NO_TRANSACTION_ACTIVE = 400;

    /**
     * The current thread does not participate in any session. *
     */
    public static final int CURRENT_THREAD_NOT_JOINED = 407;

    /**
     * There is still an active transaction in the thread. *
     */
    public static final int TRANSACTION_STILL_ACTIVE = 408;

    /**
     * There is already a session associated to the thread. *
     */
    public static final int SESSION_ALREADY_JOINED = 409;

    // ***********************************************************************************
    // Repository messages
    // ***********************************************************************************

    /**
     * There is already a federation with the name of the new repository. *
     */
    public static final int DATABASE_EXISTS = 450;

    /**
     * The path in the connect string is not found. *
     */
    public static final int DATABASE_NOT_FOUND = 451;

    /**
     * The federation is not found. *
     */
    public static final int FEDERATION_NOT_FOUND = 452;

    /**
     * The schema of the newly opened federation does not match the xDB version used. *
     */
    public static final int INCORRECT_FEDERATION_SCHEMA = 453;

    // ***********************************************************************************
    // Security messages
    // ***********************************************************************************

    /**
     * There is already a group with the intended name. *
     */
    public static final int GROUP_ALREADY_EXISTS = 501;

    /**
     * Only the owner can change the access mode of an object. *
     */
    public static final int AUTHORITY_MODIFICATION_NOT_ALLOWED = 503;

    // ***********************************************************************************
    // XML Parser
    // ***********************************************************************************

    /**
     * There was an error parsing XML. **
     */
    public static final int PARSE_ERROR = 900;

    /**
     * File could not be found **
     */
    public static final int FILE_NOT_FOUND = 902;

    // ***********************************************************************************
    // The XML Query messages
    // ***********************************************************************************

    /**
     * An error occurred when parsing the XML query. **
     */
    public static final int QUERY_PARSE_ERROR = 1001;

    /**
     * A request was made for a non existing query context. **
     */
    public static final int INVALID_CONTEXT = 1003;

    /**
     * An error occurred when executing an execute(). **
     */
    public static final int QUERY_EXECUTE_ERROR = 1007;

    /**
     * Document does not have a DOM root element. Cannot query. **
     */
    public static final int INVALID_ROOT_ERROR = 1010;

    /**
     * Subresources (processing instructions, text, attributes, etc.) cannot be queried. **
     */
    public static final int SUB_RESOURCE_ERROR = 1012;

    /**
     * Metrics can not be bound to prefixes. **
     */
    public static final int PREFIX_ERROR = 1013;

    /**
     * Supplied path is malformed, or invalid. **
     */
    public static final int INVALID_PATH = 1015;

    // ***********************************************************************************
    // Password maintenance
    // ***********************************************************************************

    /**
     * The password is not intact. It is probably not enciphered anymore. **
     */
    public static final int PASSWORD_ERROR = 1100;

    /**
     * Password and old password are not the same. **
     */
    public static final int PASSWORD_DOESNT_MATCH = 1101;

    /**
     * It is not allowed to erase the xdb_root user. **
     */
    public static final int ADMINISTRATOR_DELETION_ERROR = 1103;

    // ***********************************************************************************
    // User classes
    // ***********************************************************************************

    /**
     * Not able to find user class **
     */
    public static final int USER_CLASS_NOT_FOUND = 1201;

    /**
     * Not able to instantiate user-class **
     */
    public static final int USER_CLASS_INSTANTIATION_FAILED = 1202;

    /**
     * User-class or nested user credential class does not have a public constructor **
     */
    public static final int USER_CLASS_ILLEGAL_ACCESS = 1203;

    // ***********************************************************************************
    // The error codes related to the secondary indices
    // ***********************************************************************************

    /**
     * An index with the same name already exists. **
     */
    public static final int INDEX_ALREADY_EXISTS = 1808;

    /**
     * Indices are not allowed on this type of list. **
     */
    public static final int INDEX_NOT_ALLOWED = 1809;

    /**
     * This type of index list is not supported for indices in collections. **
     */
    public static final int INDEX_LIST_NOT_SUPPORTED = 1810;

    /**
     * Node has a wrong number of children. **
     */
    public static final int ELEMENT_CHILD_NUMBER_ERROR = 1811;

    /**
     * Element children must be text nodes or elements. **
     */
    public static final int ELEMENT_CHILD_TYPE_ERROR = 1812;

    /**
     * An error occurred during the index definition. **
     */
    public static final int INDEX_DEFINITION_ERROR = 1813;

    /**
     * This index definition requires element names. **
     */
    public static final int ELEMENT_NAMES_ERROR = 1814;

    /**
     * The key value of this document is too large to be stored in the index
    *         database. *
     */
    public static final int INDEX_KEY_TOO_LARGE = 1820;

    /**
     * A duplicate value is added to a cursor that supports only unique keys. **
     */
    public static final int DUPLICATE_KEY = 1822;

    // ***********************************************************************************
    // The error messages for JDBC mapping
    // ***********************************************************************************

    /**
     * Failed to connect to the JDBC. **
     */
    public static final int JDBC_CONNECT_ERROR = 2000;

    /**
     * Failed to load the document. **
     */
    public static final int LOAD_ERROR = 2004;

    /**
     * Invalid inputSource specified. **
     */
    public static final int INVALID_INPUT_ERROR = 2005;

    /**
     * IO error while reading or writing a document. **
     */
    public static final int IO_ERROR = 2006;

    /**
     * Template not found. **
     */
    public static final int FILE_NOT_FOUND_ERROR = 2007;

    // ***********************************************************************************
    // The error messages for XSL Transformations
    // ***********************************************************************************

    /**
     * An error occurred during serialization. **
     */
    public static final int TRANSFORM_EXCEPTION = 2100;

    // ***********************************************************************************
    // The error messages for Catalog access
    // ***********************************************************************************

    /**
     * The variable is not correctly defined. _Possibly the corresponding property can not be
     * evaluated during the bootstrap procedure. *
     */
    public static final int CATALOG_INCORRECT_VARIABLE = 2204;

    /**
     * It is not allowed to remove the root catalog. **
     */
    public static final int CATALOG_CANNOT_REMOVE = 2205;

    /**
     * One of the catalog path name elements is not found. **
     */
    public static final int CATALOG_NOT_PRESENT = 2206;

    /**
     * One of the catalog path name elements is already in use. **
     */
    public static final int CATALOG_ALREADY_PRESENT = 2207;

    /**
     * The references a catalog variable with a document source. *
     */
    public static final int CATALOG_UNREACHABLE_FROM_DOCUMENT = 2209;

    // ***********************************************************************************
    // The error messages for Bootstrap
    // ***********************************************************************************

    /**
     * No bootstrap properties are defined **
     */
    public static final int NO_BOOTSTRAP_DEFINED = 2300;

    /**
     * An exception occurred reading properties. **
     */
    public static final int EXCEPTION_READING_PROPERTIES = 2301;

    /**
     * A required property is unspecified. **
     */
    public static final int MISSING_PROPERTY_VALUE = 2302;

    /**
     * The value of a specified boolean or integer property is not within the limits. **
     */
    public static final int ILLEGAL_PROPERTY_VALUE = 2306;

    /**
     * An integer value was expected. **
     */
    public static final int NO_INTEGER_PROPERTY_VALUE = 2303;

    /**
     * A floating point number was expected. **
     */
    public static final int NO_FLOAT_PROPERTY_VALUE = 2304;

    // ***********************************************************************************
    // The error messages for Xlinks and Xpointers
    // ***********************************************************************************

    /**
     * The xdb node is not an element (or tree-root). This type of node cannot be used here. *
     */
    public static final int LOCATION_ERROR = 2900;

    /**
     * The xdb node is of the wrong type. This type of node cannot be used here. *
     */
    public static final int XLINK_WRONG_NODE_TYPE = 2901;

    /**
     * Round-trip reloading of XLink failed. The new XLink is not identical to the original one. *
     */
    public static final int XLINK_ROUNDTRIP_ERROR = 2902;

    /**
     * The referenced document cannot be found. **
     */
    public static final int XLINK_DOCUMENT_NOT_FOUND = 2903;

    // ***********************************************************************************
    // The error messages for Serialization
    // ***********************************************************************************

    /**
     * Currently unsupported method. **
     */
    public static final int AS_UNSUPPORTED_METHOD = 3002;

    /**
     * Internal subset activation failed during parsing. **
     */
    public static final int AS_ACTIVATE_INTERNAL_SUBSET = 3003;

    /**
     * Constraints: missing model reference. **
     */
    public static final int AS_ACTIVATE_NOTYETADDED_MODEL = 3004;

    /**
     * You can install only one default model. **
     */
    public static final int AS_DEFAULT_MODEL_ERROR = 3008;

    /**
     * Error in writing output. **
     */
    public static final int LS_WRITE_ERROR = 3010;

    /**
     * Exception occurred during write. *
     */
    public static final int LS_ERROR = 3011;

    // ***********************************************************************************
    // The error messages for Normalization
    // ***********************************************************************************

    /**
     * An error occurred during normalization. **
     */
    public static final int NORMALIZE_DOCUMENT_ERROR = 3020;

    /**
     * NoNamespaceSchemaLocation not found. **
     */
    public static final int SCHEMA_NOT_FOUND = 3021;

    /**
     * No location for the new (sub)document was given. **
     */
    public static final int SCHEMA_LOCATION_ERROR = 3022;

    // ***********************************************************************************
    // The error messages for XML format conversion
    // ***********************************************************************************

    /**
     * A format exception was thrown. **
     */
    public static final int FORMAT_EXCEPTION = 3200;

    // ***********************************************************************************
    // error messages for Groups
    // ***********************************************************************************

    /**
     * The user is not in the associated group or roles. *
     */
    public static final int NO_GROUP_OF_USER = 3600;

    // ***********************************************************************************
    // The error messages for xQuery
    // ***********************************************************************************

    /**
     * The argument type is invalid. *
     */
    public static final int INVALID_RESULT_TYPE = 3800;

    /**
     * The authorityValue can not be converted to a xDB authority. *
     */
    public static final int INVALID_AUTHORITYVALUE = 3801;

    /**
     * A Java Exception occurred during xQuery execution. *
     */
    public static final int XQUERY_INTERNAL_ERROR = 3900;

    /**
     * An error occurred when parsing the xQuery. *
     */
    public static final int XQUERY_PARSE_ERROR = 3901;

    /**
     * An error value was raised with the fn:error function. *
     */
    public static final int XQUERY_ERROR_VALUE = 3902;

    /**
     * Unknown function in xQuery. *
     */
    public static final int XQUERY_UNKNOWN_FUNCTION = 3903;

    /**
     * xQuery functionality is not supported. *
     */
    public static final int XQUERY_UNSUPPORTED = 3904;

    /**
     * An error occurred when executing an xQuery, permission denied. *
     */
    public static final int XQUERY_OPERATION_NOT_ALLOWED = 3905;

    // ***********************************************************************************
    // The error messages for Full Text Search
    // ***********************************************************************************

    /**
     * Full text search query can not be parsed. **
     */
    public static final int FTS_QUERY_PARSE_ERROR = 4001;

    // ***********************************************************************************
    // The error messages for Versioning
    // ***********************************************************************************

    /**
     * The node is already checked out. *
     */
    public static final int VERSION_CHECKED_OUT = 5000;

    /**
     * The node is not checked out. *
     */
    public static final int VERSION_NOT_CHECKED_OUT = 5001;

    /**
     * Exclusive or protected access. *
     */
    public static final int VERSION_ACCESS_DENIED = 5002;

    /**
     * A version with this label already exists. *
     */
    public static final int VERSION_LABEL_ALREADY_EXISTS = 5003;

    /**
     * The node is checked out by another user; the check-in needs the check-out as used user.
     */
    public static final int VERSION_CHECKED_OUT_BY_OTHER_USER = 5004;

    /**
     * For merging the nodes need to be checked-out and checked-in by the same DOMImplementation.
     */
    public static final int WRONG_DOMIMPLEMENTATION_CHECKIN = 5005;

    // ***********************************************************************************
    // The error messages for Lucene Indexing
    // ***********************************************************************************

    /**
     * An error occurred using a Lucene indexer or Searcher. *
     */
    public static final int LUCENE_ERROR = 6000;

    /**
     * Specified index directory does not exists *
     */
    public static final int LUCENE_MISSING_INDEX_DIRECTORY = 6001;

    /**
     * The Lucene query contains a syntax error. *
     */
    public static final int LUCENE_QUERY_SYNTAX_ERROR = 6002;

    /**
     * The Lucene directory is locked while opening the IndexWriter. *
     */
    public static final int LUCENE_INDEX_DIRECTORY_LOCKED = 6003;

    /**
     * The Lucene directory is readonly. *
     */
    public static final int LUCENE_INDEX_DIR_READONLY = 6004;

    // ***********************************************************************************
    // The error messages for Segment Off Packing
    // ***********************************************************************************

    /**
     * This segment has reached its maximum file size. **
     */
    public static final int MAX_FILESIZE_REACHED = 7002;

    /**
     * A segment with the same id already exists. **
     */
    public static final int SEGMENT_ID_EXISTS = 7006;

    /**
     * A segment with this id is unknown. *
     */
    public static final int SEGMENT_ID_UNKNOWN = 7007;

    /**
     * A segment needs to be emtpy to be active or dangling. *
     */
    public static final int SEGMENT_NOT_EMPTY = 7008;

    /**
     * It is not possible to start segmentation on a temporary node. E.g. a temporary document or a
     * temporary node. *
     */
    public static final int SEGMENT_TEMPORARY = 7009;

    // ***********************************************************************************
    // The error messages for completeness
    // ***********************************************************************************

    /**
     * Error in using the bootstrap file for xdb **
     */
    public static final int BOOTSTRAP_FILE_ERROR = 8000;

    /**
     * The server is terminated. **
     */
    public static final int SERVER_TERMINATED = 8001;

    /**
     * The driver is already initialized. **
     */
    public static final int DRIVER_ALREADY_INITIALIZED = 8002;

    /**
     * The driver could not be initialized. **
     */
    public static final int DRIVER_NOT_INITIALIZED = 8003;

    /**
     * The database is in use. **
     */
    public static final int DATABASE_IN_USE = 8004;

    /**
     * A write lock request is cancelled because a read transaction is active. **
     */
    public static final int TRANSACTION_READONLY = 8005;

    /**
     * Backup is already in progress. **
     */
    public static final int BACKUP_IN_PROGRESS = 8006;

    /**
     * The session is terminated, e.g., because there are no more current threads. **
     */
    public static final int SESSION_TERMINATED = 8007;

    /**
     * The transaction is marked for rollback-only, i.e., an operation has failed. **
     */
    public static final int TRANSACTION_ROLLBACK_ONLY = 8008;

    /**
     * The federation is in the readonly state. **
     */
    public static final int FEDERATION_READONLY = 8009;

    /**
     * The maximumnumber of open files for the binaries cache has been reached. *
     */
    public static final int MAX_NUMBER_OF_FILES_REACHED = 8010;

    /**
     * The thread was interrupted in an otherwise blocking method. *
     */
    public static final int INTERRUPTED = 8011;
    
    /**
     * Private attribute used for constructing the message in {@link #getMessage()}
     */
    private static final String ORIGINAL_MESSAGE = ", Original message: ";

    /**
     * Stays 0 when the no-argument constructor is used, and 0 matches none of the constants above,
     * whose lowest value is INTERNAL_ERROR at 2. This field and messageConstant must stay
     * non-final and non-transient. GWT RPC does not carry final or transient fields, so the client
     * would then see 0 and null.
     */
    private int code;
    /**
     * Leading text of getMessage. It is null after the no-argument constructor, and
     * StringBuffer.append then writes the characters null at the start of the message.
     */
    private String messageConstant;

    /**
     * Required by GWT RPC, which creates the instance with this constructor and then restores the
     * fields from the stream.
     */
    public SerializableXDBException() {
        super();
    }

    /**
     * simpleMessage and cause go to the superclass; getSimpleMessage reads simpleMessage back
     * through super.getMessage(), and getMessage walks cause through getCause(). The code is
     * stored as given, without checking it against the constants above.
     */
    public SerializableXDBException(String simpleMessage, SerializableException cause, int code,
                                    String messageConstant) {
        super(simpleMessage, cause);
        this.code = code;
        this.messageConstant = messageConstant;
    }

    /**
     * Compare the result with the constants above; 0 means the no-argument constructor was used
     * and no code was set.
     */
    public int getErrorCode() {
        return this.code;
    }

    /**
     * Builds the full text in this order: the message constant, then ": " and the simple message
     * if there is one, then ", Original message: " and the text of each cause down the chain.
     * Example: constant E1 and simple message "row 7", wrapping a SerializableXDBException with
     * simple message "held", which wraps an exception with message "timeout". The result is "E1:
     * row 7, Original message: held, Original message: timeout".
     */
    @Override
    public String getMessage() {
        StringBuffer messageBuffer = new StringBuffer();
        messageBuffer.append(getMessageConstant());
        String message = getSimpleMessage();
        // Without this check a null simple message would print as ": null"; with it, only the
        // constant remains.
        if (message != null) {
            messageBuffer.append(": ");
            messageBuffer.append(message);
        }
        // Walks every cause until getCause() returns null, outermost first, so each level adds its
        // text once.
        for (Throwable wrappedException = getCause(); wrappedException != null; wrappedException =
                                                                                                 wrappedException.getCause()) {
            String wrappedMessage;
            // A wrapped SerializableXDBException contributes only its simple message. Its
            // getMessage would add its own constant and every deeper cause, which this loop
            // already appends, so deeper messages would be printed more than once.
            if (wrappedException instanceof SerializableXDBException) {
                SerializableXDBException wrappedXhiveException =
                                                                 (SerializableXDBException) wrappedException;
                wrappedMessage = wrappedXhiveException.getSimpleMessage();
            } else {
                // Other throwables contribute getMessage as they define it.
                wrappedMessage = wrappedException.getMessage();
            }
            // A cause with a null message adds nothing, but the loop still moves on to that
            // cause's own cause.
            if (wrappedMessage != null) {
                messageBuffer.append(ORIGINAL_MESSAGE);
                messageBuffer.append(wrappedMessage);
            }
        }

        return messageBuffer.toString();
    }

    /**
     * The raw constant, without the simple message or any cause text; null after the no-argument
     * constructor.
     */
    public String getMessageConstant() {
        return messageConstant;
    }

    /**
     * Message of this exception alone, without the message constant or any cause text. getMessage
     * uses it for wrapped SerializableXDBException causes so their text is not repeated.
     */
    public String getSimpleMessage() {
        // only this exception detail
        return super.getMessage();
    }
}
