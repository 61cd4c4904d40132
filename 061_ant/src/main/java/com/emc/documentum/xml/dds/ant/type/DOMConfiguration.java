package com.emc.documentum.xml.dds.ant.type;

/**
 * Holds the DOM configuration parameters of a file set.
 */
public class DOMConfiguration extends ListDataType {

    /**
     * Fails if this configuration is used as a reference.
     */
    public void addParameter(Parameter parameter) {
        super.add(parameter);
    }
}
