/*
 * JAXB holder for one serialized XQuery result item, bound as the text content of its element.
 */
package com.emc.documentum.xml.dds.internal.webservice.xquery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One item of an XQuery result, in its serialized (string) form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultValue", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class ResultValue {

    @XmlValue
    private String value;

    public ResultValue() {
    }

    public ResultValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
