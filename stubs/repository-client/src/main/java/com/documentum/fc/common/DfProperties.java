// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values, in the order they were put. Names are case-insensitive. */
public class DfProperties implements IDfProperties {
    private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

    private static String key(String name) {
        return name == null ? null : name.toLowerCase();
    }

    private IDfValue value(String name) throws DfException {
        Object o = m_values.get(key(name));
        if (o == null && !m_values.containsKey(key(name))) {
            throw new DfException("[DM_API_E_NO_PROPERTY]error:  \"Property " + name + " does not exist.\"");
        }
        return o instanceof IDfValue ? (IDfValue) o : new DfValue(o);
    }

    public boolean containsProperty(String name) {
        return m_values.containsKey(key(name));
    }

    public boolean getBoolean(String name) throws DfException {
        return value(name).asBoolean();
    }

    public int getCount() {
        return m_values.size();
    }

    public double getDouble(String name) throws DfException {
        return value(name).asDouble();
    }

    public IDfId getId(String name) throws DfException {
        return value(name).asId();
    }

    public int getInt(String name) throws DfException {
        return value(name).asInteger();
    }

    public IDfList getList(String name) throws DfException {
        Object o = m_values.get(key(name));
        if (o instanceof IDfList) {
            return (IDfList) o;
        }
        DfList list = new DfList();
        if (o != null) {
            list.append(o);
        }
        return list;
    }

    public IDfList getProperties() {
        DfList names = new DfList();
        for (String n : m_values.keySet()) {
            names.appendString(n);
        }
        return names;
    }

    public int getPropertyType(String name) throws DfException {
        return value(name).getDataType();
    }

    public String getString(String name) throws DfException {
        Object o = m_values.get(key(name));
        return o instanceof String ? (String) o : o == null ? null : value(name).asString();
    }

    public IDfTime getTime(String name) throws DfException {
        return value(name).asTime();
    }

    public IDfValue getValue(String name) throws DfException {
        return value(name);
    }

    public Object get(String name) {
        return m_values.get(key(name));
    }

    public void put(String name, Object value) {
        m_values.put(key(name), value);
    }

    public void putBoolean(String name, boolean value) {
        m_values.put(key(name), value);
    }

    public void putDouble(String name, double value) {
        m_values.put(key(name), value);
    }

    public void putId(String name, IDfId value) {
        m_values.put(key(name), value);
    }

    public void putInt(String name, int value) {
        m_values.put(key(name), value);
    }

    public void putList(String name, IDfList value) {
        m_values.put(key(name), value);
    }

    public void putString(String name, String value) {
        m_values.put(key(name), value);
    }

    public void putTime(String name, IDfTime value) {
        m_values.put(key(name), value);
    }

    public void putValue(String name, IDfValue value) {
        m_values.put(key(name), value);
    }

    public boolean containsValue(Object value) {
        return m_values.containsValue(value);
    }

    public boolean isEmpty() {
        return m_values.isEmpty();
    }

    public void clear() {
        m_values.clear();
    }

    public void remove(String name) {
        m_values.remove(key(name));
    }

    public String toString() {
        return m_values.toString();
    }
}
