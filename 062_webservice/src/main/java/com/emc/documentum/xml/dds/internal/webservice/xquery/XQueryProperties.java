/*
 * JAXB binding of the readOnly attribute, which says whether an XQuery may update the store.
 */
package com.emc.documentum.xml.dds.internal.webservice.xquery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How an XQuery runs: read-only (the default) or allowed to update the store.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XQueryProperties", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class XQueryProperties {

    /**
     * The initializer gives true, so a request without the attribute runs read-only.
     */
    @XmlAttribute
    private boolean readOnly = true;

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
