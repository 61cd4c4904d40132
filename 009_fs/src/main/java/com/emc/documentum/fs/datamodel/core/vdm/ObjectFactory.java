/*
 * Lets JAXB build the virtual document classes of this package; each create method returns a new
 * instance with every field null or zero.
 */
package com.emc.documentum.fs.datamodel.core.vdm;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the types of this package with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public VdmChildrenActionInfo createVdmChildrenActionInfo() {
        return new VdmChildrenActionInfo();
    }

    public VirtualDocumentNode createVirtualDocumentNode() {
        return new VirtualDocumentNode();
    }

    public VirtualDocumentInfo createVirtualDocumentInfo() {
        return new VirtualDocumentInfo();
    }

}
