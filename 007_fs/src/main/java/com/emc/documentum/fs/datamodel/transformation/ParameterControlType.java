package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java enum for ParameterControlType.
 * The type of control for it to be displayed on the UI.
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterControlType"
)
@XmlRootElement(
   name = "ParameterControlType"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlEnum
public enum ParameterControlType {
   /**
    * JAXB uses these constant names as the XML values. Renaming a constant changes which stored
    * values unmarshal to it.
    */
   LIST,
   RANGE,
   TEXT,
   TEXT_BLOCK,
   COLOR_PICKER,
   OBJECT,
   LISTBOX
}
