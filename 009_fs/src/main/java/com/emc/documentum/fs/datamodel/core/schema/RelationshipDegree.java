/*
 * Lists the cardinalities a relationship can have; JAXB writes each constant by its name.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RelationshipDegree")
@XmlEnum
public enum RelationshipDegree {

    ONE_TO_ONE,
    ONE_TO_MANY,
    MANY_TO_MANY;

}
