/*
 * JAXB holder for the query text sent to the XQuery web service, bound as the text content of its
 * element.
 */
package com.emc.documentum.xml.dds.internal.webservice.xquery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The text of an XQuery sent to the XQuery web service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XQuery", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class XQuery {

    /**
     * Markup inside the query is XML-escaped in the SOAP message and restored when it is read.
     */
    @XmlValue
    private String text;

    public XQuery() {
    }

    public XQuery(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
