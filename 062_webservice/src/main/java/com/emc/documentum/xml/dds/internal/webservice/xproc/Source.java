package com.emc.documentum.xml.dds.internal.webservice.xproc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An XML document sent inline, as text (the pipeline, or a document on an input port).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Source", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
public class Source {

    @XmlValue
    private String xml;

    public Source() {
    }

    public Source(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
