/*
 * Kinds of content URL, each carrying a type string equal to its constant name.
 */
package com.emc.documentum.rest.dfc.constant;

public enum ContentUrlType {
    ACS("ACS"),
    BOCS("BOCS"),
    LOCAL("LOCAL");

    private String type;

    ContentUrlType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
