// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfType extends IDfPersistentObject {
    String getName() throws DfException;
    String getSuperName() throws DfException;
    IDfType getSuperType() throws DfException;
    int getTypeAttrDataType(String p0) throws DfException;
    int getTypeAttrLength(String p0) throws DfException;
    IDfValidator getTypeValidator(Object p0, Object p1) throws DfException;
    boolean isTypeAttrRepeating(String p0) throws DfException;
    int DF_BOOLEAN = com.documentum.fc.common.IDfValue.DF_BOOLEAN;
    int DF_DOUBLE = com.documentum.fc.common.IDfValue.DF_DOUBLE;
    int DF_ID = com.documentum.fc.common.IDfValue.DF_ID;
    int DF_INTEGER = com.documentum.fc.common.IDfValue.DF_INTEGER;
    int DF_STRING = com.documentum.fc.common.IDfValue.DF_STRING;
    int DF_TIME = com.documentum.fc.common.IDfValue.DF_TIME;
    int DF_UNDEFINED = com.documentum.fc.common.IDfValue.DF_UNDEFINED;
    boolean isTypeOf(String p0) throws DfException;
}
