/*
 * Carries the single result of the execute operation, a QueryResult, inside the executeResponse
 * element of the service namespace.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.query.QueryResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "executeResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class ExecuteResponse {

    /**
     * The XML element is named return, which is a Java keyword, so the field is called returnValue
     * while the accessors keep the Return name; a null value is left out of the marshalled XML.
     */
    @XmlElement(name = "return", namespace = "")
    private QueryResult returnValue;

    /**
     * 
     * @return
     *     returns QueryResult
     */
    public QueryResult getReturn() {
        return this.returnValue;
    }

    /**
     * 
     * @param returnValue
     *     the value for the return property
     */
    public void setReturn(QueryResult returnValue) {
        this.returnValue = returnValue;
    }

}
