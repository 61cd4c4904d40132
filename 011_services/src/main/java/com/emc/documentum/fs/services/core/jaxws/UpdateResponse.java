/*
 * Maps an updateResponse element whose return child holds a data package. JAXB reads and writes
 * the field directly, and the accessors share that same package reference.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "updateResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class UpdateResponse {

    /**
     * The annotation maps the field _return to the XML name return; when the field is null, no
     * return element is written.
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
