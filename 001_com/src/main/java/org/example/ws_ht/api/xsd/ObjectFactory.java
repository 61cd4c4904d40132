package org.example.ws_ht.api.xsd;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the types of this package with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TTime createTTime() {
        return new TTime();
    }

}
