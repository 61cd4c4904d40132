// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

/** A value or object that fails a validation rule; names the attributes concerned. */
public class DfValidationException extends DfException {
    private final DfList m_attrNames = new DfList();

    public DfValidationException() {
        super();
    }

    public DfValidationException(String message) {
        super(message);
    }

    public DfValidationException(String messageId, Object[] args) {
        super(messageId, args);
    }

    public DfValidationException(String messageId, Object[] args, String attrName) {
        super(messageId, args);
        m_attrNames.appendString(attrName);
    }

    public DfValidationException(String messageId, String attrName, Object rule, String value) {
        super(messageId, new Object[]{attrName, value});
        m_attrNames.appendString(attrName);
    }

    public String getAttrName() {
        return m_attrNames.getCount() == 0 ? null : firstName();
    }

    private String firstName() {
        try {
            return m_attrNames.getString(0);
        } catch (DfException e) {
            return null;
        }
    }

    public IDfList getAttrsNames() {
        return m_attrNames;
    }
}
