// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import com.documentum.fc.common.impl.MessageHelper;
import java.io.PrintWriter;
import java.io.StringWriter;

/** A failure reported by the repository or the client library, with a message id such as DM_API_E_BADID. */
public class DfException extends Exception implements IDfException {
    private final String m_messageId;
    private DfException m_next;

    public DfException() {
        this((String) null);
    }

    public DfException(String message) {
        super(message);
        m_messageId = idOf(message);
    }

    public DfException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        m_messageId = cause instanceof IDfException ? ((IDfException) cause).getMessageId() : null;
    }

    public DfException(String messageId, Throwable cause) {
        super(messageId, cause);
        m_messageId = idOf(messageId);
    }

    public DfException(MessageHelper message) {
        super(message.getMessage());
        m_messageId = idOf(message.getMessageId());
    }

    public DfException(String messageId, Object[] args) {
        this(new MessageHelper(messageId, args));
    }

    /** The id in "[ID]..." or a bare id; null for other text. */
    private static String idOf(String message) {
        if (message == null) {
            return null;
        }
        if (message.startsWith("[") && message.indexOf(']') > 1) {
            return message.substring(1, message.indexOf(']'));
        }
        return message.matches("[A-Z][A-Z0-9_]+") ? message : null;
    }

    public String getMessageId() {
        return m_messageId;
    }

    public DfException getNextException() {
        return m_next;
    }

    public void setNextException(DfException next) {
        m_next = next;
    }

    public DfException getTailException() {
        DfException e = this;
        while (e.getNextException() != null) {
            e = e.getNextException();
        }
        return e;
    }

    public String getStackTraceAsString() {
        StringWriter w = new StringWriter();
        printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    public static DfException newBadDataTypeException(int dataType) {
        return new DfException("DM_API_E_BADDATATYPE", new Object[]{dataType});
    }

    public static DfException newBadTypeException(Object typeName) {
        return new DfException("DM_API_E_BADTYPE", new Object[]{typeName});
    }

    public static DfException newInvalidNewObjectException(String typeName) {
        return new DfException("DM_API_E_BADNEWOBJECT", new Object[]{typeName});
    }

    public static DfException newBadDocbaseScopeIdException(int docbaseId) {
        return new DfException("DM_API_E_BADDOCBASESCOPE", new Object[]{docbaseId});
    }

    public static DfException newBadIdException(IDfId id) {
        return new DfException("DM_API_E_BADID", new Object[]{id});
    }

    public static DfException newInvalidTypeException(String typeName, IDfId id, String requiredType) {
        return new DfException("DM_API_E_BADTYPE", new Object[]{typeName, id, requiredType});
    }
}
