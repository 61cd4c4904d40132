package com.emc.documentum.fs.datamodel.admin;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Helper factory class for generate identity classes in namespace
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB builds objects through this registry. The identity returned here has the UNDEFINED
     * type.
     */
    public AdminObjectIdentity createAdminObjectIdentity()
    {
    	return new AdminObjectIdentity();
    }
    
    public AdminObjectIdentitySet createAdminObjectIdentitySet()
    {
        return new AdminObjectIdentitySet();
    }
}
