/*
 * Holds three lifecycle execution flags, testOnly, bypassEntryCriteria and resetToBase, as XML
 * attributes on a Profile subtype bound by JAXB. equals and hashCode are both built from exactly
 * these three flags, so two profiles with the same flags compare equal and hash alike. clone
 * passes the flags to the three-argument constructor to make an independent instance.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@XmlType(name = "LifecycleExecutionProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class LifecycleExecutionProfile extends Profile {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly; FIELD access means JAXB binds them whatever their visibility.
     */
    @XmlAttribute
    boolean testOnly;
    @XmlAttribute
    boolean bypassEntryCriteria;
    @XmlAttribute
    boolean resetToBase;

    public LifecycleExecutionProfile() {
        super();
    }

    public LifecycleExecutionProfile(boolean testOnly, boolean bypassEntryCriteria, boolean resetToBase) {
        super();
        this.testOnly = testOnly;
        this.bypassEntryCriteria = bypassEntryCriteria;
        this.resetToBase = resetToBase;
    }

    public boolean isTestOnly() {
        return this.testOnly;
    }

    public void setTestOnly(boolean value) {
        this.testOnly = value;
    }

    public boolean isBypassEntryCriteria() {
        return this.bypassEntryCriteria;
    }

    public void setBypassEntryCriteria(boolean value) {
        this.bypassEntryCriteria = value;
    }

    public boolean isResetToBase() {
        return this.resetToBase;
    }

    public void setResetToBase(boolean value) {
        this.resetToBase = value;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a LifecycleExecutionProfile, even when its flags are identical.
        if ((o == null) || (getClass() != o.getClass()))
            return false;

        LifecycleExecutionProfile that = (LifecycleExecutionProfile) o;

        return new EqualsBuilder().append(this.testOnly, that.testOnly)
            .append(this.bypassEntryCriteria, that.bypassEntryCriteria)
            .append(this.resetToBase, that.resetToBase)
            .isEquals();
    }

    public int hashCode() {
        // HashCodeBuilder needs an odd seed and an odd multiplier, and rejects even ones. The
        // fields appended here are the ones compared in equals, so equal objects get equal hashes.
        return new HashCodeBuilder(17, 31).append(this.testOnly).append(this.bypassEntryCriteria).append(this.resetToBase).toHashCode();
    }
    
    public LifecycleExecutionProfile clone() {
    	return new LifecycleExecutionProfile(this.isTestOnly(), this.isBypassEntryCriteria(), this.resetToBase);
    }
}
