/*
 * JAXB root for the WS-Security Security header. It holds at most one BinarySecurityToken child,
 * and that class uses the namespace constant defined here.
 */
package com.emc.documentum.fs.rt.impl.handler;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Security", namespace = Security.WSSE_NAMESPACE)
public class Security {

    public static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

    /**
     * Stays null when the header has no BinarySecurityToken element.
     */
    @XmlElement(name = "BinarySecurityToken", namespace= WSSE_NAMESPACE)
    private BinarySecurityToken binarySecurityToken;

    public BinarySecurityToken getBinarySecurityToken() {
        return binarySecurityToken;
    }

}
