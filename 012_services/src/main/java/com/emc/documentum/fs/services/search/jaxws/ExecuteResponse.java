/*
 * Binds the executeResponse element, whose single unqualified child, return, carries the
 * QueryResult produced for an execute request.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.query.QueryResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeResponse", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "executeResponse", namespace = "http://search.services.fs.documentum.emc.com/")
public class ExecuteResponse {

    /**
     * The field is called _return because return is a reserved word in Java. The name attribute
     * keeps the XML element called return, so renaming the field or its accessors does not change
     * the wire format.
     */
    @XmlElement(name = "return", namespace = "")
    private QueryResult _return;

    /**
     *
     * @return
     *     returns QueryResult
     */
    public QueryResult getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(QueryResult _return) {
        this._return = _return;
    }

}
