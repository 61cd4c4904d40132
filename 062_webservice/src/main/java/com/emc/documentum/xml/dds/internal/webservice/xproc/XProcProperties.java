package com.emc.documentum.xml.dds.internal.webservice.xproc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How a pipeline runs: its base URI, against which relative URIs in it resolve.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XProcProperties", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
public class XProcProperties {

    @XmlAttribute
    private String baseURI;

    public String getBaseURI() {
        return baseURI;
    }

    public void setBaseURI(String baseURI) {
        this.baseURI = baseURI;
    }
}
