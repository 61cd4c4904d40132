/*
 * Ant sets the name and value from the element's attributes; unlike Option, the value stays a
 * string, null when the attribute is absent.
 */
package com.emc.documentum.xml.dds.ant.type;

/**
 * A DOM configuration parameter: &lt;parameter name="validate" value="true"/&gt;.
 */
public class Parameter {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
