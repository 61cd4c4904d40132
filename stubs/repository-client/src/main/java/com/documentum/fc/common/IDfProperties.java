// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public interface IDfProperties {
    boolean containsValue(Object value);

    boolean containsProperty(String name);

    Object get(String name);

    String getString(String name) throws DfException;

    boolean getBoolean(String name) throws DfException;

    double getDouble(String name) throws DfException;

    IDfId getId(String name) throws DfException;

    int getInt(String name) throws DfException;

    IDfList getList(String name) throws DfException;

    IDfTime getTime(String name) throws DfException;

    IDfValue getValue(String name) throws DfException;

    void put(String name, Object value);

    void putString(String name, String value);

    void putBoolean(String name, boolean value);

    void putDouble(String name, double value);

    void putId(String name, IDfId value);

    void putInt(String name, int value);

    void putList(String name, IDfList value);

    void putTime(String name, IDfTime value);

    void putValue(String name, IDfValue value);

    void remove(String name);

    boolean isEmpty();

    IDfList getProperties() throws DfException;

    int getCount();

    void clear();

    int getPropertyType(String name) throws DfException;
}
