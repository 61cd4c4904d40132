/*
 * Wraps the request for the get operation: a set of object identities plus the options to apply to
 * it. JAXB fills and reads the two fields directly, and the accessors exist for Java code that
 * builds or inspects the request.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "get", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {"forObjects", "options"})
public class Get {

    // If left null, this element is omitted when marshalling, and a request that lacks it
    // unmarshals to null here, so any code that reads it must handle null.
    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getForObjects() {
        return this.forObjects;
    }

    /**
     * 
     * @param forObjects
     *     the value for the forObjects property
     */
    public void setForObjects(ObjectIdentitySet forObjects) {
        this.forObjects = forObjects;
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
