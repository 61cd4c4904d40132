/*
 * Names the two kinds of request payload; JAXB writes each constant by its name.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ValueAssistRequestType")
@XmlEnum
public enum ValueAssistRequestType {

    OBJECT_IDENTITY,
    TYPE_IDENTIFIER;

}
