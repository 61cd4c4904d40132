// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfType extends IDfPersistentObject {
    String getName() throws DfException;
    String getSuperName() throws DfException;
    IDfType getSuperType() throws DfException;
    int getTypeAttrDataType(String attrName) throws DfException;
    int getTypeAttrLength(String attrName) throws DfException;
    IDfValidator getTypeValidator(Object policyId, Object state) throws DfException;
    boolean isTypeAttrRepeating(String attrName) throws DfException;
    int DF_BOOLEAN = com.documentum.fc.common.IDfValue.DF_BOOLEAN;
    int DF_DOUBLE = com.documentum.fc.common.IDfValue.DF_DOUBLE;
    int DF_ID = com.documentum.fc.common.IDfValue.DF_ID;
    int DF_INTEGER = com.documentum.fc.common.IDfValue.DF_INTEGER;
    int DF_STRING = com.documentum.fc.common.IDfValue.DF_STRING;
    int DF_TIME = com.documentum.fc.common.IDfValue.DF_TIME;
    int DF_UNDEFINED = com.documentum.fc.common.IDfValue.DF_UNDEFINED;
    boolean isTypeOf(String typeName) throws DfException;
}
