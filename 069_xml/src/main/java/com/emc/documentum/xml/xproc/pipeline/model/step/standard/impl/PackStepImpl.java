/*
 * Pairs each document on the primary input with the document at the same position on the alternate
 * port and wraps each pair in a fresh document. The wrapper's name is built from the wrapper,
 * wrapper-prefix and wrapper-namespace options. When one sequence is longer, each of its remaining
 * documents is wrapped alone, and every wrapper document becomes a separate binding on the primary
 * output. AppendDA copies a document's root element under the wrapper. When the wrapper sits in an
 * unprefixed default namespace, AppendDA adds xmlns="" to the first no-namespace element it
 * copies, so that content stays out of the wrapper's namespace.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.DOMDecoratorAction;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** p:pack
 */
public class PackStepImpl extends AbstractAtomicStepBody {
    private static final QName OPT_WRAPPER = new QName("wrapper");

    private static final QName OPT_WRAPPER_PREFIX = new QName("wrapper-prefix");

    private static final QName OPT_WRAPPER_NAMESPACE = new QName("wrapper-namespace");


    @Override
    public void run(Environment environment) {
        List<Source> sources = getPrimaryInputPortSources(environment);

        List<Source> alternate = getInputPortSources("alternate", environment);

        QName wrapperNameDefault = getOptionValueAsQName(OPT_WRAPPER, environment);

        String wrapperPrefix = getOptionValue(OPT_WRAPPER_PREFIX, environment);
        String wrapperNamespace = getOptionValue(OPT_WRAPPER_NAMESPACE, environment);

        // The separate prefix and namespace options are combined with the wrapper QName to give
        // the final wrapper name.
        QName wrapperName = XProcSchemaUtil.buildQName(wrapperNameDefault, wrapperPrefix, wrapperNamespace);

        List<Binding> result = CollectionUtil.list();

        XMLBuilder xmlBuilder = getXMLBuilder();
        // The loop runs until both sequences are exhausted. For example, 3 sources and 1 alternate
        // give 3 wrappers: the first holds both documents, and the next two hold one source each.
        for (Iterator<Source> srcIt = sources.iterator(), altIt=alternate.iterator();
             (srcIt != null && srcIt.hasNext()) || (altIt != null && altIt.hasNext()); ) {
            // A new document is built on every pass, so no wrapper document is shared between
            // outputs.
            Document wrapperDoc = xmlBuilder.createDocument(null, null, null);
            Element wrapperElt = XMLUtil.createElement(wrapperDoc, wrapperName);
            wrapperDoc.appendChild(wrapperElt);

            // Within a wrapper, the primary document always comes before the alternate one.
            if (srcIt != null && srcIt.hasNext()) {
                Source source = srcIt.next();
                appendSource(source, wrapperElt);
            }
            if (altIt != null && altIt.hasNext()) {
                Source source = altIt.next();
                appendSource(source, wrapperElt);
            }

            Source resultSource = new Source(wrapperDoc);
            result.add(new InlineBinding(resultSource));
        }

        setPrimaryOutputPortBindings(result, environment);
    }




    // //////////////////////////////////////////////////////////////////
    // Private methods

    private void appendSource(Source source, Element wrapperElt) {
        Source domSource = getSourceAsDOMSource(source, false);
        Node node =  domSource.getNode();
        assert (node != null) : "<null> source node";
        // Only the root element is copied, so comments or processing instructions outside it are
        // not carried into the wrapper.
        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            node = ((Document)node).getDocumentElement();
        }

        // A document with no root element contributes nothing to the wrapper.
        if (node != null) {
            // Passing the wrapper element to the decorator makes copied nodes land under it.
            DOMDecorator domDecorator = new DOMDecorator(new AppendDA(wrapperElt), wrapperElt);
            domDecorator.decorate(node);
        }
    }


    // ///////////////////////////////////////////////////////////////////
    // Inner classes

    protected static final class AppendDA extends DOMDecoratorAction {
        // Wrapper
        private final QName wrapperEltName;

        /**
         * Set from the wrapper name, and cleared once a no-namespace element has received
         * xmlns="". Each appendSource call makes a new AppendDA, so the check starts again for
         * every document.
         */
        private boolean fixupNeeded;

        public AppendDA(Element wrapperElt) {
            wrapperEltName = XMLUtil.getQName(wrapperElt);
            fixupNeeded = testNamespaceFixupNeeded(wrapperEltName);
        }

        // Overridden methods:

        @Override
        public Node decorate(Node srcNode, Node targetParentNode, int position, boolean last) {
            if (fixupNeeded) {
                // An element in no namespace is copied with the false flag and returned, so its
                // children are added under the copy that carries the declaration.
                if (srcNode.getNodeType() == Node.ELEMENT_NODE) {
                    // For the first element node, add xmlns attribute
                    Element srcElt = (Element)srcNode;
                    QName qName = XMLUtil.getQName(srcElt);
                    if (XMLUtil.isInNoNamespace(qName)) {
                        Element fixedElt = (Element)XMLUtil.appendChildWithImport(targetParentNode, srcNode, false);
                        XMLUtil.setAttribute(fixedElt,
                                             new QName(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                                                       XMLConstants.XMLNS_ATTRIBUTE),
                                             "");
                        // Descendants of the fixed element inherit xmlns="", so after this point
                        // nodes are copied with no further checks.
                        fixupNeeded = false;
                        return fixedElt;
                    } else {
                        // An element that already has a namespace needs no fixup; it is copied
                        // with the true flag and null is returned.
                        XMLUtil.appendChildWithImport(targetParentNode, srcNode, true);
                        return null;
                    }
                } else {
                    // Do not stop copying if fixup is needed
                    return XMLUtil.appendChildWithImport(targetParentNode, srcNode, true);
                }
            } else {
                XMLUtil.appendChildWithImport(targetParentNode, srcNode, true);
                return null;
            }
            
        }

        /**
         * A fixup is needed only when the wrapper is in a namespace without a prefix, that is, as
         * the default namespace. For example, with {urn:w}wrapper and a source root <doc/>, the
         * copy becomes <doc xmlns=""/> so that doc does not fall into urn:w.
         */
        private boolean testNamespaceFixupNeeded(QName wrapperElt) {
            if (XMLUtil.isInNoNamespace(wrapperElt)) {
                return false;
            }
            String prefix = wrapperElt.getPrefix();
            if (!Util.isEmpty(prefix)) {
                return false;
            }
            return true;
        }
    }
}
