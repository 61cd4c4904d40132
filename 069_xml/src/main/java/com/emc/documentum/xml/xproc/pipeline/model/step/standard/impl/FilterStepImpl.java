/*
 * Evaluates the select expression with the source document as context and turns each selected node
 * into a new document. The results are collected in order as inline bindings on the primary
 * output. A selected document node has its children copied, an element becomes the root of the new
 * document, and any other node raises XD0016. Every result keeps the source's system ID but no
 * public ID.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Standard step p:filter: each element (or document) the select expression selects in the
 * source document becomes a document of the result sequence, in document order. Selecting
 * other nodes is an error.
 */
public final class FilterStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_SELECT = new QName("select");

    @Override
    public void run(Environment environment) {
        Source source = getSourceAsDOMSource(getPrimaryInputPortSource(environment), false);
        String select = getOptionValue(OPT_SELECT, environment);
        Iterator<Node> nodes = evaluateXPathAsNodeSeqStepContext(source.getNode(), select,
            getOptionNamespaceContext(OPT_SELECT, environment), environment);
        List<Binding> result = CollectionUtil.list();
        while (nodes.hasNext()) {
            Node node = nodes.next();
            // A fresh document is created for each node, and the deep import copies the node's
            // whole subtree, so results share no nodes with the source or with each other.
            Document doc = getXMLBuilder().createDocument(null, null, null);
            if (node.getNodeType() == Node.DOCUMENT_NODE) {
                for (Node child : XMLUtil.getChildNodes(node)) {
                    XMLUtil.appendChildWithImport(doc, child, true);
                }
            } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                XMLUtil.appendChildWithImport(doc, node, true);
            } else {
                dynamicError(XProcException.ERR_XD0016,
                    "The select expression selected a node that is not an element: " + node);
            }
            // The public ID is passed as null, while the source's system ID is kept on every
            // result.
            result.add(new InlineBinding(new Source(doc, null, source.getSystemID())));
        }
        // All bindings are set together after the loop. An empty selection binds an empty list,
        // giving an empty sequence rather than an error.
        setPrimaryOutputPortBindings(result, environment);
    }
}
