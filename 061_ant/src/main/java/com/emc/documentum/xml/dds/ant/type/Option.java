/*
 * Ant fills the name and value from the element's attributes through these setters; the value is a
 * boolean, false until set.
 */
package com.emc.documentum.xml.dds.ant.type;

/**
 * A library option: &lt;option name="lock-with-parent" value="true"/&gt;.
 */
public class Option {

    private String name;
    private boolean value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
