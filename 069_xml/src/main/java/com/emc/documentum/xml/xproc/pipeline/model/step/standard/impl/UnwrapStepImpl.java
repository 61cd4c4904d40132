/*
 * Implements the unwrap step, which copies the input document but drops each element matched by
 * the match option. The matching elements are found first as a sequence, and then the tree is
 * rebuilt node by node by a decorator. A nested action consumes the matches in order as it meets
 * them. If nothing matches, the input node is passed through unchanged and no copy is built.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.NodeIteratorDOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * XProc atomic p:unwrap step implementation.
 */
public final class UnwrapStepImpl extends AbstractAtomicStepBody {

    /** QName of the match option. */
    private static final QName OPT_MATCH = new QName("match");

    /**
     * Constructs a new instance of {@code UnwrapStepImpl}.
     */
    public UnwrapStepImpl() {
    }

    /** {@inheritDoc} */
    @Override
    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        Source domSource = getSourceAsDOMSource(source, false);
        String match = getOptionValue(OPT_MATCH, environment);

        // The false argument and the option's own namespace context are passed through, so
        // prefixes in the match expression resolve as they were declared on the option.
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSource, match, false,
                getOptionNamespaceContext(OPT_MATCH, environment), environment);
        Node resultNode;
        if (!matchingNodes.hasNext()) {
            // Without matches no rebuild is needed, so the original DOM node is bound as the
            // output.
            resultNode = domSource.getNode();
        } else {
            UnwrapDA unwrap = new UnwrapDA(matchingNodes);
            DOMDecorator decorator = new DOMDecorator(unwrap, getXMLBuilder());
            resultNode = decorator.decorate(domSource.getNode());
        }
        Source result = new Source(resultNode, source.getPublicID(), source.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }

    /**
     * DOM decorator action to unwrap nodes.
     */
    private final class UnwrapDA extends NodeIteratorDOMDecoratorAction {
        /**
         * Constructs a new instance of {@code UnwrapDA}.
         * @param it Iterator over the nodes to unwrap.
         */
        public UnwrapDA(Iterator<Node> it) {
            // The base class owns the iterator; matchCurrent and matchShift read and advance it.
            super(it);
        }

        /** {@inheritDoc} */
        @Override
        public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
            // Compares the source node only with the head of the match sequence, not with every
            // match. matchShift consumes that match once it has been skipped.
            Node n = matchCurrent();
            if (n != null && n.equals(srcNode)) {
                matchShift();
                // Returning the target parent instead of a new node means no element is created
                // for the matched one.
                return targetParentNode;
            } else if (srcNode.getNodeType() == Node.TEXT_NODE
                    && targetParentNode.getNodeType() == Node.DOCUMENT_NODE
                    && Util.isEmptyOrWhitespace(srcNode.getNodeValue())) {
                // A text node made only of whitespace is skipped when its target parent is the
                // document node, instead of being appended there.
                return targetParentNode;
            } else {
                // Any other node gets a non-deep imported copy under the target parent, which
                // becomes the node returned to the decorator.
                return XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
            }
        }

        /** {@inheritDoc} */
        @Override
        protected void matchCheck(Node node) {
            // Only element nodes allowed as matches.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                // Matches that are attributes, text or other non-element nodes raise XC0023.
                dynamicError(XProcException.ERR_XC0023, "Element node expected, got type: " + node.getNodeType());
            }
        }
    }

}
