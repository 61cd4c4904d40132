/*
 * Maps a wsse:BinarySecurityToken element for JAXB. The token text is the element content and the
 * descriptive strings are its attributes, all accessed through fields. The root element takes its
 * namespace from Security.WSSE_NAMESPACE, so it marshals in the same namespace as the Security
 * header whose list holds these tokens.
 */
package com.emc.documentum.fs.datamodel.impl.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * A wsse:BinarySecurityToken: the encoded token as text, with its value type (what kind of token),
 * encoding type, wsu:Id, and the QualificationValueType the runtime marks its own tokens with.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "BinarySecurityToken", namespace = Security.WSSE_NAMESPACE)
public class BinarySecurityToken {

    /**
     * Namespace used only for the Id attribute; the other attributes stay unqualified.
     */
    public static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

    @XmlAttribute(name = "ValueType")
    private String valueType;

    @XmlAttribute(name = "QualificationValueType")
    private String qualificationValueType;

    @XmlAttribute(name = "EncodingType")
    private String encodingType;

    @XmlAttribute(name = "Id", namespace = WSU_NAMESPACE)
    private String id;

    @XmlValue
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getQualificationValueType() {
        return qualificationValueType;
    }

    public void setQualificationValueType(String qualificationValueType) {
        this.qualificationValueType = qualificationValueType;
    }

    public String getEncodingType() {
        return encodingType;
    }

    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
