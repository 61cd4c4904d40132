package com.emc.documentum.fs.registry;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The root entity in the simplified service manifest entity model.
 */
@XmlRootElement
@XmlType(name = "PublishedServiceManifest",
         namespace = "http://registry.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PublishedServiceManifest {
    /**
     * The organization that is publishing these services.
     */
    @XmlElement(name = "Organization")
    private PublishedOrganization m_organization;
    /**
     * The list of services that comprise the manifest.
     */
    @XmlElement(name = "Service")
    List<PublishedService> m_services;
    
    /**
     * @return the organization that is publishing the services.
     */
    public PublishedOrganization getOrganization() {
        return m_organization;
    }

    /**
     * Sets the organization that is publishing the services.
     * 
     * @param organization the organization that is publishing the services.
     */
    public void setOrganization(final PublishedOrganization organization) {
        m_organization = organization;
    }

    /**
     * @return the Services that this manifest is publishing.
     */
    public List<PublishedService> getServices() {
        // JAXB fills this field directly and may leave it null when no Service elements are
        // present, so the list is created on first access and callers and addService never see
        // null.
        if (m_services == null) {
            m_services = new ArrayList<PublishedService>();
        }

        return m_services;
    }

    /**
     * Sets the list of Services that this manifest is publishing.
     * 
     * @param services the list of Services that this manifest is publishing.
     */
    public void setServices(final List<PublishedService> services) {
        // The given list is stored as is, not copied, so later changes to it by the caller show up
        // in this manifest.
        m_services = services;
    }

    /**
     * Adds the specified <code>Service</code> to the list of Services that are
     * being published.
     * 
     * @param service the <code>Service</code> to add.
     */
    public void addService(final PublishedService service) {
        getServices().add(service);
    }
    
    /**
     * @see Object#equals(Object)
     * 
     * @param obj the <code>Object</code> to compare to.
     * 
     * @return whether the two <code>Object</code>s are equivalent.
     */
    @Override
    public boolean equals(final Object obj) {
        final boolean returnValue;
        
        if (this == obj) {
            returnValue = true;
        } else if ((obj == null) || !(getClass() == obj.getClass())) {
            returnValue = false;
        } else {
            final PublishedServiceManifest val = (PublishedServiceManifest) obj;

            // Compares the raw field, so a null list and an empty list count as different here.
            returnValue =
                    new EqualsBuilder().append(m_organization,
                                               val.m_organization).append(m_services,
                                                                          val.m_services).isEquals();
        }
        
        return returnValue;
    }

    /**
     * @see Object#hashCode()
     * 
     * @return this <code>Object</code>'s hash code.
     */
    @Override
    public int hashCode() {
        // Goes through getServices, so hashing creates an empty list when none was set.
        return new HashCodeBuilder(17, 37).append(m_organization).append(getServices()).toHashCode();
    }
    
    /**
     * @see Object#toString()
     * 
     * @return the string representation of this <code>Object</code>. 
     */
    @Override
    public String toString() {
        // Calls getServices as well, so printing also leaves an empty list in place of null.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("organization",
                                                                                  m_organization).append("services",
                                                                                                         getServices()).toString();
    }
}
