package org.example.ws_ht;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the types of this package with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TOrganizationalEntity createTOrganizationalEntity() {
        return new TOrganizationalEntity();
    }

}
