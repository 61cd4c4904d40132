package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper object for method unregister, mapping between
 * Java methods and XML web service messages payload.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unregister", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlRootElement(name = "unregister", namespace = "http://services.rt.fs.documentum.emc.com/")
public class Unregister {

    /**
     * Empty namespace leaves token unqualified inside the namespaced unregister root. With a
     * single field, no propOrder is needed.
     */
    @XmlElement(name = "token", namespace = "")
    private String token;

    /**
     * 
     * @return
     *     returns String
     */
    public String getToken() {
        return this.token;
    }

    /**
     * 
     * @param token
     *     the value for the token property
     */
    public void setToken(String token) {
        this.token = token;
    }

}
