/*
 * Rewrites the nodes selected by the match XPath so that their values become absolute URIs,
 * copying the input through a DOMDecorator driven by the inner MakeAbsoluteURIsDA. Each matched
 * element or attribute has its string value resolved against a base URI. That base is the base-uri
 * option when it is given, else the nearest xml:base on the element or its ancestors, else the
 * input's system ID. A matched node that is neither an element nor an attribute raises XC0023, and
 * when nothing matches the input DOM node is bound unchanged.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.BufferredDOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/** p:make-absolute-uris
 */
public final class MakeAbsoluteURIsStepImpl extends AbstractAtomicStepBody {
    /**
     * XPath pattern selecting the elements and attributes to rewrite; its namespace bindings come
     * from the option.
     */
    private static final QName OPT_MATCH = new QName("match");

    private static final QName OPT_BASE_URI = new QName("base-uri");



    @Override
    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        Source domSource = getSourceAsDOMSource(source, false);

        String match = getOptionValue(OPT_MATCH, environment);

        Option baseURIOption = getOption(OPT_BASE_URI);
        String baseURIOptionValue = getOptionValue(baseURIOption, environment);
        String baseURI;
        // Without the option there is no override, and findBaseURI falls back to xml:base and the
        // system ID.
        if (baseURIOptionValue == null) {
            baseURI = null;
        } else {
            // A specified option resolves relative to where it was written; a defaulted one
            // resolves relative to the step.
            String contextBaseURI = baseURIOption.isSpecified() ?
                                      baseURIOption.getBaseURI() :
                                      getStep().getBaseURI();
            baseURI = URIUtil.resolve(baseURIOptionValue, contextBaseURI);
        }

        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSource,
                                                           match,
                                                           false,
                                                           getOptionNamespaceContext(OPT_MATCH, environment),
                                                           environment);

        Node resultNode;
        // A null or empty iterator skips decorating altogether, so no copy of the tree is made.
        if (matchingNodes != null && matchingNodes.hasNext()) {
            MakeAbsoluteURIsDA makeAbsoluteURIs = new MakeAbsoluteURIsDA(matchingNodes,
                                                                         source.getSystemID(),
                                                                         baseURI,
                                                                         environment);
            // The decorator walks the source tree, asking the action to build the copy node by
            // node.
            DOMDecorator decorator = new DOMDecorator(makeAbsoluteURIs, getXMLBuilder());
            resultNode = decorator.decorate(domSource.getNode());
        } else {
            resultNode = domSource.getNode();
        }

        // The output keeps the input's public and system IDs, so downstream xml:base and URI
        // resolution see the same document URI.
        Source result = new Source(resultNode, source.getPublicID(),
                                   source.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(result), environment);
    }

    // Inner class
    private final class MakeAbsoluteURIsDA extends BufferredDOMDecoratorAction {

        /**
         * Option override, which may be null; sourceBaseURI is the input's system ID, used once
         * the walk passes the root with no xml:base found.
         */
        private final String baseURI;
        private final String sourceBaseURI;
        private final Environment environment;

        public MakeAbsoluteURIsDA(Iterator<Node> nodes,
                                  String sourceBaseURI,
                                  String baseURI,
                                  Environment environment) {
            super(nodes);
            this.sourceBaseURI = sourceBaseURI;
            this.baseURI = baseURI;
            this.environment = environment;
        }

        @Override
        protected void matchCheck(Node node) {
            // Any matched node other than an element or attribute raises XC0023, as the step
            // rewrites only those two kinds.
            if (!(node.getNodeType() == Node.ELEMENT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE)) {
                MakeAbsoluteURIsStepImpl.this.dynamicError(XProcException.ERR_XC0023, "Element or attribute node expected, got: " + node);
            }
        }

        // Overridden methods:

        @Override
        public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
            // The node is copied under the new parent first; a matched element then receives the
            // URI text, and matched attributes are overwritten on this copy.
            Node newNode = XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);

            if (!isEmpty()) {
                // If node or attribute matched - we need to set it to absolute URI
                if (match(srcNode)) {
                    // The value is evaluated on the source node, not the copy, so the base lookup
                    // sees the original ancestors and their xml:base attributes.
                    String uriResolved = getAbsoluteURI(srcNode);
                    Text textNode = XMLUtil.createText(newNode.getOwnerDocument(), uriResolved);
                    newNode.appendChild(textNode);
                    // Returning null rather than newNode leaves the resolved URI text as the only
                    // content appended here.
                    return null;
                }
                // We need to also check all attributes of the current element
                if (srcNode.getNodeType() == Node.ELEMENT_NODE) {
                    NamedNodeMap attrs = srcNode.getAttributes();
                    if (attrs != null) {
                        int length = attrs.getLength();
                        for (int i = 0; i < length; i++) {
                            Attr attr = (Attr)attrs.item(i);
                            if (match(attr)) {
                                QName attrQName = XMLUtil.getQName(attr);
                                String uriResolved = getAbsoluteURI(attr);
                                // Setting the same QName replaces the value copied with the
                                // element.
                                XMLUtil.setAttribute((Element)newNode,
                                                           attrQName,
                                                           uriResolved);

                            }
                        }
                    }
                }
            }

            return newNode;
        }


        private String getAbsoluteURI(Node node) {
            // The XPath "." yields the node's string value; for an element that is its
            // concatenated text.
            String xpathStringValue = MakeAbsoluteURIsStepImpl.this.evaluateXPathAsStringStepContext(node,
                                                                               ".",
                                                                               XMLUtil.getNamespaceContext(node),
                                                                               environment);
            return URIUtil.resolve(xpathStringValue, findBaseURI(node));
        }

        /**
         * Lookup order: the base-uri option wins outright; then the nearest xml:base on the
         * element or an ancestor, resolved against the base above it; an attribute starts from its owner
         * element; the source system ID is the last resort.
         */
        private String findBaseURI(Node node) {
            // The override applies to every node, so xml:base in the document is then ignored.
            if (baseURI != null) {
                return baseURI;
            }

            short nodeType = node.getNodeType();
            if (nodeType == Node.ATTRIBUTE_NODE) {
                // An attribute has no parent node in DOM, so the lookup restarts from its owner
                // element.
                return findBaseURI(((Attr)node).getOwnerElement());
            }

            // The recursion climbs to the document node, whose null parent yields sourceBaseURI.
            // For example, href="x.png" on an element with xml:base="img/" in a document with
            // system ID file:/d/in.xml resolves "img/" against file:/d/in.xml, then "x.png"
            // against that result.
            String parentBaseURI = node.getParentNode() == null ?
                                     sourceBaseURI :
                                     findBaseURI(node.getParentNode());
            // Only elements can carry xml:base; for other node types the parent's base passes
            // through as it is.
            if (nodeType == Node.ELEMENT_NODE &&
                     XMLUtil.hasAttribute((Element)node, SchemaDictionary.XML.ATTR_BASE)) {
                return URIUtil.resolve(XMLUtil.getAttributeValue((Element)node, SchemaDictionary.XML.ATTR_BASE, true),
                                       parentBaseURI);
            }
            return parentBaseURI;
        }
    }
}
