/*
 * Bundles an action, the node it acts on and a position into one instruction, with JAXB binding
 * the three fields directly.
 */
package com.emc.documentum.fs.datamodel.core.vdm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One change to the children of a virtual document: what to do, with which node and at which position.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VdmChildrenActionInfo", propOrder = {
    "action",
    "documentNode",
    "index"
})
public class VdmChildrenActionInfo {

    protected VdmChildrenAction action;
    protected VirtualDocumentNode documentNode;
    // Primitive int, so it reads 0 when never set, and an unset index looks the same as index 0.
    // The class does not check it against the action or any child count.
    protected int index;

    public VdmChildrenAction getAction() {
        return action;
    }

    public void setAction(VdmChildrenAction value) {
        this.action = value;
    }

    public VirtualDocumentNode getDocumentNode() {
        return documentNode;
    }

    public void setDocumentNode(VirtualDocumentNode value) {
        this.documentNode = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

}
