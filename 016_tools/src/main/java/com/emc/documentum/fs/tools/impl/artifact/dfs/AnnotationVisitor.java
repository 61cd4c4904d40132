/*
 * Renders one JAX-WS annotation from the service model as Java source text, such as @WebParam(name
 * = "id"), for a caller that hands the visitor to a model entry and then reads getResult. Each
 * annotation visit first writes the "@" name through setClassName. It then merges in the matching
 * default annotation given to the constructor, if any. Next it builds a comma-separated attribute
 * list through getStringValue or getValue, getAttribute and append, and setResult closes the text.
 * Visits of non-annotation entries set the result to an empty string.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class AnnotationVisitor implements ModelEntryVisitor {
    /**
     * Holds the text of the most recent visit only, because each visit overwrites it, so read it
     * through getResult before the next accept.
     */
    private String result;
    /**
     * When non-null, this collects the canonical name of each annotation type rendered, so the
     * emitted text can use the simple name; when null, fully qualified names are written instead.
     */
    private Collection<String> m_imports;
    /**
     * Optional default that is merged into each visited annotation of its type; null skips the
     * merge. The same holds for the three fields below.
     */
    private WebResultAnnotation m_webResultAnnotation;
    private WebMethodAnnotation m_webMethodAnnotation;
    private WebParamAnnotation m_webParamAnnotation;
    private SOAPBindingAnnotation m_soapBindingAnnotation;

    public AnnotationVisitor() {
    }

    public AnnotationVisitor(Collection<String> imports,
                             WebMethodAnnotation webMethodAnnotation,
                             WebParamAnnotation webParamAnnotation,
                             WebResultAnnotation webResultAnnotation,
                             SOAPBindingAnnotation soapBindingAnnotation) {
        this.m_imports = imports;
        this.m_webMethodAnnotation = webMethodAnnotation;
        this.m_webParamAnnotation = webParamAnnotation;
        this.m_webResultAnnotation = webResultAnnotation;
        this.m_soapBindingAnnotation = soapBindingAnnotation;
    }

    public void visitService(Service service) {
        result = "";
    }

    public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) {
        result = "";
    }

    public void visitMethod(Method method) {
        result = "";
    }

    public void visitParam(Param param) {
        result = "";
    }

    public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) {
        result = "";
    }

    public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation) {
        setClassName(javax.jws.WebResult.class);

        if (m_webResultAnnotation != null)
            webResultAnnotation.merge(m_webResultAnnotation);

        // Attributes that are null or blank are dropped, so name "ret" with header false gives
        // @WebResult(name = "ret",header = false).
        StringBuffer attributes = new StringBuffer();
        append(attributes, getAttribute("name", getStringValue(webResultAnnotation.getName())));
        append(attributes, getAttribute("partName", getStringValue(webResultAnnotation.getPartName())));
        append(attributes, getAttribute("targetNamespace", getStringValue(webResultAnnotation.getTargetNamespace())));
        append(attributes, getAttribute("header", webResultAnnotation.isHeader()));
        setResult(attributes);
    }

    public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation) {
        setClassName(javax.jws.WebMethod.class);

        if (m_webMethodAnnotation != null)
            webMethodAnnotation.merge(m_webMethodAnnotation);

        StringBuffer attributes = new StringBuffer();
        append(attributes, getAttribute("action", getStringValue(webMethodAnnotation.getAction())));
        append(attributes, getAttribute("operationName", getStringValue(webMethodAnnotation.getOperationName())));
        append(attributes, getAttribute("exclude", webMethodAnnotation.isExclude()));
        setResult(attributes);
    }

    public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) {
        setClassName(javax.jws.WebParam.class);

        if (m_webParamAnnotation != null)
            webParamAnnotation.merge(m_webParamAnnotation);

        StringBuffer attributes = new StringBuffer();
        // Enum-valued attributes go through getValue, which writes the fully qualified constant,
        // e.g. javax.jws.WebParam.Mode.IN, even when m_imports shortens the annotation name.
        append(attributes, getAttribute("mode", getValue(javax.jws.WebParam.Mode.class, webParamAnnotation.getMode())));
        append(attributes, getAttribute("name", getStringValue(webParamAnnotation.getName())));
        append(attributes, getAttribute("partName", getStringValue(webParamAnnotation.getPartName())));
        append(attributes, getAttribute("targetNamespace", getStringValue(webParamAnnotation.getTargetNamespace())));
        setResult(attributes);
    }

    public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation) {
        setClassName(javax.jws.soap.SOAPBinding.class);

        if (m_soapBindingAnnotation != null)
            soapBindingAnnotation.merge(m_soapBindingAnnotation);

        StringBuffer attributes = new StringBuffer();
        append(attributes, getAttribute("style", getValue(javax.jws.soap.SOAPBinding.Style.class,
                soapBindingAnnotation.getStyle())));
        append(attributes, getAttribute("use", getValue(javax.jws.soap.SOAPBinding.Use.class,
                soapBindingAnnotation.getUse())));
        append(attributes, getAttribute("parameterStyle", getValue(javax.jws.soap.SOAPBinding.ParameterStyle.class,
                soapBindingAnnotation.getParameterStyle())));
        setResult(attributes);
    }

    private void setResult(StringBuffer attributes) {
        if (attributes.length() == 0)
            result = "";
        else
            result = result + "(" + attributes + ")";
    }

    /**
     * Quotes a string attribute; null becomes the empty string, which getAttribute then drops.
     */
    private String getStringValue(String value) {
        if (value == null)
            return "";
        return "\"" + value + "\"";
    }

    /**
     * Builds an enum constant reference from the nested enum type and the constant name, e.g.
     * SOAPBinding.Style with "DOCUMENT" gives javax.jws.soap.SOAPBinding.Style.DOCUMENT; null
     * gives the empty string.
     */
    private String getValue(Class clazz,
                            String value) {
        if (value == null)
            return "";
        return clazz.getCanonicalName() + "." + value;
    }

    /**
     * Adds a non-empty fragment, separated from earlier ones by a bare comma with no space.
     */
    private void append(StringBuffer buffer,
                        String value) {
        if (value.length() == 0)
            return;
        if (buffer.length() > 0)
            buffer.append(",");
        buffer.append(value);
    }

    /**
     * Returns "name = value", or the empty string when the value is null, blank, or the quoted
     * empty string that getStringValue makes from "", so empty model values never reach the
     * output.
     */
    private String getAttribute(String name,
                                Object value) {
        if (value == null || StringUtils.isBlank(value.toString()) || "\"\"".equals(value))
            return "";
        return name + " = " + value;
    }

    /**
     * Starts result with the annotation name: the simple name when an import collection is present
     * (recording the import there), otherwise the canonical name.
     */
    private void setClassName(Class clazz) {
        if (m_imports == null) {
            result = "@" + clazz.getCanonicalName();
        }
        else {
            m_imports.add(clazz.getCanonicalName());
            result = "@" + clazz.getSimpleName();
        }
    }

    public String getResult() {
        return result;
    }
}
