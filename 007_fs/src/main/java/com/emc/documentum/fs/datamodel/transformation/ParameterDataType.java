/*
 * Lists the data types a transformation parameter can declare. JAXB binds the enum under the
 * transformation namespace, and with no @XmlEnumValue each value is written as its constant name.
 */
package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java enum for ParameterDataType.
 * Data types for transformation parameters.
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterDataType"
)
@XmlRootElement(
   name = "ParameterDataType"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlEnum
public enum ParameterDataType {
   STRING,
   INTEGER,
   FLOAT,
   HEX,
   TUPLE_SEQUENCE,
   CONTENT
}
