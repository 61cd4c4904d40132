/*
 * Implements the wrap step, which places nodes of the primary input that match the match pattern
 * inside new wrapper elements. The wrapper name is built from the wrapper, wrapper-prefix and
 * wrapper-namespace options. When nothing matches, the input node is passed through as is.
 * Otherwise a DOMDecorator rebuilds the tree with WrapDA: decorate wraps each node equal to the
 * current match, and onChildrenDecorated later merges neighbouring wrappers. When group-adjacent
 * is set, each wrapper carries the XPath string value of its wrapped node as DOM user data, and
 * consecutive wrappers with equal values are joined into one.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.NodeIteratorDOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * wrap
 */

public final class WrapStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final QName OPT_WRAPPER = new QName("wrapper");
    private static final QName OPT_WRAPPER_PREFIX = new QName("wrapper-prefix");
    private static final QName OPT_WRAPPER_NAMESPACE = new QName("wrapper-namespace");
    private static final QName OPT_GROUP_ADJACENT = new QName("group-adjacent");

    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        QName wrapperNameDefault = getOptionValueAsQName(OPT_WRAPPER, environment);
        String wrapperPrefix = getOptionValue(OPT_WRAPPER_PREFIX, environment);
        String wrapperNamespace = getOptionValue(OPT_WRAPPER_NAMESPACE, environment);
        // The wrapper option value and the two optional overrides are combined into the single
        // QName used for every wrapper element.
        QName wrapperName = XProcSchemaUtil.buildQName(wrapperNameDefault, wrapperPrefix, wrapperNamespace);

        Option groupAdjacentXPathOption = getOption(OPT_GROUP_ADJACENT);
        String groupAdjacentXPath = getOptionValue(groupAdjacentXPathOption, environment);
        // The namespace context comes from the group-adjacent option itself, so prefixes in its
        // XPath resolve against that option's declarations rather than the match option's.
        ExtendedNamespaceContext groupAdjacentNamespaceContext = getOptionNamespaceContext(groupAdjacentXPathOption, environment);

        String match = getOptionValue(OPT_MATCH, environment);

        Source domSource = getSourceAsDOMSource(source, false);
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSource, match, false, getOptionNamespaceContext(OPT_MATCH, environment), environment);
        Node resultNode;
        // No match means no rebuild: the output is the input DOM node itself.
        if (!matchingNodes.hasNext()) {
            resultNode = domSource.getNode();
        } else {
            // One decorator action handles both wrapping and grouping, and it shares the single
            // matching iterator.
            WrapDA wrap = new WrapDA(matchingNodes, wrapperName, groupAdjacentXPath, groupAdjacentNamespaceContext, environment);
            DOMDecorator decorator = new DOMDecorator(wrap, getXMLBuilder());
            resultNode = decorator.decorate(domSource.getNode());
        }
        // The output keeps the input's public and system identifiers.
        Source result = new com.emc.documentum.xml.xproc.io.Source(resultNode,
                source.getPublicID(), source.getSystemID());

        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }

    private final class WrapDA extends NodeIteratorDOMDecoratorAction {

        /**
         * This key on a wrapper element holds the group-adjacent value from decorate until
         * onChildrenDecorated reads and clears it.
         */
        private static final String USER_DATA_ADJACENT = "__ADJACENT__";
        private final QName wrapperEltName;
        private final String groupAdjacentXPath;
        private final ExtendedNamespaceContext xpathNamespaceContext;
        private final Environment environment;

        /**
         * @param it nodes to be matched
         */
        public WrapDA(Iterator<Node> it, QName wrapperEltName, String groupAdjacentXPath, ExtendedNamespaceContext xpathNamespaceContext, Environment environment) {
            super(it);
            this.wrapperEltName = wrapperEltName;
            this.groupAdjacentXPath = groupAdjacentXPath;
            this.xpathNamespaceContext = xpathNamespaceContext;
            this.environment = environment;
        }

        // the document node is never skipped, so that it can be matched as well
        @Override
        public boolean skipNode(Node node) {
            if (node.getNodeType() == Node.DOCUMENT_NODE)
                return false;

            return super.skipNode(node);
        }

        public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
            // The iterator is only advanced when its current node equals the visited source node,
            // so matches must arrive in the same order the decorator visits nodes; a node met out
            // of order is never wrapped.
            Node n = matchCurrent();

            if (n != null && n.equals(srcNode)) {
                matchShift();

                // At top level the target parent is the output Document itself, which has no owner
                // document, so it is used directly.
                Document targetDoc = (targetParentNode instanceof Document) ? (Document) targetParentNode : targetParentNode.getOwnerDocument();
                Element wrapperElt = XMLUtil.createElement(targetDoc, wrapperEltName);
                Element wrapperEltAppended = (Element) XMLUtil.appendChild(targetParentNode, wrapperElt);
                // For a matched document node the new wrapper is returned in place of a copy of
                // the document node, and no grouping value is recorded.
                if (srcNode.getNodeType() == Node.DOCUMENT_NODE)
                    return wrapperEltAppended;
                
                // The value is computed on the source node, not on its copy, and is stored on the
                // wrapper so that siblings can be compared once the parent is complete.
                if (!Util.isEmpty(groupAdjacentXPath)) {
                    Object value = evaluateGroupAdjacentXPath(srcNode);
                    wrapperEltAppended.setUserData(USER_DATA_ADJACENT, value, null);
                }

                return XMLUtil.appendChildWithImport(wrapperEltAppended, srcNode, false);
            } else {
                // An unmatched document node gets no copy; the target parent is returned in its
                // place.
                if (srcNode.getNodeType() == Node.DOCUMENT_NODE)
                    return targetParentNode;
                return XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
            }
        }

        private Object evaluateGroupAdjacentXPath(Node node) {
            return evaluateXPathAsStringStepContext(node, groupAdjacentXPath, xpathNamespaceContext, environment);
        }

        /**
         * Compares values with null-safe equality, so two null values count as the same and null
         * never equals a non-null value.
         */
        private boolean isSameValue(Object lastValue, Object newValue) {
            if (lastValue == null)
                return newValue == null;
            else
                return lastValue.equals(newValue);
        }

        /**
         * Checks reference identity first, then falls back to DOM isSameNode.
         */
        private boolean isSameNode(Node nodeOne, Node nodeTwo) {
            return (nodeOne == nodeTwo) || nodeOne.isSameNode(nodeTwo);
        }

        /**
         * Runs over the finished children of a node and joins runs of wrappers that have equal
         * adjacent values. For example, with wrappers A("x"), a whitespace text node, B("x") and
         * C("y"), A absorbs the whitespace and B's content and B is removed; C then starts a new
         * group. With no group-adjacent XPath it does nothing.
         */
        public void onChildrenDecorated(Node node) {

            if (Util.isEmpty(groupAdjacentXPath))
                return;

            Element previousWrapperElt = null;
            Object previousValue = null;

            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                // Elements that have the wrapper name but no user data, such as copies of input
                // elements with that name, are neither grouped nor reset the current group.
                if (XMLUtil.matches(child, wrapperEltName) && containsAdjacentValue(child)) {

                    // Clearing the user data makes sure each wrapper is considered only once and
                    // that the value does not stay on the output element.
                    Object thisAdjacentValue = getAndRemoveGroupAdjacentValue(child);
                    boolean updateWrapperContext = false;

                    if (previousWrapperElt == null)
                        updateWrapperContext = true;
                    else // previousWrapperElt != null
                    if (isSameValue(previousValue, thisAdjacentValue)) {
                        // After a merge the loop goes on from the surviving wrapper, because the
                        // removed child no longer has a usable next sibling. The previous value
                        // stays the same, so a third equal wrapper joins the same group.
                        if (mergeNodes(previousWrapperElt, (Element) child))
                            child = previousWrapperElt; // child was removed
                        else
                            updateWrapperContext = true;
                    } else
                        updateWrapperContext = true;

                    if (updateWrapperContext) {
                        previousWrapperElt = (Element) child;
                        previousValue = thisAdjacentValue;
                    }
                }
            }
        }

        /**
         * @param wrapperOne closer node
         * @param wrapperTwo farther node
         */
        private boolean mergeNodes(Element wrapperOne, Element wrapperTwo) {
            // Moves everything between the two wrappers into wrapperOne, followed by wrapperTwo's
            // children, and then removes wrapperTwo. It returns false, and changes nothing, when
            // any node in between is an element, CDATA, text that is not whitespace, or another
            // node type that is not a comment or processing instruction.
            Node node;

            // check not only direct siblings but all siblings that might not be elements, such as spaces or comments

            for (node = wrapperOne.getNextSibling(); node != null && !isSameNode(node, wrapperTwo); node = node.getNextSibling()) {
                if (node.getNodeType() == Node.TEXT_NODE) {
                    String value = XMLUtil.getNodeValue(node);
                    if (value != null && value.trim().length() != 0)
                        return false;
                } else if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE || node.getNodeType() == Node.COMMENT_NODE)
                    continue;
                else
                    return false;
            }

            // The next sibling is saved before each append, because appendChild moves the node out
            // of the sibling chain.
            for (node = wrapperOne.getNextSibling(); node != null; ) {
                if (isSameNode(node, wrapperTwo)) {
                    for (Node nodeTwo = wrapperTwo.getFirstChild(); nodeTwo != null; ) {
                        Node nextChild = nodeTwo.getNextSibling();
                        XMLUtil.appendChild(wrapperOne, nodeTwo);
                        nodeTwo = nextChild;
                    }
                    XMLUtil.removeChild(wrapperTwo.getParentNode(), wrapperTwo);
                    return true;
                } else {
                    Node nextSibling = node.getNextSibling();
                    XMLUtil.appendChild(wrapperOne, node);
                    node = nextSibling;
                }
            }

            return true;
        }

        private Object getAndRemoveGroupAdjacentValue(Node node) {
            Object value = node.getUserData(USER_DATA_ADJACENT);
            if (value != null)
                node.setUserData(USER_DATA_ADJACENT, null, null);
            return value;
        }

        private boolean containsAdjacentValue(Node node) {
            Object value = node.getUserData(USER_DATA_ADJACENT);
            return value != null;
        }

        /**
         * Rejects any matched node that is not a document, element, text, processing instruction
         * or comment node, for example an attribute, with error XC0023.
         */
        protected void matchCheck(Node node) {
            if (node.getNodeType() != Node.DOCUMENT_NODE &&
                    node.getNodeType() != Node.ELEMENT_NODE &&
                    node.getNodeType() != Node.TEXT_NODE &&
                    node.getNodeType() != Node.PROCESSING_INSTRUCTION_NODE &&
                    node.getNodeType() != Node.COMMENT_NODE)
                dynamicError(XProcException.ERR_XC0023, "Document/element/text/comment/pi node expected, got type: " + node.getNodeType());
        }
    }
}
