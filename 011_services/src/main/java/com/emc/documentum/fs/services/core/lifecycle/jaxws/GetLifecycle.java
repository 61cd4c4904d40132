/*
 * Represents the getLifecycle request as a JAXB bean. Its root element is in the lifecycle
 * namespace, and its unqualified children objectIds and options are bound directly to fields in
 * that order. It has the same shape as the detach request and differs only in element names; its
 * accessors store and return references as given.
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
@XmlType(name = "getLifecycle", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", propOrder = {
    "objectIds",
    "options"
})
@XmlRootElement(name = "getLifecycle", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
public class GetLifecycle {

    // The objects whose lifecycle is requested arrive together in one ObjectIdentitySet element.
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
