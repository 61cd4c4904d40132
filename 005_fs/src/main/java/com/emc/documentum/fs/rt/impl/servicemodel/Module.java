package com.emc.documentum.fs.rt.impl.servicemodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A service module as described in a *-service-model.xml file: its name, the context root it is
 * deployed under, its version, and its services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Module", propOrder = {"service"})
public class Module implements VisitableModelEntity {

    @XmlElement(name = "Service")
    protected List<Service> service;

    @XmlAttribute(required = true)
    protected String name;

    @XmlAttribute
    protected String contextRoot;

    @XmlAttribute
    protected String version;

    /**
     * The live list of services.
     */
    public List<Service> getService() {
        if (service == null) {
            service = new ArrayList<Service>();
        }
        return this.service;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String value) {
        this.contextRoot = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * The service whose client interface (the service host adapter) is the given interface: same
     * simple name, and same package when the model names one. Falls back to the endpoint name,
     * which is the interface name without its "I" prefix. Null if none matches.
     */
    public Service getServiceByInterface(Class serviceInterface) {
        String simpleName = serviceInterface.getSimpleName();
        String packageName = serviceInterface.getPackage() == null ? "" : serviceInterface.getPackage().getName();
        for (Service candidate : getService()) {
            Service.ServiceHostAdapter adapter = candidate.getServiceHostAdapter();
            if (adapter != null && simpleName.equals(adapter.getName())
                    && (adapter.getPackage() == null || adapter.getPackage().equals(packageName))) {
                return candidate;
            }
        }
        String serviceName = simpleName.startsWith("I") ? simpleName.substring(1) : simpleName;
        for (Service candidate : getService()) {
            if (candidate.getEndpoint() != null && serviceName.equals(candidate.getEndpoint().getName())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The service whose endpoint (port) name or endpoint class name is the given name, or null.
     */
    public Service getServiceByEndpoint(String endpointName) {
        for (Service candidate : getService()) {
            Service.Endpoint endpoint = candidate.getEndpoint();
            if (endpoint != null && endpointName != null
                    && (endpointName.equals(endpoint.getEndpoint()) || endpointName.equals(endpoint.getName()))) {
                return candidate;
            }
        }
        return null;
    }

    public void accept(ModelEntryVisitor modelEntryVisitor) {
        modelEntryVisitor.visitModule(this);
    }
}
