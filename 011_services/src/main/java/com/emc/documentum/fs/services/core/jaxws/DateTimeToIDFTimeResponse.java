/*
 * Maps a dateTimeToIDFTimeResponse XML element whose one return child is read as a plain String.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dateTimeToIDFTimeResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "dateTimeToIDFTimeResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class DateTimeToIDFTimeResponse {

    /**
     * Named _return because return is a Java keyword. A null value is omitted when writing, so the
     * element then carries no return child.
     */
    @XmlElement(name = "return", namespace = "")
    private String _return;

    /**
     * 
     * @return
     *     returns String
     */
    public String getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(String _return) {
        this._return = _return;
    }

}
