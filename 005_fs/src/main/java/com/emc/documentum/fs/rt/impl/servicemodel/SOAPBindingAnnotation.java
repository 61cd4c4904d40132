/*
 * Holds the three SOAP binding settings of a JAX-WS SOAPBinding annotation (style, use and
 * parameter style) as plain strings. An instance is built from the enum defaults, from explicit
 * strings, or from a real SOAPBinding annotation. merge then overlays another instance's non-null
 * settings onto this one. accept passes the object to the visitor's SOAP binding callback.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import javax.jws.soap.SOAPBinding;

/**
 * Annotation for  {@link SOAPBinding}
 */
public class SOAPBindingAnnotation extends Annotation {
    /**
     * SEI style, defaults to the constant value {@code DOCUMENT}.
     */
    protected String style;
    /**
     * SEI use, defaults to the constant value {@code LITERAL}.
     * */
    protected String use;

    /**
     * SEI parameter style, defaults to the constant value {@code WRAPPED}.
     */
    protected String parameterStyle;

    /**
     * Stores each enum constant's toString text, giving "DOCUMENT", "LITERAL" and "WRAPPED".
     */
    public SOAPBindingAnnotation() {
        this.style = SOAPBinding.Style.DOCUMENT.toString();
        this.use = SOAPBinding.Use.LITERAL.toString();
        this.parameterStyle = SOAPBinding.ParameterStyle.WRAPPED.toString();
    }

    public SOAPBindingAnnotation(String parameterStyle, String style, String use){
        this.parameterStyle = parameterStyle;
        this.style = style;
        this.use = use;
    }

    /**
     * Converts each enum from the annotation to its string and passes them in the order the
     * three-string constructor expects: parameter style, style, use.
     */
    public SOAPBindingAnnotation(final SOAPBinding soapBinding){
        this(getString(soapBinding.parameterStyle()), getString(soapBinding.style()), getString(soapBinding.use()));
    }

    /**
     * Returns null for a null value rather than throwing, so a missing setting stays unset and
     * merge skips it later.
     */
    static String getString(Object value){
        return (value != null ? value.toString() : null);
    }

    public void accept(ModelEntryVisitor modelEntryVisitor) {
        modelEntryVisitor.visitSOAPBindingAnnotation(this);
    }

    public String getParameterStyle() {
        return parameterStyle;
    }

    public void setParameterStyle(String parameterStyle) {
        this.parameterStyle = parameterStyle;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    /**
     * Copies only the settings that are non-null in the argument, and the argument itself must be
     * non-null. For example, DOCUMENT/LITERAL/WRAPPED merged with an instance that has style RPC
     * and null use and parameter style gives RPC/LITERAL/WRAPPED.
     */
    public void merge(SOAPBindingAnnotation soapBindingAnnotation){
        if(soapBindingAnnotation.getParameterStyle() != null) {
            setParameterStyle(soapBindingAnnotation.getParameterStyle());
        }
        if(soapBindingAnnotation.getStyle() != null) {
            setStyle(soapBindingAnnotation.getStyle());
        }
        if(soapBindingAnnotation.getUse() != null) {
            setUse(soapBindingAnnotation.getUse());
        }

    }
}
