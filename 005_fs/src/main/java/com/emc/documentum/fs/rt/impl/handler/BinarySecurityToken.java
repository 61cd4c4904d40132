/*
 * JAXB mapping of the BinarySecurityToken element inside a WS-Security header. Fields are bound
 * directly, so the attributes and the element text fill them without setters. Only the value and
 * the encoding type are exposed.
 */
package com.emc.documentum.fs.rt.impl.handler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "BinarySecurityToken", namespace = Security.WSSE_NAMESPACE)
public class BinarySecurityToken {

    public static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

    @XmlAttribute(name = "QualificationValueType")
    String qualificationValueType;

    @XmlAttribute(name = "EncodingType")
    String encodingType;

    /**
     * Unlike the other attributes, Id is qualified with the utility namespace.
     */
    @XmlAttribute(name = "Id", namespace = WSU_NAMESPACE)
    String id;

    /**
     * The element's text content is bound here.
     */
    @XmlValue
    String value;

    public String getValue() {
        return value;
    }

    public String getEncodingType() {
        return encodingType;
    }
}
