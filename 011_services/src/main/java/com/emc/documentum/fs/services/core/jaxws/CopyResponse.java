/*
 * Maps a copyResponse XML element whose single return child is unmarshalled into a DataPackage.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "copyResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class CopyResponse {

    /**
     * The field is called _return because return is a Java keyword. The annotation keeps the
     * element name return, in no namespace.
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
