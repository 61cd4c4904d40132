/*
 * Mutable boolean holder whose value can be changed after construction through setValue.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class BoolWrap {

    private boolean value;

    public BoolWrap(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
