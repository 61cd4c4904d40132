// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list of values of mixed types, by index. */
public class DfList implements IDfList {
    private final List<Object> m_items = new ArrayList<Object>();

    public DfList() {
    }

    /** An empty list meant to hold values of one data type (IDfValue.DF_*). */
    public DfList(int elementType) {
    }

    public DfList(Collection<?> items) {
        m_items.addAll(items);
    }

    public DfList(Object[] items) {
        for (Object o : items) {
            m_items.add(o);
        }
    }

    private Object at(int index) throws DfException {
        if (index < 0 || index >= m_items.size()) {
            throw new DfException("[DM_API_E_BADINDEX]error:  \"Index " + index + " is out of range (0.." + (m_items.size() - 1) + ").\"");
        }
        return m_items.get(index);
    }

    public void append(Object value) {
        m_items.add(value);
    }

    public void appendBoolean(boolean value) {
        m_items.add(value);
    }

    public void appendDouble(double value) {
        m_items.add(value);
    }

    public void appendInt(int value) {
        m_items.add(value);
    }

    public void appendString(String value) {
        m_items.add(value);
    }

    public void appendId(IDfId value) {
        m_items.add(value);
    }

    public void appendTime(IDfTime value) {
        m_items.add(value);
    }

    public void appendValue(IDfValue value) {
        m_items.add(value);
    }

    public Object get(int index) throws DfException {
        return at(index);
    }

    private IDfValue valueAt(int index) throws DfException {
        Object o = at(index);
        return o instanceof IDfValue ? (IDfValue) o : new DfValue(o);
    }

    public boolean getBoolean(int index) throws DfException {
        return valueAt(index).asBoolean();
    }

    public int getCount() {
        return m_items.size();
    }

    public double getDouble(int index) throws DfException {
        return valueAt(index).asDouble();
    }

    /**
     * The type passed to the DfList(int) constructor is ignored in this stub, so this gives the
     * data type of the first value, or DF_UNDEFINED for an empty list, whereas the client
     * library's list reports the element type it was built with.
     */
    public int getElementType() throws DfException {
        return m_items.isEmpty() ? IDfValue.DF_UNDEFINED : getElementTypeAt(0);
    }

    public int getElementTypeAt(int index) throws DfException {
        return valueAt(index).getDataType();
    }

    public IDfId getId(int index) throws DfException {
        return valueAt(index).asId();
    }

    public int getInt(int index) throws DfException {
        return valueAt(index).asInteger();
    }

    public String getString(int index) throws DfException {
        Object o = at(index);
        return o == null ? null : o instanceof String ? (String) o : valueAt(index).asString();
    }

    public IDfTime getTime(int index) throws DfException {
        return valueAt(index).asTime();
    }

    public IDfValue getValue(int index) throws DfException {
        return valueAt(index);
    }

    public void insert(int index, Object value) throws DfException {
        if (index < 0 || index > m_items.size()) {
            throw new DfException("[DM_API_E_BADINDEX]error:  \"Index " + index + " is out of range.\"");
        }
        m_items.add(index, value);
    }

    public void remove(int index) throws DfException {
        at(index);
        m_items.remove(index);
    }

    public void set(int index, Object value) throws DfException {
        at(index);
        m_items.set(index, value);
    }

    public String toString() {
        return m_items.toString();
    }
}
