/*
 * Carries the result list that runXQuery returns as the JAXB response element in the xquery
 * namespace; JAXB binds the field directly and the accessors hand out the same list reference.
 */
package com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws;

import com.emc.documentum.xml.dds.internal.webservice.xquery.ResultValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "runXQueryResponse", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
@XmlRootElement(name = "runXQueryResponse", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
public class RunXQueryResponse {

    /**
     * Each ResultValue is written as its own repeated Result element with no wrapping element, so
     * three values give three Result siblings and a null list gives none.
     */
    @XmlElement(name = "Result", namespace = "http://xquery.services.dds.xml.documentum.emc.com/")
    private List<ResultValue> result;

    /**
     *
     * @return
     *     returns List<ResultValue>
     */
    public List<ResultValue> getResult() {
        // The returned list is the stored reference, so changes to it alter this response.
        return this.result;
    }

    /**
     *
     * @param result
     *     the values for the result property
     */
    public void setResult(List<ResultValue> result) {
        this.result = result;
    }

}
