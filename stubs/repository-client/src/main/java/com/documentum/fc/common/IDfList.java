// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public interface IDfList {
    void append(Object value) throws DfException;

    void appendBoolean(boolean value) throws DfException;

    void appendDouble(double value) throws DfException;

    void appendInt(int value) throws DfException;

    void appendString(String value) throws DfException;

    void appendId(IDfId value) throws DfException;

    void appendTime(IDfTime value) throws DfException;

    void appendValue(IDfValue value) throws DfException;

    Object get(int index) throws DfException;

    boolean getBoolean(int index) throws DfException;

    int getCount();

    double getDouble(int index) throws DfException;

    int getElementType() throws DfException;

    int getElementTypeAt(int index) throws DfException;

    IDfId getId(int index) throws DfException;

    int getInt(int index) throws DfException;

    String getString(int index) throws DfException;

    IDfTime getTime(int index) throws DfException;

    IDfValue getValue(int index) throws DfException;

    void insert(int index, Object value) throws DfException;

    void remove(int index) throws DfException;

    void set(int index, Object value) throws DfException;
}
