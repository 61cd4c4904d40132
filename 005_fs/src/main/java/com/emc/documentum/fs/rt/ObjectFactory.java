/*
 * Gives JAXB a no-argument factory for each runtime wire type: the ServiceException fault bean,
 * the exception holder, the attribute holder and the stack-trace holder. It also declares one
 * element that binds the ServiceException element of the rt namespace to ServiceException_Bean.
 * JAXB finds both through the @XmlRegistry annotation.
 */
package com.emc.documentum.fs.rt;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry of the runtime's wire types (fault beans and exception holders) for JAXB.
 */
@XmlRegistry
public class ObjectFactory {
    private final static QName _ServiceException_QNAME = new QName("http://rt.fs.documentum.emc.com/", "ServiceException");

    public ObjectFactory() {
    }

    public ServiceException_Bean createServiceException_Bean() {
        return new ServiceException_Bean();
    }

    public DfsExceptionHolder createDfsExceptionHolder() {
        return new DfsExceptionHolder();
    }

    public DfsAttributeHolder createDfsAttributeHolder() {
        return new DfsAttributeHolder();
    }

    public StackTraceHolder createStackTraceHolder() {
        return new StackTraceHolder();
    }

    @XmlElementDecl(namespace = "http://rt.fs.documentum.emc.com/", name = "ServiceException")
    public JAXBElement<ServiceException_Bean> createServiceException(ServiceException_Bean value) {
        // A null scope makes this a global element declaration, so a ServiceException element read
        // on its own unmarshals to a ServiceException_Bean wrapped in a JAXBElement.
        return new JAXBElement<ServiceException_Bean>(_ServiceException_QNAME, ServiceException_Bean.class, null, value);
    }
}
