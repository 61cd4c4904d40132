/*
 * Holds the detach request as a JAXB bean. Its root element detach is in the lifecycle namespace
 * and has two unqualified children, objectIds then options, which are bound straight to the fields
 * because the access type is FIELD. The getters and setters only pass references through, and
 * either field is null until it is set or unmarshalled.
 */
package com.emc.documentum.fs.services.core.lifecycle.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "detach", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", propOrder = {
    "objectIds",
    "options"
})
@XmlRootElement(name = "detach", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
public class Detach {

    // The objects to act on arrive together as one ObjectIdentitySet element, not as a list of
    // separate elements.
    @XmlElement(name = "objectIds", namespace = "")
    private ObjectIdentitySet objectIds;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getObjectIds() {
        return this.objectIds;
    }

    /**
     * 
     * @param objectIds
     *     the value for the objectIds property
     */
    public void setObjectIds(ObjectIdentitySet objectIds) {
        this.objectIds = objectIds;
    }

    /**
     * 
     * @return
     *     returns OperationOptions
     */
    public OperationOptions getOptions() {
        return this.options;
    }

    /**
     * 
     * @param options
     *     the value for the options property
     */
    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
