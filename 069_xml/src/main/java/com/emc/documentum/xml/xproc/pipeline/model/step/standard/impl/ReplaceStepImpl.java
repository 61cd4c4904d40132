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

import org.w3c.dom.Node;

/**
 * Standard step p:replace: every node the match pattern matches (not inside another match)
 * is replaced by the content of the document on the replacement port. Matching an
 * attribute or the document node is an error.
 */
public final class ReplaceStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final String PORT_REPLACEMENT = "replacement";

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source copy = getSourceAsDOMSource(src, true);
        Node replacement = getSourceAsDOMSource(getInputPortSource(PORT_REPLACEMENT, env), false).getNode();
        List<Node> matches = CollectionUtil.asList(getMatchingNodesSeq(copy,
            getOptionValue(OPT_MATCH, env), true, getOptionNamespaceContext(OPT_MATCH, env), env));
        for (Node node : matches) {
            if (node.getNodeType() == Node.ATTRIBUTE_NODE || node.getNodeType() == Node.DOCUMENT_NODE) {
                dynamicError(XProcException.ERR_XC0023, "Cannot replace node: " + node);
            }
            Node parent = node.getParentNode(), next = node.getNextSibling();
            parent.removeChild(node); // first, so a document element can be replaced
            InsertStepImpl.insertBefore(parent, next, replacement);
        }
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), src.getPublicID(), src.getSystemID())), env);
    }
}
