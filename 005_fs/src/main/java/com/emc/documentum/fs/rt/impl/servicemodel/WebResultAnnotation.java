/*
 * Holds the four settings of a JAX-WS WebResult annotation as a JAXB type whose fields map to XML
 * attributes. Values come from a live annotation or from explicit arguments, can be overlaid from
 * another instance through merge, and reach a ModelEntryVisitor through accept.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import javax.jws.WebResult;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Data related to a WebResult annotation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebResult")
public class WebResultAnnotation extends Annotation {
    /**
     * Defaults are empty strings and false, not null, so a no-argument instance still carries
     * concrete values.
     */
    @XmlAttribute
    protected String name = "";
    @XmlAttribute
    protected String partName = "";
    @XmlAttribute
    protected String targetNamespace = "";
    @XmlAttribute
    protected Boolean header = false;

    public WebResultAnnotation() {
    }

    public WebResultAnnotation(WebResult webresult) {
        // The primitive header flag is boxed into a Boolean, so header is never null on this path.
        this(webresult.header(), webresult.name(), webresult.partName(), webresult.targetNamespace());
    }

    /**
     * Null arguments are stored as given, and merge treats such nulls as unset.
     */
    public WebResultAnnotation(Boolean header, String name, String partName, String targetNamespace) {
        this.header = header;
        this.name = name;
        this.partName = partName;
        this.targetNamespace = targetNamespace;
    }

    public Boolean isHeader() {
        return header;
    }

    public void setHeader(Boolean header) {
        this.header = header;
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
     * Merges in the new set of overridden values.
     *
     * @param webResultAnnotation the annotation whose non-null values are applied
     */
    public void merge(WebResultAnnotation webResultAnnotation) {
        // Only nulls are skipped, so empty strings and false still override: merging a
        // default-constructed instance sets name to "" and header to false.
        if (webResultAnnotation.isHeader() != null)
            setHeader(webResultAnnotation.isHeader());
        if (webResultAnnotation.getName() != null)
            setName(webResultAnnotation.getName());
        if (webResultAnnotation.getPartName() != null)
            setPartName(webResultAnnotation.getPartName());
        if (webResultAnnotation.getTargetNamespace() != null)
            setTargetNamespace(webResultAnnotation.getTargetNamespace());
    }


    @Override
    public void accept(ModelEntryVisitor modelEntryVisitor) {
        // The visitor receives this instance and applies its WebResult-specific handling.
        modelEntryVisitor.visitWebResultAnnotation(this);
    }
}
