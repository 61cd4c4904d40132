/*
 * Holds one method of a service model as a JAXB-bound object: its name, return type and optional
 * doc text as XML attributes, and its parameters, exceptions and annotations as child elements
 * written in that order. Every public method runs its body between calls to the single Tracing
 * aspect instance, reporting entry, the result (null for void methods) and any Throwable, which is
 * then rethrown unchanged. The signature descriptors those calls pass are static fields filled
 * once when the class initializes. The list getters create their list on first use so callers can
 * add to it directly, and accept hands this object to a visitor.
 */
package com.emc.documentum.fs.rt.impl.servicemodel;

import com.emc.documentum.fs.aspects.Tracing;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>Java class for Method complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Method",
         propOrder = {"param",
                      "exception",
                      "annotations"
         })
public class Method
        implements VisitableModelEntity
        {

    // Bound as repeated Param elements; with field access JAXB writes this field directly, so it
    // stays null until input holds at least one Param element or getParam is first called.
    @XmlElement(name = "Param")
    protected List<Param> param;

    // Fully qualified so that it names this package's Exception class rather than
    // java.lang.Exception.
    @XmlElement(name = "Exception")
    protected List<com.emc.documentum.fs.rt.impl.servicemodel.Exception> exception;

    // Optional attribute with no default; it reads back as null when absent.
    @XmlAttribute
    protected String javaDoc;

    // Marked required in the XML mapping, but nothing in this class checks it, and setName stores
    // null as readily as any other value.
    @XmlAttribute(required = true)
    protected String name;

    @XmlAttribute
    protected String returnType;

    // With no name given, the element name defaults to the field name, annotations; unlike the
    // other two lists this one also has a setter.
    @XmlElement
    protected List<Annotation> annotations;

    /**
     * Gets the value of the param property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the param property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParam().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Param }
     */
    public List<Param> getParam() {
        // A fresh JoinPoint is built on every call, carrying this object as both the executing
        // object and the target; the shared static part tells Tracing which method is running.
        JoinPoint _aroundClosure = Factory.makeJP(tjpGetParam, this, this);
        try {
            // Entry advice runs before any work, so the trace records the call even if the body
            // then fails.
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpGetParam, _aroundClosure);
            // With no Param elements the field is null; the first call stores an empty ArrayList,
            // so every later call returns that same list and items added to it stay in this
            // object.
            if (this.param == null) {
                this.param = new ArrayList<Param>();
            }
            List<Param> param = this.param;
            // The after-returning advice gets the same list reference that the caller receives.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(param,
                    tjpGetParam, _aroundClosure);
            return param;
        }
        catch (Throwable ex) {
            // Any Throwable in the try block, including one raised by the advice calls themselves,
            // reaches the after-throwing advice and is then rethrown, so callers still see the
            // original failure.
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpGetParam,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Gets the value of the exception property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exception property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getException().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link com.emc.documentum.fs.rt.impl.servicemodel.Exception }
     * 
     * @return - list of exceptions
     */
    public List<com.emc.documentum.fs.rt.impl.servicemodel.Exception> getException() {
        JoinPoint _aroundClosure = Factory.makeJP(tjpGetException, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpGetException, _aroundClosure);
            // Same lazy creation as getParam, so callers never get null from this getter.
            if (this.exception == null) {
                this.exception = new ArrayList<com.emc.documentum.fs.rt.impl.servicemodel.Exception>();
            }
            List<com.emc.documentum.fs.rt.impl.servicemodel.Exception> exception = this.exception;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(exception,
                    tjpGetException, _aroundClosure);
            return exception;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpGetException,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Gets the value of the javaDoc property.
     * 
     * @return - possible object is {@link String }
     */
    public String getJavaDoc() {
        JoinPoint _aroundClosure = Factory.makeJP(tjpGetJavaDoc, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpGetJavaDoc, _aroundClosure);
            // Read into a local so the same value goes to the after-returning advice and to the
            // caller.
            String javaDoc = this.javaDoc;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(javaDoc,
                    tjpGetJavaDoc, _aroundClosure);
            return javaDoc;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpGetJavaDoc,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Sets the value of the javaDoc property.
     * <p>
     * 
     * @param value - allowed object is {@link String }
     */
    public void setJavaDoc(String value) {
        // The new value is passed into the JoinPoint as its argument, so Tracing can see what is
        // being set.
        JoinPoint _aroundClosure = Factory.makeJP(tjpSetJavaDoc, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpSetJavaDoc, _aroundClosure);
            this.javaDoc = value;
            // Void methods report null as their result to the after-returning advice.
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, tjpSetJavaDoc,
                    _aroundClosure);
            return;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpSetJavaDoc,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Gets the value of the name property.
     * 
     * @return - possible object is {@link String }
     */
    public String getName() {
        JoinPoint _aroundClosure = Factory.makeJP(tjpGetName, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpGetName, _aroundClosure);
            String name = this.name;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(name, tjpGetName,
                    _aroundClosure);
            return name;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpGetName,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Sets the value of the name property.
     * <p>
     * 
     * @param value - allowed object is {@link String }
     */
    public void setName(String value) {
        JoinPoint _aroundClosure = Factory.makeJP(tjpSetName, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpSetName, _aroundClosure);
            // No null or blank check is made before storing.
            this.name = value;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, tjpSetName,
                    _aroundClosure);
            return;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpSetName,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Gets the value of the returnType property.
     * 
     * @return - possible object is {@link String }
     */
    public String getReturnType() {
        JoinPoint _aroundClosure = Factory.makeJP(tjpGetReturnType, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpGetReturnType, _aroundClosure);
            String returnType = this.returnType;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(returnType,
                    tjpGetReturnType, _aroundClosure);
            return returnType;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpGetReturnType,
                    _aroundClosure);
            throw ex;
        }
    }

    /**
     * Sets the value of the returnType property.
     * <p>
     * 
     * @param value - allowed object is {@link String }
     */
    public void setReturnType(String value) {
        JoinPoint _aroundClosure = Factory.makeJP(tjpSetReturnType, this, this, value);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpSetReturnType, _aroundClosure);
            // Stored without checking; null clears the attribute, which JAXB then leaves out when
            // marshalling.
            this.returnType = value;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null,
                    tjpSetReturnType, _aroundClosure);
            return;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpSetReturnType,
                    _aroundClosure);
            throw ex;
        }
    }

    public List<Annotation> getAnnotations() {
        JoinPoint _aroundClosure = Factory.makeJP(tjpGetAnnotations, this, this);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpGetAnnotations, _aroundClosure);
            // Also covers the case where setAnnotations was given null: the next call here
            // replaces it with a new empty list.
            if (this.annotations == null) {
                this.annotations = new ArrayList<Annotation>();
            }
            List<Annotation> annotations = this.annotations;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(annotations,
                    tjpGetAnnotations, _aroundClosure);
            return annotations;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpGetAnnotations,
                    _aroundClosure);
            throw ex;
        }
    }

    public void setAnnotations(List<Annotation> annotations) {
        JoinPoint _aroundClosure = Factory.makeJP(tjpSetAnnotations, this, this, annotations);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpSetAnnotations, _aroundClosure);
            // Keeps the caller's list by reference, so later changes the caller makes to that list
            // show up in this object, and the reverse.
            this.annotations = annotations;
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null,
                    tjpSetAnnotations, _aroundClosure);
            return;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpSetAnnotations,
                    _aroundClosure);
            throw ex;
        }
    }

    @Override
    public void accept(ModelEntryVisitor m_modelEntryVisitor) {
        JoinPoint _aroundClosure = Factory.makeJP(tjpAccept, this, this, m_modelEntryVisitor);
        try {
            Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(tjpAccept, _aroundClosure);
            // The visitor's visitMethod receives this object; a null visitor raises
            // NullPointerException here, which is traced as a throw and rethrown.
            m_modelEntryVisitor.visitMethod(this);
            Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(null, tjpAccept,
                    _aroundClosure);
            return;
        }
        catch (Throwable ex) {
            Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, tjpAccept,
                    _aroundClosure);
            throw ex;
        }
    }

    // One signature descriptor per traced method, shared by all instances; each must be set before
    // its method first runs.
    private static JoinPoint.StaticPart tjpGetParam;
    private static JoinPoint.StaticPart tjpGetException;
    private static JoinPoint.StaticPart tjpGetJavaDoc;
    private static JoinPoint.StaticPart tjpSetJavaDoc;
    private static JoinPoint.StaticPart tjpGetName;
    private static JoinPoint.StaticPart tjpSetName;
    private static JoinPoint.StaticPart tjpGetReturnType;
    private static JoinPoint.StaticPart tjpSetReturnType;
    private static JoinPoint.StaticPart tjpGetAnnotations;
    private static JoinPoint.StaticPart tjpSetAnnotations;
    private static JoinPoint.StaticPart tjpAccept;

    static {
        // Class initialization runs this before any instance exists, and it assigns all eleven
        // descriptors, so no method passes a null static part to Factory.makeJP.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The factory stamps the file name and this class onto every descriptor it builds.
        Factory factory = new Factory("Method.java", Method.class);
        // Each descriptor is a method-execution join point whose signature gives the method name,
        // declaring class, parameter types and names, and return type; getters pass empty strings
        // because they take no parameters.
        tjpGetParam = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getParam", "com.emc.documentum.fs.rt.impl.servicemodel.Method", "", "", "",
                        "java.util.List"), 95);
        tjpGetException = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getException",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method", "", "", "", "java.util.List"), 124);
        // The visitor parameter is named here so traces can label the argument taken from the
        // JoinPoint.
        tjpAccept = factory.makeSJP("method-execution", factory.makeMethodSig("1", "accept",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method",
                "com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor", "m_modelEntryVisitor", "", "void"), 212);
        tjpGetJavaDoc = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getJavaDoc",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method", "", "", "", "java.lang.String"), 139);
        tjpSetJavaDoc = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setJavaDoc",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method", "java.lang.String", "value", "", "void"), 150);
        tjpGetName = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getName", "com.emc.documentum.fs.rt.impl.servicemodel.Method", "", "", "",
                        "java.lang.String"), 161);
        tjpSetName = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setName", "com.emc.documentum.fs.rt.impl.servicemodel.Method",
                        "java.lang.String", "value", "", "void"), 172);
        tjpGetReturnType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getReturnType",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method", "", "", "", "java.lang.String"), 183);
        tjpSetReturnType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setReturnType",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method", "java.lang.String", "value", "", "void"), 194);
        tjpGetAnnotations = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAnnotations", "com.emc.documentum.fs.rt.impl.servicemodel.Method", "", "", "",
                        "java.util.List"), 199);
        // As with the getters, the signature strings record List without its element type.
        tjpSetAnnotations = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAnnotations",
                "com.emc.documentum.fs.rt.impl.servicemodel.Method", "java.util.List", "annotations", "", "void"), 207);
    }
}
