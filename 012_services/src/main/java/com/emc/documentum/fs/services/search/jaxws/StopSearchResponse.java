/*
 * Binds the stopSearchResponse element, whose single return child carries the QueryStatus reported
 * for a stopSearch request.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.query.QueryStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stopSearchResponse", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "stopSearchResponse", namespace = "http://search.services.fs.documentum.emc.com/")
public class StopSearchResponse {

    /**
     * The field is named _return because return cannot be a Java identifier. The element name
     * keeps the XML child called return and unqualified, and a null status writes no child.
     */
    @XmlElement(name = "return", namespace = "")
    private QueryStatus _return;

    /**
     *
     * @return
     *     returns QueryStatus
     */
    public QueryStatus getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(QueryStatus _return) {
        this._return = _return;
    }

}
