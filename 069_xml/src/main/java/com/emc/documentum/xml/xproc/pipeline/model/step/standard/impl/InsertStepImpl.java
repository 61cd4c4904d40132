package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Standard step p:insert: copies of the documents on the insertion port are inserted
 * relative to every node the match pattern matches: as its first or last children (an
 * element or the document), or before or after it (not the document node).
 */
public final class InsertStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final QName OPT_POSITION = new QName("position");
    private static final String PORT_INSERTION = "insertion";

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source copy = getSourceAsDOMSource(src, true);
        String position = getOptionValue(OPT_POSITION, env);
        List<Source> insertions = getInputPortSources(PORT_INSERTION, env);
        List<Node> matches = CollectionUtil.asList(getMatchingNodesSeq(copy,
            getOptionValue(OPT_MATCH, env), false, getOptionNamespaceContext(OPT_MATCH, env), env));
        boolean child = "first-child".equals(position) || "last-child".equals(position);
        for (Node node : matches) {
            short type = node.getNodeType();
            if (type == Node.ATTRIBUTE_NODE || (child && type != Node.ELEMENT_NODE && type != Node.DOCUMENT_NODE)) {
                dynamicError(XProcException.ERR_XC0023, "Cannot insert at node: " + node);
            }
            if (!child && type == Node.DOCUMENT_NODE) {
                dynamicError(XProcException.ERR_XC0025, "Cannot insert " + position + " the document node");
            }
            Node first = node.getFirstChild(), next = node.getNextSibling(); // the insertions keep their order
            for (Source insertion : insertions) {
                Node content = getSourceAsDOMSource(insertion, false).getNode();
                if ("first-child".equals(position)) {
                    insertBefore(node, first, content);
                } else if ("last-child".equals(position)) {
                    insertBefore(node, null, content);
                } else if ("before".equals(position)) {
                    insertBefore(node.getParentNode(), node, content);
                } else {
                    insertBefore(node.getParentNode(), next, content);
                }
            }
        }
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), src.getPublicID(), src.getSystemID())), env);
    }

    /**
     * Inserts a copy of the content (a document's children, or the node) before the reference
     * child of the parent (at the end for null).
     */
    static void insertBefore(Node parent, Node refChild, Node content) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Iterable<Node> nodes = content.getNodeType() == Node.DOCUMENT_NODE
            ? XMLUtil.getChildNodes(content) : CollectionUtil.iterableIterator(content);
        for (Node node : nodes) {
            if (node.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
                continue;
            }
            parent.insertBefore(doc.importNode(node, true), refChild);
        }
    }
}
