/*
 * Holds the data for attaching a lifecycle policy to an object as a JAXB-bound value: the two
 * identities become child elements, and the state name and policy scope become attributes.
 * Instances start empty and are filled by the unmarshaller or the setters, or get all four values
 * at once from the second constructor. They compare and hash by value over those same four fields.
 */
package com.emc.documentum.fs.datamodel.core.lifecycle;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@XmlType(name = "AttachLifecycleInfo", namespace = "http://lifecycle.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class AttachLifecycleInfo {

    /**
     * With field access, JAXB binds these package-private fields directly rather than through the
     * accessors.
     */
    @XmlElement
    ObjectIdentity policyId;
    @XmlElement
    ObjectIdentity objectId;
    @XmlAttribute
    String stateName;
    @XmlAttribute
    String policyScope;

    /**
     * JAXB and the lifecycle ObjectFactory need this no-argument constructor; all four fields
     * start as null.
     */
    public AttachLifecycleInfo() {
    }

    public AttachLifecycleInfo(final ObjectIdentity policyId, final ObjectIdentity objectId, final String stateName, final String policyScope) {
        this.policyId = policyId;
        this.objectId = objectId;
        this.stateName = stateName;
        this.policyScope = policyScope;
    }

    public ObjectIdentity getPolicyId() {
        return policyId;
    }

    public void setPolicyId(final ObjectIdentity policyId) {
        this.policyId = policyId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(final String stateName) {
        this.stateName = stateName;
    }

    public String getPolicyScope() {
        return policyScope;
    }

    public void setPolicyScope(final String policyScope) {
        this.policyScope = policyScope;
    }

    public ObjectIdentity getObjectId() {
        return objectId;
    }

    public void setObjectId(final ObjectIdentity objectId) {
        this.objectId = objectId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AttachLifecycleInfo that = (AttachLifecycleInfo) o;

        // Two null fields count as equal; the identities are compared through ObjectIdentity's own
        // equals.
        return new EqualsBuilder()
                .append(stateName, that.stateName)
                .append(policyScope, that.policyScope)
                .append(objectId, that.objectId)
                .append(policyId, that.policyId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects hash alike; with
        // every field null the result is 17 multiplied by 31 four times, 15699857.
        return new HashCodeBuilder(17, 31)
                .append(stateName)
                .append(policyScope)
                .append(policyId)
                .append(objectId)
                .toHashCode();
    }
}
