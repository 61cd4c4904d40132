/*
 * JAXB request wrapper for markRead holding one field, parentIdentity, bound by field access; the
 * accessors only read and write it, and a missing element leaves it null.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markRead", propOrder = {
        "parentIdentity"
})
public class MarkRead {

    protected ObjectIdentity parentIdentity;

    public ObjectIdentity getParentIdentity() {
        return parentIdentity;
    }

    public void setParentIdentity(ObjectIdentity value) {
        this.parentIdentity = value;
    }

}
