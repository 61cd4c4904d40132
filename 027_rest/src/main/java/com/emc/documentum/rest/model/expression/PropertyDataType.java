/*
 * Data types whose fixed index differs from ordinal: STRING has ordinal 0, index 2.
 */
package com.emc.documentum.rest.model.expression;

public enum PropertyDataType {

    STRING(2), BOOLEAN(0), DATE(4), INTEGER(1), OBJECT_ID(3), DOUBLE(5), UNDEFINED(6);

    PropertyDataType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    private int index;
}
