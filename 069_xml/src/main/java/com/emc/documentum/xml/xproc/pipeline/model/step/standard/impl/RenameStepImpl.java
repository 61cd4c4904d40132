/*
 * Renames the elements, attributes and processing instructions that the match pattern finds in the
 * primary input document. The new QName comes from the new-name, new-prefix and new-namespace
 * options. Each node kind is renamed in its own way: renameNode for elements, remove and re-add
 * for attributes, and replacement for processing instructions. Edits go to the DOM node returned
 * for the source, which is bound to the output with the source's public and system IDs.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Standard step p:rename: the elements, attributes and processing instructions the match
 * pattern matches get the new name (a processing instruction's name cannot be in a
 * namespace).
 */
public final class RenameStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final QName OPT_NEW_NAME = new QName("new-name");
    private static final QName OPT_NEW_PREFIX = new QName("new-prefix");
    private static final QName OPT_NEW_NAMESPACE = new QName("new-namespace");

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source copy = getSourceAsDOMSource(src, true);
        QName newName = XProcSchemaUtil.buildQName(getOptionValueAsQName(OPT_NEW_NAME, env),
            getOptionValue(OPT_NEW_PREFIX, env), getOptionValue(OPT_NEW_NAMESPACE, env));
        List<Node> matches = CollectionUtil.asList(getMatchingNodesSeq(copy,
            getOptionValue(OPT_MATCH, env), false, getOptionNamespaceContext(OPT_MATCH, env), env));
        // Computed once and reused for every element match.
        String qualifiedName = XMLUtil.getQualifiedName(newName);
        // An empty namespace URI becomes null, which DOM renameNode reads as "no namespace". The
        // null also serves as the test for processing instructions below.
        String ns = Util.isEmpty(newName.getNamespaceURI()) ? null : newName.getNamespaceURI();
        for (Node node : matches) {
            // For a document node this is null, but only the default branch sees such nodes, and
            // it does not use doc.
            Document doc = node.getOwnerDocument();
            switch (node.getNodeType()) {
                case Node.ELEMENT_NODE:
                    doc.renameNode(node, ns, qualifiedName);
                    break;
                case Node.ATTRIBUTE_NODE:
                    // Attributes in the xmlns namespace are namespace declarations, and renaming
                    // one raises XC0013.
                    if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(node.getNamespaceURI())) {
                        dynamicError(XProcException.ERR_XC0013, "Cannot rename a namespace declaration");
                    }
                    Attr attr = (Attr) node;
                    Element owner = attr.getOwnerElement();
                    String value = attr.getValue();
                    // The old attribute is removed first, so its old name does not stay on the
                    // element next to the renamed copy. The value is saved beforehand for the same
                    // reason.
                    owner.removeAttributeNode(attr);
                    AddAttributeStepImpl.setAttribute(owner, newName, value);
                    break;
                case Node.PROCESSING_INSTRUCTION_NODE:
                    // A processing instruction target has no namespace, so a new name with a
                    // namespace URI is an error. The prefix is dropped because only the local part
                    // is used.
                    if (ns != null) {
                        dynamicError(XProcException.ERR_XC0013,
                            "A processing instruction name cannot be in a namespace: " + newName);
                    }
                    ProcessingInstruction pi = (ProcessingInstruction) node;
                    // DOM cannot change a processing instruction's target in place, so a new one
                    // with the same data takes its place under the same parent.
                    node.getParentNode().replaceChild(
                        doc.createProcessingInstruction(newName.getLocalPart(), pi.getData()), node);
                    break;
                default:
                    // Text, comments, document nodes and any other kind raise XC0023.
                    dynamicError(XProcException.ERR_XC0023, "Cannot rename node: " + node);
            }
        }
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), src.getPublicID(), src.getSystemID())), env);
    }
}
