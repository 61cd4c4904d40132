/*
 * Response wrapper for getCurrent whose one child, return, carries a DataPackage.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getCurrentResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCurrentResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetCurrentResponse {

    /**
     * Named returnValue because return is reserved in Java. JAXB binds this field directly, so the
     * getReturn and setReturn names play no part in the XML mapping; the element name comes only
     * from the annotation.
     */
    @XmlElement(name = "return", namespace = "")
    private DataPackage returnValue;

    /**
     * 
     * @return
     *     returns DataPackage
     */
    public DataPackage getReturn() {
        return this.returnValue;
    }

    /**
     * 
     * @param returnValue
     *     the value for the return property
     */
    public void setReturn(DataPackage returnValue) {
        this.returnValue = returnValue;
    }

}
