// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage.impl;

import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.documentum.operations.contentpackage.IDfDataValue;
import java.io.Serializable;

/** An attribute value carried by a content package item. */
public class DfDataValue implements IDfDataValue, Serializable {
    private static final long serialVersionUID = 1L;

    private final int m_type;
    private final Object m_value;

    protected DfDataValue(int dataType) {
        this(dataType, null);
    }

    public DfDataValue(int dataType, Object value) {
        m_type = dataType;
        m_value = value;
    }

    private IDfValue value() {
        return new DfValue(m_value, m_type < 0 ? IDfValue.DF_STRING : m_type);
    }

    public boolean asBoolean() {
        return value().asBoolean();
    }

    public String asString() {
        return m_value == null ? null : value().asString();
    }

    public int asInteger() {
        return value().asInteger();
    }

    public double asDouble() {
        return value().asDouble();
    }

    public IDfTime asDateTime() {
        return value().asTime();
    }

    public int getDataType() {
        return m_type;
    }

    public Object asObject() {
        return m_value;
    }
}
