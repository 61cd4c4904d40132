package com.emc.documentum.fs.datamodel.core.context;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.emc.documentum.fs.datamodel.core.context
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
     * Create a new instance of the {@link OverridePermission }
     *
     */
    public OverridePermission createOverridePermission() {
        // This registers OverridePermission with JAXB for the context namespace. Each call returns
        // a new default instance.
        return new OverridePermission();
    }

}
