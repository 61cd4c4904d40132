/*
 * Maps the move element into one JAXB bean holding the objects to move, a source and a target
 * ObjectLocation, a DataPackage of modifications and OperationOptions. JAXB fills the five private
 * fields directly from unqualified child elements, and the getters and setters serve only Java
 * code. MoveResponse carries the DataPackage returned for the message.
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
 * propOrder fixes the written child order as fromObjects, sourceLocation, targetLocation,
 * modifyObjects, options. Each entry must name a field, so a rename must be made in both places.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "move", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "fromObjects",
        "sourceLocation",
        "targetLocation",
        "modifyObjects",
        "options"
})
@XmlRootElement(name = "move", namespace = "http://core.services.fs.documentum.emc.com/")
public class Move {

    @XmlElement(name = "fromObjects", namespace = "")
    private ObjectIdentitySet fromObjects;
    // Source and target share the ObjectLocation type and differ only by element name, so swapping
    // the annotations would silently exchange them in the XML.
    @XmlElement(name = "sourceLocation", namespace = "")
    private ObjectLocation sourceLocation;
    @XmlElement(name = "targetLocation", namespace = "")
    private ObjectLocation targetLocation;
    // modifyObjects is a full DataPackage sent alongside the identities rather than derived from
    // them; nothing in this class links the two.
    @XmlElement(name = "modifyObjects", namespace = "")
    private DataPackage modifyObjects;
    // Every field, including options, is null when its element is absent from incoming XML, and
    // null fields are left out when marshalled.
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
    public ObjectLocation getSourceLocation() {
        return this.sourceLocation;
    }

    /**
     * 
     * @param sourceLocation
     *     the value for the sourceLocation property
     */
    public void setSourceLocation(ObjectLocation sourceLocation) {
        this.sourceLocation = sourceLocation;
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
