// Stand-in for the transformation server client API: only the members the project calls.
package com.documentum.services.dam.df;

import com.documentum.fc.common.IDfValue;

public interface IContentAttrValue {
    String getAttrName();
    IDfValue getAttrValue();
}
