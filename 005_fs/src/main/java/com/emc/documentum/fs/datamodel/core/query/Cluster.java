/*
 * Holds one cluster of query hits: the phrases it shares, a count and an optional set of object
 * identities. The phrase list is created lazily and exposed live, the size is a separate int, and
 * the identities stay null until set. Nothing in this class keeps the size in step with the phrase
 * list or the identity set.
 */
package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A group of query hits that share the phrases in clusterValues; the identities of its objects are
 * filled only when the strategy asks for them.
 */
@XmlType(name = "Cluster", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class Cluster extends Grouping {
    /**
     * Null until it is set, passed to the constructor or first read through getClusterValues.
     */
    @XmlElement
    private List<String> clusterValues;

    /**
     * Defaults to 0 when the attribute is absent, and is set apart from the values and identities.
     */
    @XmlAttribute
    private int clusterSize;

    /**
     * Stays null unless a caller fills it.
     */
    @XmlElement
    private ObjectIdentitySet clusterObjectsIdentities;

    public Cluster() {
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list show here.
     */
    public Cluster(List<String> clusterValues) {
        this.clusterValues = clusterValues;
    }

    public List<String> getClusterValues() {
        // Replaces a null list with an empty one, so callers can add phrases to the returned live
        // list.
        if (clusterValues == null) {
            clusterValues = new ArrayList<String>();
        }
        return clusterValues;
    }

    public void setClusterValues(List<String> clusterValues) {
        this.clusterValues = clusterValues;
    }

    public int getClusterSize() {
        return clusterSize;
    }

    public void setClusterSize(int clusterSize) {
        this.clusterSize = clusterSize;
    }

    public ObjectIdentitySet getClusterObjectsIdentities() {
        return clusterObjectsIdentities;
    }

    public void setClusterObjectsIdentities(ObjectIdentitySet clusterObjectsIdentities) {
        this.clusterObjectsIdentities = clusterObjectsIdentities;
    }

    @Override
    public String toString() {
        // Goes through getClusterValues, so a null list prints as [] and is replaced by an empty
        // list as a side effect; values [a, b] with size 3 print "Cluster [a, b] size=3".
        return "Cluster " + getClusterValues() + " size=" + clusterSize;
    }
}
