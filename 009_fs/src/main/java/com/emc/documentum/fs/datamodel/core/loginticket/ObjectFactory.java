/*
 * Gives JAXB a factory for the login ticket package's bindable classes; each create method returns
 * a new, empty instance.
 */
package com.emc.documentum.fs.datamodel.core.loginticket;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the types of this package with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public LoginTicketOptions createLoginTicketOptions() {
        return new LoginTicketOptions();
    }

    public RepositoryName createRepositoryName() {
        return new RepositoryName();
    }

}
