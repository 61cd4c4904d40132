package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.query.QueryCluster;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for getClusters. A single QueryCluster travels as the unqualified "return"
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getClustersResponse", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getClustersResponse", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetClustersResponse {

    /**
     * Named _return because return is reserved in Java. The annotation supplies the XML name
     * "return".
     */
    @XmlElement(name = "return", namespace = "")
    private QueryCluster _return;

    /**
     *
     * @return
     *     returns QueryCluster
     */
    public QueryCluster getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(QueryCluster _return) {
        this._return = _return;
    }

}
