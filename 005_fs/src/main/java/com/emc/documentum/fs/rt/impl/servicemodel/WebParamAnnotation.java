/*
 * Holds the four settings of a javax.jws.WebParam annotation as strings that JAXB writes as XML
 * attributes straight from the fields. Instances start from defaults, are copied from a live
 * annotation, or are built from explicit values, and merge lets a second instance override
 * selected settings.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import javax.jws.WebParam;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Model object representation for <code>javax.jws.WebParam</code> annotation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebParam")
public class WebParamAnnotation extends Annotation {
    @XmlAttribute
    protected String name = "";
    @XmlAttribute
    protected String partName = "";
    @XmlAttribute
    protected String targetNamespace = "";
    /**
     * Defaults to the string form of WebParam.Mode.IN, so an instance made with the no-argument
     * constructor reads as an input parameter.
     */
    @XmlAttribute
    protected String mode = WebParam.Mode.IN.toString();

    public WebParamAnnotation() {
    }

    public WebParamAnnotation(WebParam wp) {
        // A null mode is passed on as null rather than as a string.
        this(wp.mode() == null ? null : wp.mode().toString(), wp.name(), wp.partName(), wp.targetNamespace());
    }

    /**
     * Every argument replaces its default as given, null included.
     */
    public WebParamAnnotation(String mode, String name, String partName, String targetNamespace) {
        this.mode = mode;
        this.name = name;
        this.partName = partName;
        this.targetNamespace = targetNamespace;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    /**
     * Copies each non-null value from the argument, so null means keep the current value, while an
     * empty string still overwrites; for example, a current name "a" stays "a" against null but
     * becomes "".
     */
    public void merge(WebParamAnnotation webParamAnnotation) {
        if (webParamAnnotation.getMode() != null) {
            setMode(webParamAnnotation.getMode());
        }
        if (webParamAnnotation.getName() != null) {
            setName(webParamAnnotation.getName());
        }
        if (webParamAnnotation.getPartName() != null) {
            setPartName(webParamAnnotation.getPartName());
        }
        if (webParamAnnotation.getTargetNamespace() != null) {
            setTargetNamespace(webParamAnnotation.getTargetNamespace());
        }
    }

    /**
     * Double dispatch.
     */
    public void accept(ModelEntryVisitor modelEntryVisitor) {
        modelEntryVisitor.visitWebParamAnnotation(this);
    }
}
