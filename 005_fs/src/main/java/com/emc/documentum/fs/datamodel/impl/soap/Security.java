/*
 * Binds the wsse:Security header for JAXB as a holder of repeated BinarySecurityToken children.
 * Tokens are added through the lazily created list the getter returns.
 */
package com.emc.documentum.fs.datamodel.impl.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The WS-Security header (wsse:Security) with the binary security tokens it carries.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "Security", namespace = Security.WSSE_NAMESPACE)
public class Security {

    /**
     * BinarySecurityToken also uses this constant for its root element, so the header and its
     * tokens resolve to one namespace.
     */
    public static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

    /**
     * Each token marshals as its own BinarySecurityToken element with no wrapper; a null or empty
     * list writes none.
     */
    @XmlElement(name = "BinarySecurityToken", namespace = WSSE_NAMESPACE)
    private List<BinarySecurityToken> binarySecurityTokens;

    /**
     * The live list, never null.
     */
    public List<BinarySecurityToken> getBinarySecurityTokens() {
        if (binarySecurityTokens == null) {
            binarySecurityTokens = new ArrayList<BinarySecurityToken>();
        }
        return binarySecurityTokens;
    }

    /**
     * Stores the reference as given; a null is replaced with an empty list on the next getter
     * call.
     */
    public void setBinarySecurityTokens(List<BinarySecurityToken> binarySecurityTokens) {
        this.binarySecurityTokens = binarySecurityTokens;
    }
}
