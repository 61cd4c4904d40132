/*
 * Holds a JAX-WS WebMethod annotation's operation name, action and exclude flag, which JAXB maps
 * as XML attributes of the type "WebMethod". An instance is built from empty defaults, from
 * explicit values, or from a real WebMethod annotation. merge overlays another instance's non-null
 * values, and accept dispatches to the visitor's WebMethod callback.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import javax.jws.WebMethod;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the protected fields directly rather than the getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebMethod")
public class WebMethodAnnotation extends Annotation {
    @XmlAttribute
    protected String operationName;
    @XmlAttribute
    protected String action;
    /**
     * The flag is a boxed Boolean, so null can mark it unset and merge then leaves the current
     * value.
     */
    @XmlAttribute
    protected Boolean exclude;

    public WebMethodAnnotation(){
        this.operationName = "";
        this.action = "";
        this.exclude = false;
    }
    /**
     * Reorders the annotation's values into the (action, excluded, operationName) order of the
     * three-argument constructor, autoboxing the exclude flag.
     */
    public WebMethodAnnotation(WebMethod webMethod){
        this(webMethod.action(), webMethod.exclude(), webMethod.operationName());
    }
    public WebMethodAnnotation(String action,
                               Boolean excluded,
                               String operationName){
        this.action = action;
        this.exclude = excluded;
        this.operationName = operationName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Boolean isExclude() {
        return exclude;
    }

    public void setExclude(Boolean exclude) {
        this.exclude = exclude;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    /**
     * The argument must be non-null. For example, defaults ("", "", false) merged with an action
     * of "a", a null operation name and exclude true give action "a", operation name "" and
     * exclude true.
     */
    public void merge(WebMethodAnnotation webMethodAnnotation){
        if(webMethodAnnotation.getAction() != null){
            setAction(webMethodAnnotation.getAction());
        }
        if(webMethodAnnotation.getOperationName() != null){
            setOperationName(webMethodAnnotation.getOperationName());
        }
        if(webMethodAnnotation.isExclude() != null){
            setExclude(webMethodAnnotation.isExclude());
        }

    }

    public void accept(ModelEntryVisitor modelEntryVisitor) {
        modelEntryVisitor.visitWebMethodAnnotation(this);
    }
}
