/*
 * Joins an object identity with the VirtualDocumentInfo that says how that child is bound and
 * copied; VdmChildrenActionInfo carries it as the node of a children action.
 */
package com.emc.documentum.fs.datamodel.core.vdm;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A child node of a virtual document: the object and how it is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualDocumentNode", propOrder = {
    "identity",
    "policy"
})
public class VirtualDocumentNode {

    protected ObjectIdentity identity;
    // Null until set; the class supplies no default policy.
    protected VirtualDocumentInfo policy;

    public ObjectIdentity getIdentity() {
        return identity;
    }

    public void setIdentity(ObjectIdentity value) {
        this.identity = value;
    }

    public VirtualDocumentInfo getPolicy() {
        return policy;
    }

    public void setPolicy(VirtualDocumentInfo value) {
        this.policy = value;
    }

}
