/*
 * Holds a list of ObjectIdentity values that JAXB maps to repeated Identities elements; each
 * constructor and adder goes through getIdentities, so the list is created on first use.
 */
package com.emc.documentum.fs.datamodel.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Container for {@link ObjectIdentity} instances.
 *
 */
@XmlType(
        name = "ObjectIdentitySet",
        namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectIdentitySet {

    public ObjectIdentitySet() {
    }

    public ObjectIdentitySet(ObjectIdentity identity) {
        getIdentities().add(identity);
    }

    public void addIdentity(ObjectIdentity identity) {
        getIdentities().add(identity);
    }

    /**
     * Creates the list on first access and returns that same list, so changes made through it
     * change this set.
     */
    public List<ObjectIdentity> getIdentities() {
        if (identities == null) {
            identities = new ArrayList<ObjectIdentity>();
        }
        return this.identities;
    }


    /**
     * Passing null here makes the next getIdentities call start a fresh empty list.
     */
    public void setIdentities(List<ObjectIdentity> ids) {
        this.identities = ids;
    }


    @XmlElement(
            name = "Identities"
     )
     private List<ObjectIdentity> identities;
    @XmlAttribute
    private boolean isInternal;
}
