/*
 * Ordered collection of nested schema elements, kept in the inherited list.
 */
package com.emc.documentum.xml.dds.ant.type;

public class Schemas extends ListDataType {

    public void addSchema(Schema schema) {
        super.add(schema);
    }

}
