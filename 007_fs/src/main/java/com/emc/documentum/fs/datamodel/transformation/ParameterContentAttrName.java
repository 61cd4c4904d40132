/*
 * Enumerates the attribute names a content parameter can carry, and each constant holds a fixed
 * display string. JAXB binds the enum under the transformation namespace. Because there is no
 * @XmlEnumValue, the XML carries the constant name, not the string.
 */
package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterContentAttrName"
)
@XmlRootElement(
   name = "ParameterContentAttrName"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlEnum
public enum ParameterContentAttrName {
   CONTENT_OBJECT_ID_NAME("ContentObjectId"),
   CONTENT_FORMAT_NAME("ContentFormat"),
   CONTENT_PAGE_MODIFIER_NAME("ContentPageModifier"),
   CONTENT_PAGE_NAME("ContentPage"),
   CONTENT_FILE_PATH_NAME("ContentFilePath");

   /**
    * Set once by the constructor and returned unchanged by getActualName.
    */
   protected final String actualName;

   private ParameterContentAttrName(String name) {
      this.actualName = name;
   }

   public String getActualName() {
      return this.actualName;
   }
}
