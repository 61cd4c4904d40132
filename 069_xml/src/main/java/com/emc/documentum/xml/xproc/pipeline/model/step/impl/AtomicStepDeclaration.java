/*
 * Holds the declared signature of an atomic step type. This covers its QName, input and output
 * port declarations, options, logs, serializations, XProc and XPath versions, and PSVI flag. The
 * id, base URI, extension context, namespace context and location are passed to the superclass.
 * The constructor assigns everything except the type through the public setters. Each
 * collection-valued setter stores its collection through a CollectionUtil immutable wrapper, and
 * the getters return the stored field.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class AtomicStepDeclaration extends AbstractStepDeclaration {

    /**
     * The type is the only field fixed at construction; every other property can be replaced later
     * through its setter.
     */
    private final QName type;
    private List<InputDeclaration> inputDeclarations;
    private List<OutputDeclaration> outputDeclarations;
    private List<Option> options;
    private List<Log> logs;
    private Map<String, Serialization> serializations;
    private String xprocVersion;
    private String xpathVersion;
    private boolean psviRequired;

    /**
     * Goes through the setters, so values given here receive the same immutable wrapping as later
     * updates.
     */
    public AtomicStepDeclaration(QName type,
            List<InputDeclaration> inputDeclarations,
            List<OutputDeclaration> outputDeclarations,
            List<Option> options,
            List<Log> logs,
            Map<String, Serialization> serializations,
            String xprocVersion, String xpathVersion,
            boolean psviRequired,
            String id, String baseURI,
            ExtensionContext extensionContext,
            ExtendedNamespaceContext namespaceContext,
            Location location) {
        super(id, baseURI, extensionContext, namespaceContext, location);
        this.type = type;
        setInputDeclarations(inputDeclarations);
        setOutputDeclarations(outputDeclarations);
        setOptions(options);
        setLogs(logs);
        setSerializations(serializations);
        setXProcVersion(xprocVersion);
        setXPathVersion(xpathVersion);
        setPSVIRequired(psviRequired);
    }

    /**
     * Always true for this declaration class.
     */
    public boolean isAtomic() {
        return true;
    }

    /**
     * The setters are final, so the calls made from the constructor cannot be routed to a subclass
     * override before the subclass is initialised.
     */
    public final void setPSVIRequired(final boolean psviRequired) {
        this.psviRequired = psviRequired;
    }

    public final void setXProcVersion(final String xprocVersion) {
        this.xprocVersion = xprocVersion;
    }

    public final void setXPathVersion(final String xpathVersion) {
        this.xpathVersion = xpathVersion;
    }

    // Immutable
    public final void setSerializations(final Map<String, Serialization> serializations) {
        // Each call replaces the stored map with a freshly wrapped one; it does not merge with the
        // previous value.
        this.serializations = CollectionUtil.immutableMap(serializations);
    }

    // Immutable
    public final void setLogs(final List<Log> logs) {
        this.logs = CollectionUtil.immutableList(logs);
    }

    // Immutable
    public final void setOptions(final List<Option> options) {
        this.options = CollectionUtil.immutableList(options);
    }

    // Immutable
    public final void setOutputDeclarations(final List<OutputDeclaration> outputDeclarations) {
        // Port declarations are wrapped the same way, so callers of the getters cannot add or
        // remove declarations through the returned list.
        this.outputDeclarations = CollectionUtil.immutableList(outputDeclarations);
    }

    // Immutable
    public final void setInputDeclarations(final List<InputDeclaration> inputDeclarations) {
        this.inputDeclarations = CollectionUtil.immutableList(inputDeclarations);
    }

    @Override
    public QName getType() {
        return type;
    }

    @Override
    public List<InputDeclaration> getInputDeclarations() {
        return inputDeclarations;
    }

    @Override
    public List<OutputDeclaration> getOutputDeclarations() {
        return outputDeclarations;
    }

    @Override
    public List<Option> getOptions() {
        return options;
    }

    @Override
    public List<Log> getLogs() {
        return logs;
    }

    @Override
    public Map<String, Serialization> getSerializations() {
        return serializations;
    }

    @Override
    public String getXProcVersion() {
        return xprocVersion;
    }

    @Override
    public String getXPathVersion() {
        return xpathVersion;
    }

    @Override
    public boolean isPSVIRequired() {
        return psviRequired;
    }

    @Override
    public String toString() {
        // Only the type appears in the text, so two declarations of the same type print
        // identically.
        return "Decl[type=" + type + "]";
    }    

}
