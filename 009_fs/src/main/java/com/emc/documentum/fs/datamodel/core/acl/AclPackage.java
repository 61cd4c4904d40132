package com.emc.documentum.fs.datamodel.core.acl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents the Acl object package.
 * 
 */
@XmlType(name = "AclPackage", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class AclPackage {
    /**
     * Gets the value of the Acls property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAcls().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Acl }
     * 
     * 
     */
    public List<Acl> getAcls() {
        // The list is created on first read, so getAcls never returns null, while the field itself
        // may still be null.
        if (this.acls == null) {
            this.acls = new ArrayList<Acl>();
        }
        return this.acls;
    }

    /**
     * Sets the new list of {@link Acl }
     *
     * @param acls
     */
    public void setAcls(final List<Acl> acls) {
        this.acls = acls;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        boolean equal = false;

        if (this == obj)
            equal = true;
        else if ((obj == null) || (getClass() != obj.getClass()))
            equal = false;
        else {
            final AclPackage val = (AclPackage) obj;
            // Only acls is compared. isInternal plays no part in equals or hashCode. A null list
            // and an empty list are unequal.
            equal =  Objects.equals(acls, val.acls);                  
        }

        return equal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // This hashes the same single field equals compares, so equal packages hash alike.
        return new HashCodeBuilder(17, 37).append(this.acls).toHashCode();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("acls", this.acls);

        return builder.toString();
    }

    /**
     * isInternal below has no accessor. It is set only through field access, for example JAXB
     * binding it as an XML attribute.
     */
    @XmlElement(name = "Acls")
    private List<Acl> acls = null;

    /**
     * isInternal attribute of the AclPackage.
     */
    @XmlAttribute
    private boolean isInternal;
}
