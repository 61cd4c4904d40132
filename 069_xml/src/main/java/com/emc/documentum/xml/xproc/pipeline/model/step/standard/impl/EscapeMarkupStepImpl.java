/*
 * Replaces the content of the document element, in a copy of the primary input, with one text node
 * holding that content as escaped markup. Options come from the shared serialization-option
 * reader, with the XML declaration forced off. Element children are serialized one by one into a
 * shared buffer, while text, comments and processing instructions are written by hand.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.io.StringWriter;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Standard step p:escape-markup: the children of the document element are serialized (with
 * the step's serialization options, without XML declaration) and replaced by the text of
 * their serialization.
 */
public final class EscapeMarkupStepImpl extends AbstractSerializingStepImpl {

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source copy = getSourceAsDOMSource(src, true);
        Document doc = (Document) copy.getNode();
        Element root = doc.getDocumentElement();
        SerializationOptions options = getSerializationOptions(env);
        // This is set after the options are read, so it overrides any omit-xml-declaration the
        // user gave; otherwise each serialized child element would begin with an XML declaration.
        options.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        Serializer serializer = getSerializer();
        StringWriter text = new StringWriter();
        // The children are copied into a list first because the loop removes each one from root,
        // which would shift a live child list.
        List<Node> children = CollectionUtil.asList(XMLUtil.getChildNodes(root));
        for (Node child : children) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // Each element is imported into its own document, so the serializer receives a
                // complete document and writes just that element.
                Document childDoc = getXMLBuilder().createDocument(null, null, null);
                XMLUtil.appendChildWithImport(childDoc, child, true);
                serializer.serialize(childDoc, options, text);
            } else if (child.getNodeType() == Node.TEXT_NODE
                    || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                // Text and CDATA content is escaped, so a child text a<b is written as a&lt;b into
                // the buffer.
                text.write(XMLUtil.xmlEscape(child.getNodeValue()).toString());
            } else if (child.getNodeType() == Node.COMMENT_NODE) {
                text.write("<!--" + child.getNodeValue() + "-->");
            } else if (child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
                text.write("<?" + child.getNodeName() + " " + child.getNodeValue() + "?>");
            }
            // Child node types not handled above are removed without producing any text.
            root.removeChild(child);
        }
        root.appendChild(XMLUtil.createText(doc, text.toString()));
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(doc, src.getPublicID(), src.getSystemID())), env);
    }
}
