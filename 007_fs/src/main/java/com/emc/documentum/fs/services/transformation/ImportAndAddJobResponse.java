package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for importAndAddJobResponse complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "importAndAddJobResponse", propOrder = {
        "_return"
})
public class ImportAndAddJobResponse {

    // The element is named "return", a Java keyword, so the field is _return. propOrder lists the
    // Java field name, not the XML name, so both must change together.
    @XmlElement(name = "return")
    protected ObjectIdentity _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     *         {@link ObjectIdentity }
     */
    public ObjectIdentity getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     *              {@link ObjectIdentity }
     */
    public void setReturn(ObjectIdentity value) {
        this._return = value;
    }

}
