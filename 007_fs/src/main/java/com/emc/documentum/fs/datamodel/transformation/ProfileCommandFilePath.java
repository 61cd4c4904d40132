package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProfileCommandFilePath complex type.
 * Holds the path of a command file together with its MP type. For
 * example, a WordDoc-PDF MP command file would have the type attribute set to
 * WordDoc-PDF.
 *
 *
 *  <xsd:complexType name="ProfileCommandFilePath" >
    <xsd:attribute name="type" type="xsd:string"  use="required" />
    <xsd:attribute name="filePath" type="xsd:string"  use="required" />
  </xsd:complexType>
 *
 *
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ProfileCommandFilePath"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileCommandFilePath {
   /**
    * The field name gives the XML attribute name "type", even though the accessors call it MPType.
    * Renaming the field changes the attribute.
    */
   @XmlAttribute
   protected String type;
   @XmlAttribute
   protected String filePath;

   /**
    * JAXB uses this constructor. Both fields start null even though the schema marks them
    * required.
    */
   public ProfileCommandFilePath() {
      this(null, null);
   }

   public ProfileCommandFilePath(String mpType, String filePath) {
      this.type = mpType;
      this.filePath = filePath;
   }

   public String getMPType() {
      return this.type;
   }

   public void setMPType(String mpType) {
      this.type = mpType;
   }

   public String getFilePath() {
      return this.filePath;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
   }
}
