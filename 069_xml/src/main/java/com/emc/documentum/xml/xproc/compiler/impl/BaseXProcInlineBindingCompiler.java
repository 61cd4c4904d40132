/*
 * Compiles a p:inline element into an InlineBinding. enter must accept the p:inline element before
 * complete runs. complete then collects the namespace bindings to carry over and has the subclass
 * parse the content into a Source. It wraps that Source with the element's xml:id, base URI,
 * extension context, namespace context and location, and pushes the result as compiled data. The
 * non-abstract parseInlineContent gives subclasses a way to serialize the content to XML: DOM
 * events are fed through an XML 1.0 serializer into an encoder.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.serialization.impl.OutputEncoder;
import com.emc.documentum.xml.xproc.serialization.impl.SAXSerializationDriver;
import com.emc.documentum.xml.xproc.serialization.impl.SerializationUtil;
import com.emc.documentum.xml.xproc.serialization.impl.XML10SerializationPipeline;
import com.emc.documentum.xml.xproc.util.impl.DOM2SAX;
import com.emc.documentum.xml.xproc.util.impl.DynamicNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Compiles p:inline: its content becomes a document of its own, which carries the
 * namespace bindings in scope on p:inline except the excluded ones.
 */
abstract class BaseXProcInlineBindingCompiler extends CompilerModule {

    protected BaseXProcInlineBindingCompiler(TopCompiler topCompiler, CompilerContext context) {
        super(topCompiler, context);
    }

    @Override
    public Type enter(Element elt) {
        QName eltName = XMLUtil.getQName(elt);
        // Only the first p:inline is attached. A second one, or any other element, is static error
        // XS0044.
        if (matches(eltName, SchemaDictionary.XProc.ELT_INLINE) && !isAttached()) {
            attach(elt);
            return null;
        }
        compileError(XProcException.ERR_XS0044, getLocation(), "Element not allowed: " + eltName);
        // Reached only if compileError returns; the throw keeps the method from ending without a
        // value.
        throw new AssertionError();
    }

    /** The inline content is not compiled. */
    @Override
    protected boolean isIgnorableElement(Element elt) {
        // Before attach, the base rule decides.
        return isAttached() || super.isIgnorableElement(elt);
    }

    @Override
    public void complete(Element elt) {
        // Exclusions already in scope are joined with those declared on this p:inline itself.
        Set<String> excluded = getCompilerContext().currentExcludeInlineNamespaceURIs();
        excluded.addAll(CompilerUtil.getExcludedInlineNamespaceURIs(elt, getCompilerContext()));
        DynamicNamespaceContext inlineNamespaceContext = new DynamicNamespaceContext();
        HierarchicalNamespaceContext inScope = XMLUtil.getNamespaceContext(elt);
        Iterator<String> prefixes = inScope.getPrefixes();
        while (prefixes.hasNext()) {
            String prefix = prefixes.next();
            String uri = inScope.getNamespaceURI(prefix);
            // A prefix is kept only if its URI is non-empty, not excluded and not the xml
            // namespace. For example, xmlns:a="u" with "u" excluded is not declared on the inline
            // document, and an undeclared prefix (empty URI) is dropped.
            if (uri != null && uri.length() > 0 && !excluded.contains(uri)
                    && !SchemaDictionary.XML.XML_NS_URI.equals(uri)) {
                inlineNamespaceContext.putBinding(prefix, uri);
            }
        }
        // Passing true makes the children of p:inline the document, not p:inline itself.
        Source source = parseInlineContent(elt, true, inlineNamespaceContext, currentBaseURI());
        InlineBinding binding = new InlineBinding(source, getXMLId(elt), currentBaseURI(),
            getCompilerContext().getExtensionContext(), getCompilerContext().getNamespaceContext(),
            getLocation());
        // The finished binding is handed on as BINDING compiled data.
        pushCompiledData(CompiledData.Type.BINDING, binding);
    }

    /**
     * The node as a document source with the given base URI; with ignoreContainerNode, the
     * node's children make the document.
     */
    abstract Source parseInlineContent(Node node, boolean ignoreContainerNode,
            DynamicNamespaceContext inlineNamespaceContext, String baseURI);

    /**
     * Serializes the node (or its children) as XML through the encoder, declaring the given
     * namespaces on the top elements.
     */
    void parseInlineContent(Node node, boolean ignoreContainerNode,
            DynamicNamespaceContext inlineNamespaceContext, OutputEncoder encoder) {
        // The reader walks the node as SAX events. With ignoreContainerNode, the node itself is
        // skipped and the given namespaces are declared on the top elements.
        DOM2SAX reader = new DOM2SAX(node, ignoreContainerNode, inlineNamespaceContext);
        XML10SerializationPipeline pipeline = new XML10SerializationPipeline(
            SerializationUtil.getDefaultSerializationOptions(), encoder);
        SAXSerializationDriver driver = new SAXSerializationDriver(pipeline);
        reader.setContentHandler(driver.getContentHandler());
        reader.setLexicalHandler(driver.getLexicalHandler());
        try {
            reader.parse();
        } catch (SAXException e) {
            // A SAX failure becomes a compile error with code XPROC_ERROR.
            compileError(XProcException.XPROC_ERROR, getLocation(), e);
        } finally {
            // The encoder is closed whether or not parsing succeeded.
            encoder.close();
        }
    }
}
