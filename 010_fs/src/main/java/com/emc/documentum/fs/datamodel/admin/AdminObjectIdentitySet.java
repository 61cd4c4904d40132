package com.emc.documentum.fs.datamodel.admin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A set of {@link AdminObjectIdentity} objects.
 */
@XmlType(name = "AdminObjectIdentitySet", namespace="http://admin.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class AdminObjectIdentitySet {

    /**
     * Creates empty identity set.
     */
    public AdminObjectIdentitySet(){}
    
    /**
     * Creates an identity set.
     * 
     * @param identity an object id uniquely identifying repository object
     */
    public AdminObjectIdentitySet(AdminObjectIdentity identity)
    {
        // Goes through getIdentities so the list exists first. A null identity is stored as an
        // element.
        getIdentities().add(identity);
    }
    
    /**
     * Adds object's identity to set.
     * @param identity admin object identity object.
     */
    public void addIdentity(AdminObjectIdentity identity)
    {
        getIdentities().add(identity);
    }

    /**
     * Returns a list of identity for all objects
     * in this set.  
     * 
     * @return list of identities of objects  
     */
    public List<AdminObjectIdentity> getIdentities()
    {
        // Created on first access, so this never returns null, even after setIdentities(null).
        if (m_identities==null)
            m_identities=new ArrayList<AdminObjectIdentity>();
        return m_identities;
    }

    /**
     * Sets identities of objects.
     * 
     * @param ids list of admin identities.
     */
    public void setIdentities(List<AdminObjectIdentity> ids)
    {
        // Keeps the caller's list itself without copying, so later changes on either side are
        // shared.
        m_identities=ids;
    }
    
    @XmlElement(name="Identities")
    private List<AdminObjectIdentity> m_identities;
    
    /**
     * Primitive, so a missing attribute reads as false.
     */
    @XmlAttribute
    private boolean isInternal;
}
