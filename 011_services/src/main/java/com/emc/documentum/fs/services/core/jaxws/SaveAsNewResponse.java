/*
 * Maps a saveAsNewResponse XML element that carries a single string result in a child named
 * return. JAXB binds the field directly, and the accessors only read or replace it.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveAsNewResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "saveAsNewResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class SaveAsNewResponse {

    /**
     * The element is named return, which is a Java keyword, so the field is _return and this
     * annotation restores the XML name.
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
