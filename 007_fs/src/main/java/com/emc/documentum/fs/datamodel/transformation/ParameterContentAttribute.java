package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.services.transformation.impl.utils.ProfileUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
A Profile parameter object that is on CONTENT_PARAMETER statements in the MTS command parameter file.
CONTENT_PARAMETER statements reference content items for the MTS transformation.
 Content items for transformation are specified in system tokens (contentObjectIDToken, contentFormatToken,
 contentPageModifierToken, contentPageToken)
 For a content file, the actual file path is specified in the contentFilePathToken field.
 A content statement must always specify the contentObjectIDToken, and optionally specify any of the
 other supported attribute tokens.

   <xsd:complexType name="ParameterContentAttribute" >
        <xsd:sequence>
          <xsd:element name="Name" type="tn:ParameterContentAttrName" minOccurs="1" maxOccurs="1" />
          <xsd:element name="Token" type="tn:ParameterContentAttrToken" minOccurs="1" maxOccurs="1" />
        </xsd:sequence>
        <xsd:attribute name="value" type="xsd:string"  />
    </xsd:complexType>
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterContentAttribute"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class ParameterContentAttribute {
   /**
    * Name and Token are child elements, while value is an XML attribute, as in the schema above.
    */
   @XmlElement(
      name = "Name"
   )
   protected ParameterContentAttrName name;
   @XmlElement(
      name = "Token"
   )
   protected ParameterContentAttrToken token;
   @XmlAttribute
   protected String value;

   /**
    * JAXB uses this constructor when reading. All three fields stay null until they are
    * unmarshalled or set.
    */
   public ParameterContentAttribute() {
      this(null, null, null);
   }

   public ParameterContentAttribute(ParameterContentAttrName theName, ParameterContentAttrToken theToken, String value) {
      this.name = theName;
      this.token = theToken;
      this.value = value;
   }

   public ParameterContentAttrName getName() {
      return this.name;
   }

   public void setName(ParameterContentAttrName theName) {
      this.name = theName;
   }

   /**
    * Only a non-null result from ProfileUtils.valueOf replaces the name. A string it does not map
    * leaves the earlier name in place and does not clear it.
    */
   public void setNameWithString(String strAttrName) {
      ParameterContentAttrName theEAttrName = ProfileUtils.valueOf(ParameterContentAttrName.class, strAttrName);
      if (theEAttrName != null) {
         this.name = theEAttrName;
      }

   }

   public String getValue() {
      return this.value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public ParameterContentAttrToken getToken() {
      return this.token;
   }

   public void setToken(ParameterContentAttrToken theToken) {
      this.token = theToken;
   }

   /**
    * Same rule as setNameWithString: a token string that does not map leaves the current token
    * unchanged.
    */
   public void setTokenWithString(String strAttrToken) {
      ParameterContentAttrToken theEAttrToken = ProfileUtils.valueOf(ParameterContentAttrToken.class, strAttrToken);
      if (theEAttrToken != null) {
         this.token = theEAttrToken;
      }

   }
}
