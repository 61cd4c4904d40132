package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.BufferredDOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The p:delete step is used to delete all elements and attributes from the primary input document
 * that match the pattern in the match option.
 * <p>
 * Namespace declaration attributes cannot be deleted and attempting to do so results in an
 * error: err:XC0062.
 * <p>
 * <ul>
 * <li>
 * If no elements and attributes match, the primary input document is returned unchanged.
 * </li>
 * </ul>
 * <p>
 * If an attribute is matched, the attribute and its value is deleted.
 * </p>
 */
public final class DeleteStepImpl extends AbstractAtomicStepBody  {
    // options
    private static final QName OPT_MATCH = new QName("match");
    
    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source domSrc = getSourceAsDOMSource(src, false);
        
        String matchPattern = getOptionValue(OPT_MATCH, env);
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSrc, matchPattern, true, 
                getOptionNamespaceContext(OPT_MATCH, env), env);
        
        Node result;
        if (matchingNodes != null && matchingNodes.hasNext()) {
            DeleteDA addAttribute = new DeleteDA(matchingNodes);
            DOMDecorator decorator = new DOMDecorator(addAttribute, getXMLBuilder());
            
            result = decorator.decorate(domSrc.getNode());
        } else {
            result = domSrc.getNode();
        }
        
        src = new Source(result, src.getPublicID(), src.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(src), env);
    }
    
    /**
     * Copies the input while leaving out matched nodes and removing matched attributes from the
     * copies.
     */
    private final class DeleteDA extends BufferredDOMDecoratorAction {

        public DeleteDA(final Iterator<Node> nodes) {
            super(new Iterator<Node>() {
                
                @Override
                public boolean hasNext() {
                    return nodes.hasNext();
                }
                
                @Override
                public Node next() {
                    Node next = nodes.next();
                    // Matches are checked as they are pulled from the iterator, so a namespace
                    // declaration raises XC0062 before it can be deleted.
                    if (next.getNodeType() == Node.ATTRIBUTE_NODE) {
                        QName attrName = XMLUtil.getQName(next);
                        if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(XMLUtil.getNamespaceURI(attrName))) {
                            DeleteStepImpl.this.dynamicError(XProcException.ERR_XC0062, 
                                    "Cannot delete namespace declaration attribute: " + attrName);
                        }
                    }
                    return next;
                }
                
                @Override
                public void remove() {
                    nodes.remove();
                }
            });
        }

        @Override
        protected void matchCheck(Node node) {
            // does nothing, the check is done in the wrapping iterator's next() method
        }

        @Override
        public Node decorate(
                Node srcNode,
                Node targetParentNode,
                int index,
                boolean check) {
            
            if (isEmpty()) {
                // Once the match buffer is empty, the remaining nodes are copied as they are.
                return XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
            }
            
            if (match(srcNode)) {
                // matched, so the node is left out of the result
                return null;
            }
            
            // The copy is appended first; matched attributes are then removed from the copy, never
            // from the source node.
            Node newNode = XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
            
            // the node itself did not match,
            // so find its matching attributes, so that they can be deleted
            if (srcNode.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attrs = srcNode.getAttributes();
                if (attrs != null) {
                    // The loop reads the source's attributes while removing from the copy, so
                    // indices and length stay stable.
                    int len = attrs.getLength();
                    for (int i = 0 ; i < len ; ++i) {
                        Node attr = attrs.item(i);
                        if (match(attr)) {
                            QName attrName = new QName(attr.getNamespaceURI(), attr.getLocalName());
                            // The base URI is resolved and stored on the copy while xml:base is
                            // still present, so relative URIs keep resolving after removal.
                            if (SchemaDictionary.XML.ATTR_BASE.equals(attrName)) {
                                // need to find out the xml:base value before deleting the attribute
                                XMLUtil.setBaseURIUserData(newNode, XMLUtil.findBaseURI(newNode));
                            }
                            XMLUtil.removeAttribute((Element)newNode, attrName);
                        }
                    }
                }
            }

            return newNode;
        }
    }
}
