package com.emc.documentum.xml.dds.internal.webservice.xquery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The URI of the node an XQuery runs against; without one it runs against the main store.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XQueryContext", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class XQueryContext {

    @XmlValue
    private String uri;

    public XQueryContext() {
    }

    public XQueryContext(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
