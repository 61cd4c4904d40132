package com.emc.documentum.fs.datamodel.core.acl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents the Acl feature of the object model.
 * 
 */
@XmlType(name = "Acl", namespace = "http://acl.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class Acl {
    /**
     * Creates a regular, private Acl without identity, description or entries.
     */
    public Acl() {
        // This is the no-argument constructor JAXB and ObjectFactory rely on. A blank Acl is
        // REGULAR and PRIVATE rather than null-typed. Entries stay null until getEntries creates
        // the list.
        this(null, null, false, AclType.REGULAR, AclVisibility.PRIVATE, null);
    }

    /**
     * @param identity
     *            AclIdentity
     * @param description
     *            String
     * @param isSystemCreated
     *            boolean
     * @param type
     *            AclType
     * @param visibility
     *            AclVisibility
     * @param entries
     *            List of AclEntry
     */
    public Acl(final AclIdentity identity, final String description,
            final boolean isSystemCreated, final AclType type,
            final AclVisibility visibility, final List<AclEntry> entries) {

        this.identity = identity;
        this.description = description;
        this.systemCreated = isSystemCreated;
        this.type = type;
        this.visibility = visibility;
        // The entries list is kept as passed, not copied, so later changes by the caller show up
        // in this Acl.
        this.entries = entries;
    }

    /**
     * Identity of the Acl.
     * 
     */
    public AclIdentity getIdentity() {
        return this.identity;
    }

    public void setIdentity(AclIdentity identity) {
        this.identity = identity;
    }
    
    /**
     * User specified description for the Acl.
     * 
     */
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;    
    }
    
    /**
     * Whether the ACL is system created or not.
     * 
     */
    public boolean isSystemCreated() {
        return this.systemCreated;
    }
    
    public void setSystemCreated(boolean value) {
        this.systemCreated = value;
    }

    /**
     * Type of the Acl.
     * 
     */
    public AclType getType() {
        return this.type; 
    }
    
    public void setType(AclType value) {
        this.type = value;
    }
    
    /**
     * Visibility of the Acl.
     * 
     */
    public AclVisibility getVisibility() {
        return this.visibility; 
    }
    
    public void setVisibility(AclVisibility value) {
        this.visibility = value;
    }
 
    /**
     * Gets the value of the entries property.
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
     *     getEntries().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AclEntry }
     * 
     * 
     */
    public List<AclEntry> getEntries() {
        // The list is created on first read so callers can add to it without a null check. Until
        // then the field stays null, so equals and toString still see null.
        if (entries == null) {
            entries = new ArrayList<AclEntry>();
        }
        return this.entries;
    }
    
    public void setEntries(List<AclEntry> entries) {
        this.entries = entries;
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
            final Acl val = (Acl) obj;
            // The field is compared directly, so an Acl with null entries does not equal one with
            // an empty list. Entry order counts, because List.equals is order-sensitive.
            equal = new EqualsBuilder().append(this.identity, val.identity).append(this.description, val.description)
                    .append(this.systemCreated, val.systemCreated)
                    .append(this.type, val.type)
                    .append(this.visibility, val.visibility)
                    .append(this.entries, val.entries).isEquals();
        }

        return equal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only identity feeds the hash. This stays consistent with equals, since equal Acls share
        // an identity. Every Acl without an identity hashes to 0.
        return (identity != null) ? identity.hashCode() : 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("identity", this.identity);
        builder.append("description", this.description);
        builder.append("systemCreated", this.systemCreated);
        builder.append("type", this.type);
        builder.append("visibility", this.visibility);
        builder.append("entries", this.entries);

        return builder.toString();
    }
    
    @XmlElement(name = "Identity")
    private AclIdentity identity;
    
    @XmlElement(name = "Description")
    private String description;
    
    @XmlElement(name = "SystemCreated")
    private boolean systemCreated;
    
    @XmlElement(name = "Type")
    private AclType type;
    
    @XmlElement(name = "Visibility")
     private AclVisibility visibility;
    
    /**
     * The element name is lowercase "entries", unlike the capitalized sibling elements, and the
     * XML must match it as written.
     */
    @XmlElement(name = "entries")
    private List<AclEntry> entries = null;
}
