/*
 * Binds the inputs of a copy XML element: a set of source identities, a target location, a data
 * package and operation options. JAXB sets the private fields directly under field access. The
 * accessors simply hand the same references in and out, so a caller assembling a request sets
 * whichever parts it needs, and fields left null are omitted from the written XML.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes the four children in this order. Each name must equal a field name, so a field
 * rename has to be mirrored here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copy", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "fromObjects", "targetLocation", "modifyObjects", "options" })
@XmlRootElement(name = "copy", namespace = "http://core.services.fs.documentum.emc.com/")
public class Copy {

    // Like every child in this class, this element uses an empty namespace and is therefore
    // unqualified, even though the copy root element is qualified. Qualified children in incoming
    // XML would not bind.
    @XmlElement(name = "fromObjects", namespace = "")
    private ObjectIdentitySet fromObjects;
    @XmlElement(name = "targetLocation", namespace = "")
    private ObjectLocation targetLocation;
    // Typed as a DataPackage, unlike fromObjects, which is an identity set. The element therefore
    // carries full package content rather than bare identities.
    @XmlElement(name = "modifyObjects", namespace = "")
    private DataPackage modifyObjects;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getFromObjects() {
        return this.fromObjects;
    }

    /**
     * 
     * @param fromObjects
     *     the value for the fromObjects property
     */
    public void setFromObjects(ObjectIdentitySet fromObjects) {
        this.fromObjects = fromObjects;
    }

    /**
     * 
     * @return
     *     returns ObjectLocation
     */
    public ObjectLocation getTargetLocation() {
        return this.targetLocation;
    }

    /**
     * 
     * @param targetLocation
     *     the value for the targetLocation property
     */
    public void setTargetLocation(ObjectLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    /**
     * 
     * @return
     *     returns DataPackage
     */
    public DataPackage getModifyObjects() {
        return this.modifyObjects;
    }

    /**
     * 
     * @param modifyObjects
     *     the value for the modifyObjects property
     */
    public void setModifyObjects(DataPackage modifyObjects) {
        // Stores the caller's DataPackage reference without copying it, so later changes to that
        // package affect this request.
        this.modifyObjects = modifyObjects;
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
