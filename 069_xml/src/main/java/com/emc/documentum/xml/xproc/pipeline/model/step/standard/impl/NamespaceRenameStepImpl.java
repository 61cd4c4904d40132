/*
 * Moves element names, attribute names or both from the namespace URI in from to the one in to, as
 * chosen by apply-to, by rebuilding the tree through a DOMDecorator driven by NamespaceRenameDA.
 * Null and empty URIs both mean no namespace, and when from and to are equal in that sense the
 * input source is bound unchanged. Namespace declarations of the from URI are rebound to the to
 * URI, or dropped when to is empty. When a kept or moved prefix would bind two URIs on one
 * element, a generated __pfxN prefix with its own declaration is used instead. The xml and xmlns
 * namespace URIs are rejected for both options with XC0014.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.DOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** p:namespace-rename
 */
public final class NamespaceRenameStepImpl extends AbstractAtomicStepBody {
    private final static QName OPT_FROM = new QName("from");

    private final static QName OPT_TO = new QName("to");

    private final static QName OPT_APPLY_TO = new QName("apply-to");
    
    @Override
    public void run(Environment environment) {
        Source source = getPrimaryInputPortSource(environment);
        
        String fromURI = getOptionValue(OPT_FROM, environment);
        String toURI = getOptionValue(OPT_TO, environment);
        String applyTo = getOptionValue(OPT_APPLY_TO, environment);
        
        boolean elements;
        boolean attributes;        
        // Only the three listed values are accepted; any other value, including null, raises
        // XD0030.
        if ("all".equals(applyTo)) {
            elements = true;
            attributes = true;
        } else if ("elements".equals(applyTo)) {
            elements = true;
            attributes = false;
        } else if ("attributes".equals(applyTo)) {
            elements = false;
            attributes = true;
        } else {
            dynamicError(XProcException.ERR_XD0030, "Unsupported value for option " + 
                OPT_APPLY_TO + ": " + applyTo);
            // The throw makes this branch end abruptly, so elements and attributes count as
            // definitely assigned below.
            throw new AssertionError();
        }

        if (XMLConstants.XML_NS_URI.equals(fromURI) ||
                XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(fromURI)) {
            dynamicError(XProcException.ERR_XC0014, "Invalid namespace URI (from): " + fromURI);
        }
        if (XMLConstants.XML_NS_URI.equals(toURI) ||
                XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(toURI)) {
            dynamicError(XProcException.ERR_XC0014, "Invalid namespace URI (to): " + toURI);
        }
        
        // Both null or empty, or the same non-null string, count as equal. For example from=""
        // with to unset is a no-op, as is from="urn:a" with to="urn:a".
        boolean urisEqual = 
                Util.isEmpty(fromURI) && Util.isEmpty(toURI) ||
                fromURI != null && fromURI.equals(toURI);
        
        Source result;
        if (urisEqual) {
            // No work needs to be done
            result = source;
        } else {
            Source domSource = getSourceAsDOMSource(source, true);
         
            NamespaceRenameDA namespaceRename = new NamespaceRenameDA(fromURI,
                                                                      toURI,
                                                                      elements,
                                                                      attributes);
            
            DOMDecorator decorator = new DOMDecorator(namespaceRename, getXMLBuilder());
            Node resultNode = decorator.decorate(domSource.getNode());
            result = new Source(resultNode, source.getPublicID(), source.getSystemID());
        }
        
        setPrimaryOutputPortBinding(new InlineBinding(result), environment);        
    }

    // ///////////////////////////////////////////////////////////////////
    // Inner classes

    private final class NamespaceRenameDA extends DOMDecoratorAction {
        private final String fromURI;
        private final String toURI;
        private final boolean elements;
        private final boolean attributes;

        /**
         * Normalizing null to "" lets the equals comparisons below run without null checks.
         */
        public NamespaceRenameDA(String fromURI,
                                 String toURI,
                                 boolean elements,
                                 boolean attributes) {
            // An absent namespace is represented as ""
            this.fromURI = Util.isEmpty(fromURI) ? "" : fromURI;
            this.toURI = Util.isEmpty(toURI) ? "" : toURI;
            this.elements = elements;
            this.attributes = attributes;
        }
        
        @Override
        public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
            Node newNode;
            // Only elements are rebuilt; every other node is copied as it is under the target
            // parent.
            if (srcNode.getNodeType() == Node.ELEMENT_NODE) {
                // When the parent is the Document itself, getOwnerDocument would return null, so
                // the parent is used directly.
                newNode = namespaceRenameElement(
                                 (Element)srcNode,
                                 targetParentNode instanceof Document ?
                                     (Document)targetParentNode :
                                     targetParentNode.getOwnerDocument());
                // The new element carries only its name and attributes; namespaceRenameElement
                // adds no child nodes.
                targetParentNode.appendChild(newNode);
            } else {
                newNode = XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
            }
            return newNode;
        }


        private Node namespaceRenameElement(Element elt,
                                            Document targetDoc) {
            QName eltName = XMLUtil.getQName(elt);
            String eltNamespaceURI = XMLUtil.getNamespaceURI(eltName);
            QName newEltName;
            // For example, with from="urn:a" and to="urn:b", an element a:item in urn:a becomes
            // {urn:b}item and keeps prefix a.
            if (elements && eltNamespaceURI.equals(fromURI)) {
                String prefix = XMLUtil.getPrefix(eltName);
                if (Util.isEmpty(prefix)) {
                    // No prefix: the element stays unprefixed
                    newEltName = new QName(toURI,
                                           XMLUtil.getLocalPart(eltName));
                } else if ("".equals(toURI)) {
                    // When the toURI is "", the prefix is destroyed (set to "")
                    newEltName = new QName(toURI,
                                           XMLUtil.getLocalPart(eltName));
                } else {
                    // Same prefix
                    newEltName = new QName(toURI,
                                           XMLUtil.getLocalPart(eltName),
                                           prefix);
                }
            } else {
                newEltName = eltName;
            }

            // Attributes are worked out against the new element name, so prefix clashes with the
            // renamed element can be detected.
            List<Attr> newXMLNSAttrs = getUpdatedAttributes(elt, targetDoc, newEltName);
            Element newElt = XMLUtil.createElement(targetDoc, newEltName);
            if (newXMLNSAttrs != null) {
                for (Attr attr : newXMLNSAttrs) {
                    // Each attribute, including the rewritten and generated xmlns declarations, is
                    // set by QName on the new element.
                    XMLUtil.setAttribute(newElt, XMLUtil.getQName(attr), XMLUtil.getNodeValue(attr));
                }
            }
            return newElt;
        }

        /**
         * Returns the complete attribute list for the rebuilt element, including namespace
         * declarations rebound to toURI and any generated for new prefixes.
         */
        private List<Attr> getUpdatedAttributes(Element srcElt,
                                                Document targetDoc,
                                                QName newEltName) {
            List<Attr> result = CollectionUtil.list();
            for (Attr attr : XMLUtil.getAttributeNodes(srcElt)) {
                QName attrName = XMLUtil.getQName(attr);
                String attrPrefix = XMLUtil.getPrefix(attrName);
                String attrLocalName = XMLUtil.getLocalPart(attrName);
                String attrNamespaceURI = XMLUtil.getNamespaceURI(attrName);
                String attrValue = XMLUtil.getNodeValue(attr);
                if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrNamespaceURI)) {
                    // xmlns declarations of fromURI are rebound to toURI, and dropped
                    // when toURI is ""; all others are kept as they are
                    if (fromURI.equals(attrValue) &&
                            !"".equals(toURI)) {
                        // The declaration keeps its name and only its value changes, so
                        // xmlns:a="urn:a" becomes xmlns:a="urn:b", and a default xmlns="urn:a"
                        // becomes xmlns="urn:b".
                        Attr newAttr = XMLUtil.createAttribute(targetDoc, attrName, toURI);
                        result.add(newAttr);
                    } else if (!fromURI.equals(attrValue)) {
                        result.add(XMLUtil.createAttribute(targetDoc, attrName, attrValue));
                    }
                    // Declarations never go through the attribute renaming below.
                    continue;
                }

                QName newAttrName;
                if (attributes && attrNamespaceURI.equals(fromURI)) {
                    // Moving to no namespace drops the prefix, because an attribute in no
                    // namespace cannot have one. An unprefixed attribute, or one whose prefix the
                    // element keeps bound to fromURI, moves to a generated prefix.
                    if ("".equals(toURI)) {
                        newAttrName = new QName(toURI, attrLocalName);
                    } else if (Util.isEmpty(attrPrefix) || attrPrefix.equals(XMLUtil.getPrefix(newEltName)) &&
                            !toURI.equals(XMLUtil.getNamespaceURI(newEltName))) {
                        String newPrefix = generatePrefix(srcElt);
                        newAttrName = new QName(toURI, attrLocalName, newPrefix);
                        // The generated prefix needs its own declaration on the element, or the
                        // rebuilt attribute would use an unbound prefix.
                        result.add(XMLUtil.createAttribute(targetDoc,
                                                           new QName(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                                                     "xmlns:" + newPrefix),
                                                           toURI));
                    } else {
                        // The prefix is kept, and the rewritten xmlns declaration for it binds it
                        // to toURI.
                        newAttrName = new QName(toURI, attrLocalName, attrPrefix);
                    }
                } else {
                    String newEltPrefix = XMLUtil.getPrefix(newEltName);
                    // A clash is possible only when the element has a non-empty prefix. For
                    // example, if element a:x moves to urn:b while attribute a:y stays in urn:a,
                    // prefix a can no longer serve both, so the attribute moves to a generated
                    // prefix.
                    if (newEltPrefix != null && !"".equals(newEltPrefix) && newEltPrefix.equals(attrPrefix)) {
                        // resolve conflict between attr prefix and elt prefix
                        // by generating new prefix for the attribute
                        // 1. Generate a new prefix.
                        String newPrefix = generatePrefix(srcElt);
                        newAttrName = new QName(attrNamespaceURI, attrLocalName, newPrefix);
                        // 2. Add a new xmlns declaration
                        result.add(XMLUtil.createAttribute(targetDoc,
                                                           new QName(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                                                     "xmlns:" + newPrefix),
                                                           attrNamespaceURI));
                    } else {
                        newAttrName = attrName;
                    }
                }
                // The attribute keeps its value whichever name branch was taken.
                Attr newAttr = XMLUtil.createAttribute(targetDoc, newAttrName, attrValue);
                result.add(newAttr);
            }
            return result;
        }

        private String generatePrefix(Element srcElt) {
            // Candidate prefixes are checked against the bindings in scope at the source element.
            ExtendedNamespaceContext namespaceContext = XMLUtil.getNamespaceContext(srcElt);
            return generatePrefix(namespaceContext);
        }

        private String generatePrefix(ExtendedNamespaceContext namespaceContext) {
            // Tries __pfx1, __pfx2 and so on, returning the first one the context maps to the
            // empty URI, meaning it is not bound there.
            final String pfxBase = "__pfx";
            for (int i = 1; i < 1000000; i++) {
                String prefix = pfxBase + i;
                if ("".equals(namespaceContext.getNamespaceURI(prefix))) {
                    return prefix;
                }
            }
            // Reached only after 999999 candidates are all bound, and reported as an internal
            // error.
            NamespaceRenameStepImpl.this.dynamicError(XProcException.INTERNAL_ERROR, "Failed to generate a namespace prefix");
            throw new AssertionError();
        }
    } // End inner class NamespaceRenameDA
}
