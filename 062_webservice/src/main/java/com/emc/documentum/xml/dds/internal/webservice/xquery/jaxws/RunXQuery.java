/*
 * Binds the request of the runXQuery operation to XML through JAXB, carrying the XQueryContext the
 * query runs against, the XQuery itself and XQueryProperties. With field access JAXB reads and
 * writes the three private fields directly, so the getters and setters serve only Java callers and
 * pass plain references without copying.
 */
package com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws;

import com.emc.documentum.xml.dds.internal.webservice.xquery.XQuery;
import com.emc.documentum.xml.dds.internal.webservice.xquery.XQueryContext;
import com.emc.documentum.xml.dds.internal.webservice.xquery.XQueryProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names the Java fields and puts the context element before the query, giving
 * XQueryContext, XQuery, XQueryProperties; renaming a field without updating this list makes JAXB
 * reject the class when its context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "runXQuery", namespace = "http://xquery.services.dds.xml.documentum.emc.com/", propOrder = {"xQueryContext", "xQuery", "xQueryProperties"})
@XmlRootElement(name = "runXQuery", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class RunXQuery {

    // Element names are capitalised, unlike the fields, and a null field is left out of the XML.
    @XmlElement(name = "XQueryContext", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
    private XQueryContext xQueryContext;

    @XmlElement(name = "XQuery", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
    private XQuery xQuery;

    // Binding and propOrder follow this field name with its lowercase x, not the XQuery spelling
    // of the accessors.
    @XmlElement(name = "XQueryProperties", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
    private XQueryProperties xQueryProperties;

    /**
     *
     * @return
     *     returns XQueryContext
     */
    public XQueryContext getXQueryContext() {
        return this.xQueryContext;
    }

    /**
     *
     * @param xQueryContext
     *     the value for the xQueryContext property
     */
    public void setXQueryContext(XQueryContext xQueryContext) {
        this.xQueryContext = xQueryContext;
    }

    /**
     *
     * @return
     *     returns XQuery
     */
    public XQuery getXQuery() {
        return this.xQuery;
    }

    /**
     *
     * @param xQuery
     *     the value for the xQuery property
     */
    public void setXQuery(XQuery xQuery) {
        this.xQuery = xQuery;
    }

    /**
     *
     * @return
     *     returns XQueryProperties
     */
    public XQueryProperties getXQueryProperties() {
        return this.xQueryProperties;
    }

    /**
     *
     * @param xQueryProperties
     *     the value for the xQueryProperties property
     */
    public void setXQueryProperties(XQueryProperties xQueryProperties) {
        this.xQueryProperties = xQueryProperties;
    }

}
