/*
 * Maps the hasAttributesResponse element, whose single unqualified return child holds the
 * PropertySet result for a hasAttributes message.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hasAttributesResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "hasAttributesResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class HasAttributesResponse {

    /**
     * The field cannot be called return, a Java keyword, so it takes a leading underscore and the
     * XML name is set explicitly; it stays null when the element is absent.
     */
    @XmlElement(name = "return", namespace = "")
    private PropertySet _return;

    /**
     * 
     * @return
     *     returns PropertySet
     */
    public PropertySet getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(PropertySet _return) {
        this._return = _return;
    }

}
