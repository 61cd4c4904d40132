/*
 * Binds the getResultsPropertiesResponse element, whose single return child holds the DataPackage
 * produced for a getResultsProperties request.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getResultsPropertiesResponse", namespace = "http://search.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getResultsPropertiesResponse", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetResultsPropertiesResponse {

    /**
     * The field is named _return because return is reserved in Java. The element name keeps the
     * XML tag as an unqualified return, and a null package writes no child.
     */
    @XmlElement(name = "return", namespace = "")
    private DataPackage _return;

    /**
     *
     * @return
     *     returns DataPackage
     */
    public DataPackage getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(DataPackage _return) {
        this._return = _return;
    }

}
