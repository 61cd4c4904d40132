package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.IterableIterator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Compiles one kind of pipeline element. The driver calls enter for the element (the
 * module attaches to it, or names the module that compiles it), compiles the children, and
 * then calls complete, where the module takes its children's compiled data from the data
 * stack and pushes its own.
 */
public abstract class CompilerModule {

    /** The kinds of compiler modules. */
    public enum Type {
        ATOMIC_STEP, BINDING, BINDING_DATA, BINDING_DOCUMENT, BINDING_EMPTY, BINDING_INLINE,
        BINDING_PIPE, CATCH, CHOOSE, DECLARE_STEP, FOR_EACH, GROUP, IMPORT, INPUT,
        INPUT_DECLARATION, ITERATION_SOURCE, LIBRARY, LOG, NAMESPACES, OPTION,
        OPTION_DECLARATION, OTHERWISE, OUTPUT, OUTPUT_DECLARATION, PARAMETER, SERIALIZATION,
        STEP, TRY, VARIABLE, VIEWPORT, VIEWPORT_SOURCE, WHEN, XPATH_CONTEXT
    }

    private final TopCompiler topCompiler;
    private final CompilerContext context;
    private Element attachedElement;
    /** The size of the data stack when the module attached: its children's data lie above. */
    private int dataStackStart;

    protected CompilerModule(TopCompiler topCompiler, CompilerContext context) {
        this.topCompiler = topCompiler;
        this.context = context;
    }

    /**
     * @return the kind of module that compiles the element, or null if this module attached
     *         to it (or it needs no compiling)
     */
    public abstract Type enter(Element elt);

    public abstract void complete(Element elt);

    protected void attach(Element elt) {
        attachedElement = elt;
        dataStackStart = context.getCompiledDataStackSize();
        checkAttributes(elt);
    }

    protected boolean isAttached() {
        return attachedElement != null;
    }

    /**
     * The attributes without namespace the element may have; null or empty for no check.
     */
    protected Set<QName> getAllowedAttributes(Element elt) {
        return null;
    }

    /** p:documentation and p:pipeinfo are not compiled. */
    protected boolean isIgnorableElement(Element elt) {
        QName eltName = XMLUtil.getQName(elt);
        return matches(eltName, SchemaDictionary.XProc.ELT_DOCUMENTATION)
            || matches(eltName, SchemaDictionary.XProc.ELT_PIPEINFO);
    }

    /**
     * Checks an element of the pipeline: an element in the XProc namespace may have no
     * attribute in that namespace (XS0008); a step element (stepAllowed) may.
     */
    protected Element checkXProcElement(Element elt) {
        return checkXProcElement(elt, false);
    }

    protected Element checkXProcElement(Element elt, boolean stepAllowed) {
        if (!stepAllowed && SchemaDictionary.XProc.XPROC_NS_URI.equals(elt.getNamespaceURI())) {
            for (Attr attr : XMLUtil.getAttributeNodes(elt)) {
                if (SchemaDictionary.XProc.XPROC_NS_URI.equals(attr.getNamespaceURI())) {
                    compileError(com.emc.documentum.xml.xproc.XProcException.ERR_XS0008,
                        getLocation(), "Attribute not allowed: " + attr.getName());
                }
            }
        }
        return elt;
    }

    private void checkAttributes(Element elt) {
        Set<QName> allowed = getAllowedAttributes(elt);
        if (allowed == null || allowed.isEmpty()) {
            return;
        }
        for (Attr attr : XMLUtil.getAttributeNodes(elt)) {
            QName name = XMLUtil.getQName(attr);
            if (XMLUtil.isInNoNamespace(name) && !allowed.contains(name)) {
                compileError(com.emc.documentum.xml.xproc.XProcException.ERR_XS0008, getLocation(),
                    "Attribute not allowed: " + name.getLocalPart());
            }
        }
    }

    protected TopCompiler getTopCompiler() {
        return topCompiler;
    }

    protected CompilerContext getCompilerContext() {
        return context;
    }

    protected Location getLocation() {
        return context.currentLocation();
    }

    protected String currentBaseURI() {
        return context.currentBaseURI();
    }

    protected String getXMLId(Element elt) {
        return XMLUtil.getXMLId(elt);
    }

    protected static boolean matches(QName name, QName expected) {
        return CompilerUtil.matches(name, expected);
    }

    /** The version attribute, or the default if there is none. */
    protected String getXProcVersion(Element elt, String defaultVersion) {
        String version = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_VERSION, false);
        return version == null ? defaultVersion : version;
    }

    /** The xpath-version attribute, or the default if there is none. */
    protected String getXPathVersion(Element elt, String defaultVersion) {
        String version = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_XPATH_VERSION, false);
        return version == null ? defaultVersion : version;
    }

    /** The psvi-required attribute, or the default if there is none. */
    protected Boolean getPSVIRequired(Element elt, Boolean defaultValue) {
        String value = XMLUtil.getAttributeValue(elt, SchemaDictionary.XProc.ATTR_PSVI_REQUIRED, false);
        return value == null ? defaultValue : com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil.asBoolean(value);
    }

    protected void pushCompiledData(CompiledData.Type type, Object data) {
        context.pushCompiledData(new CompiledData(type, data));
    }

    /**
     * The data the element's children left, in document order; with remove, it is taken off
     * the stack.
     */
    protected IterableIterator<CompiledData> getAllCompiledData(boolean remove) {
        return context.getFIFOCompiledData(dataStackStart, remove);
    }

    /**
     * Hands each item to the handler; an item the handler does not take is an error.
     */
    protected void processCompiledData(IterableIterator<CompiledData> compiledData,
            CompiledDataHandler handler) {
        if (compiledData == null) {
            return;
        }
        for (CompiledData data : compiledData) {
            // a nested step declaration is no contained step: its type was registered already
            if (!handler.handle(data) && data.getType() != CompiledData.Type.PIPELINE) {
                compileError(com.emc.documentum.xml.xproc.XProcException.ERR_XS0044, getLocation(),
                    "Element not allowed here: " + data);
            }
        }
    }

    protected static void compileError(QName code, String message) {
        CompilerUtil.compileError(code, message);
    }

    protected static void compileError(QName code, Throwable cause) {
        CompilerUtil.compileError(code, null, cause);
    }

    protected static void compileError(QName code, Location location, String message) {
        CompilerUtil.compileError(code, location, message);
    }

    protected static void compileError(QName code, Location location, Throwable cause) {
        CompilerUtil.compileError(code, location, cause);
    }
}
