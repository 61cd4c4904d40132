package com.emc.documentum.xml.xproc.impl.testsuite.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.serialization.impl.OutputEncoder;
import com.emc.documentum.xml.xproc.serialization.impl.SAXSerializationDriver;
import com.emc.documentum.xml.xproc.serialization.impl.SerializationUtil;
import com.emc.documentum.xml.xproc.serialization.impl.XML10SerializationPipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.DOM2SAX;
import com.emc.documentum.xml.xproc.util.impl.DynamicNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.HierarchicalNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.XML;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Turns the elements of a test document into test cases, pipelines and sources. Inline content
 * (a pipeline, an input or expected document) becomes a standalone document through
 * parseTestPipeline.
 */
abstract class BaseTestCompiler {
    private final XProc xproc;
    private final XMLBuilder xmlBuilder;

    BaseTestCompiler(XProc xproc, XMLBuilder xmlBuilder) {
        this.xproc = xproc;
        this.xmlBuilder = xmlBuilder;
    }

    /**
     * The children of the node as a standalone document; relative references resolve against
     * baseURI.
     */
    abstract Document parseTestPipeline(Node node, String baseURI, boolean copyNamespaceBindings);

    XMLBuilder getXMLBuilder() {
        return xmlBuilder;
    }

    Resolver getResolver() {
        return xproc.getResolver();
    }

    /**
     * A test element with an href is replaced by the test document it names, whose URI becomes
     * the base URI of the test.
     */
    public TestCase compileTestCase(Element testElt, String baseURI) {
        String href = XMLUtil.getAttributeValue(testElt, SchemaDictionary.XProcTest.ATTR_HREF, false);
        if (href != null) {
            Source source = getTestDOMSource(new Source(href), baseURI);
            Node node = source.getNode();
            testElt = (node instanceof Document) ? ((Document) node).getDocumentElement() : (Element) node;
            baseURI = source.getSystemID();
        }
        return new TestCase(testElt, baseURI, this, null, null);
    }

    /**
     * The pipeline named by the href of the pipeline element, or the one inside it.
     */
    public Pipeline compilePipeline(Element pipelineElt, String baseURI) {
        if (pipelineElt == null) {
            throw new TestException("The test has no pipeline");
        }
        String href = XMLUtil.getAttributeValue(pipelineElt, SchemaDictionary.XProcTest.ATTR_HREF, false);
        if (href != null) {
            return xproc.newPipeline(getTestDOMSource(new Source(href), baseURI));
        }
        Document doc = parseTestPipeline(pipelineElt, baseURI, true);
        return xproc.newPipeline(new Source(doc, baseURI));
    }

    public Source getTestDOMSource(Source source, String baseURI) {
        return ResolverUtil.sourceToDOMSource(source, baseURI, getResolver(), xmlBuilder);
    }

    /**
     * The children of the node as a document source.
     */
    public Source getSource(Node node, String baseURI, boolean copyNamespaceBindings) {
        return new Source(parseTestPipeline(node, baseURI, copyNamespaceBindings), baseURI);
    }

    /**
     * Serializes the children of the node through the encoder; with copyNamespaceBindings, the
     * namespaces in scope on the node are declared on the top elements.
     */
    void serializeTestPipeline(Node node, OutputEncoder encoder, boolean copyNamespaceBindings) {
        DynamicNamespaceContext namespaceContext = new DynamicNamespaceContext();
        if (copyNamespaceBindings) {
            HierarchicalNamespaceContext inScope = XMLUtil.getNamespaceContext(node);
            Iterator<String> prefixes = inScope.getPrefixes();
            while (prefixes.hasNext()) {
                String prefix = prefixes.next();
                String uri = inScope.getNamespaceURI(prefix);
                if (uri != null && uri.length() > 0 && !XML.XML_NS_URI.equals(uri)) {
                    namespaceContext.putBinding(prefix, uri);
                }
            }
        }
        DOM2SAX reader = new DOM2SAX(node, true, namespaceContext);
        XML10SerializationPipeline pipeline = new XML10SerializationPipeline(
            SerializationUtil.getDefaultSerializationOptions(), encoder);
        SAXSerializationDriver driver = new SAXSerializationDriver(pipeline);
        reader.setContentHandler(driver.getContentHandler());
        reader.setLexicalHandler(driver.getLexicalHandler());
        try {
            reader.parse();
        } catch (SAXException e) {
            throw new TestException(e);
        } finally {
            encoder.close();
        }
    }
}
