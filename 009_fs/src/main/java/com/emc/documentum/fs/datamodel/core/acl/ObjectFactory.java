package com.emc.documentum.fs.datamodel.core.acl;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.emc.documentum.fs.datamodel.core.acl
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new instance of the {@link AclPackage }
     * 
     */
    public AclPackage createAclPackage() {
        // This registry lets JAXB find the package's types. Each method returns a new, separate
        // instance built with the no-argument constructor.
        return new AclPackage();
    }

    /**
     * Create a new instance of the {@link Acl }
     * 
     */
    public Acl createAcl() {
        // This is not an empty Acl: it comes with REGULAR type and PRIVATE visibility already set.
        return new Acl();
    }

    /**
     * Create a new instance of the {@link AclIdentity }
     * 
     */
    public AclIdentity createAclIdentity() {
        return new AclIdentity();
    }

    /**
     * Create a new instance of the {@link AclEntry }
     * 
     */
    public AclEntry createAclEntry() {
        return new AclEntry();
    }
}
