package com.emc.documentum.fs.datamodel.core.lifecycle;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.emc.documentum.fs.datamodel.core.lifecycle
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
     * Each method returns a new default instance for JAXB. The fields start null, because the
     * no-argument constructors set nothing.
     */
    public AttachLifecycleInfo createAttachLifecycleInfo() {
        return new AttachLifecycleInfo();
    }

    public LifecycleInfo createLifecycleInfo() {
        return new LifecycleInfo();
    }

    public LifecycleOperation createLifecycleOperation() {
        return new LifecycleOperation();
    }
}
