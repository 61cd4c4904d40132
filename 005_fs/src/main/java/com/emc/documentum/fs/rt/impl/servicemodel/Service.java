/*
 * Each Service element of a module's service model unmarshals into this class field by field. Its
 * class references (BofService, PojoService, Endpoint, ServiceHostAdapter) are nested ClassRef
 * subtypes, each holding a simple name and a package. The propOrder fixes the order of child
 * elements on output. Module finds a service by matching a client interface against
 * ServiceHostAdapter's name and package, or a lookup name against Endpoint's port or class name.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One service of a module: the classes that make it up (the POJO or repository-side (BOF)
 * implementation, the SOAP endpoint, the client interface called service host adapter), its
 * methods, and whether calling it needs an authenticated context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Service", propOrder = {
    "bofService",
    "pojoService",
    "endpoint",
    "serviceHostAdapter",
    "method",
    "annotations"
})
public class Service implements VisitableModelEntity {

    // Both implementation references are optional elements, so either may be null; nothing in this
    // class requires one or the other.
    @XmlElement(name = "BofService")
    protected BofService bofService;

    @XmlElement(name = "PojoService")
    protected PojoService pojoService;

    @XmlElement(name = "Endpoint")
    protected Endpoint endpoint;

    @XmlElement(name = "ServiceHostAdapter")
    protected ServiceHostAdapter serviceHostAdapter;

    // Method elements repeat directly under Service, without a wrapping element.
    @XmlElement(name = "Method")
    protected List<Method> method;

    // No name is given, so the element name comes from the field, "annotations", unlike the
    // capitalised names of the other children.
    @XmlElement
    protected List<Annotation> annotations;

    @XmlAttribute
    protected String javaDoc;

    // This field is boxed, so an absent attribute stays null, distinct from an explicit false.
    // Unboxing the getter's result without a null check throws NullPointerException.
    @XmlAttribute
    protected Boolean requiresAuthentication;

    // This field is primitive, so an absent attribute reads as false; the deprecated exception
    // model applies only when the model sets it to true.
    @XmlAttribute
    protected boolean useDeprecatedExceptionModel;

    public BofService getBofService() {
        return bofService;
    }

    public void setBofService(BofService value) {
        this.bofService = value;
    }

    public PojoService getPojoService() {
        return pojoService;
    }

    public void setPojoService(PojoService value) {
        this.pojoService = value;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint value) {
        this.endpoint = value;
    }

    public ServiceHostAdapter getServiceHostAdapter() {
        return serviceHostAdapter;
    }

    public void setServiceHostAdapter(ServiceHostAdapter value) {
        this.serviceHostAdapter = value;
    }

    // The list is created lazily and returned live, so it is never null even without Method
    // elements, and additions to it change the model.
    public List<Method> getMethod() {
        if (method == null) {
            method = new ArrayList<Method>();
        }
        return this.method;
    }

    public List<Annotation> getAnnotations() {
        if (annotations == null) {
            annotations = new ArrayList<Annotation>();
        }
        return this.annotations;
    }

    public String getJavaDoc() {
        return javaDoc;
    }

    public void setJavaDoc(String value) {
        this.javaDoc = value;
    }

    public Boolean isRequiresAuthentication() {
        return requiresAuthentication;
    }

    public void setRequiresAuthentication(Boolean value) {
        this.requiresAuthentication = value;
    }

    public boolean isUseDeprecatedExceptionModel() {
        return useDeprecatedExceptionModel;
    }

    public void setUseDeprecatedExceptionModel(boolean value) {
        this.useDeprecatedExceptionModel = value;
    }

    // Only reports this service to the visitor; the visitor decides whether to go on to the
    // methods and annotations.
    public void accept(ModelEntryVisitor modelEntryVisitor) {
        modelEntryVisitor.visitService(this);
    }

    /**
     * A class of the service: its simple name and package.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ClassRef {
        /**
         * This is the simple class name. Module compares it with Class.getSimpleName, so a name
         * that includes the package never matches.
         */
        @XmlAttribute(required = true)
        protected String name;

        /**
         * The field is named _package because package is a Java keyword; the XML attribute keeps
         * the name package.
         */
        @XmlAttribute(name = "package", required = true)
        protected String _package;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getPackage() {
            return _package;
        }

        public void setPackage(String value) {
            this._package = value;
        }
    }

    /**
     * The POJO implementation class.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PojoService extends ClassRef {
    }

    /**
     * The client-side interface of the service.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ServiceHostAdapter extends ClassRef {
    }

    /**
     * The repository-side (BOF) implementation: its class and the name it is registered under.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class BofService extends ClassRef {
        /**
         * Optional, unlike the name and package inherited from ClassRef, which the schema marks as
         * required.
         */
        @XmlAttribute
        protected String service;

        public String getService() {
            return service;
        }

        public void setService(String value) {
            this.service = value;
        }
    }

    /**
     * The SOAP endpoint class, its port name, and the target namespace when not derived from the
     * package.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Endpoint extends ClassRef {
        /**
         * This is the port name. Module.getServiceByEndpoint matches a lookup name against this
         * value or against the endpoint's class name.
         */
        @XmlAttribute
        protected String endpoint;

        @XmlAttribute
        protected String targetNamespace;

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String value) {
            this.endpoint = value;
        }

        public String getTargetNamespace() {
            return targetNamespace;
        }

        public void setTargetNamespace(String value) {
            this.targetNamespace = value;
        }
    }
}
