/*
 * Wraps each document of the input sequence in a new wrapper element and outputs one document per
 * wrapper. When group-adjacent gives an XPath expression, consecutive documents whose values are
 * equal share one wrapper. An empty input yields a single empty wrapper. The run loop tracks the
 * current wrapper and the last grouping value. It uses the helpers to build wrappers, evaluate the
 * expression with XPath context position and size, compare values, and copy content in.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;
import com.emc.documentum.xml.xproc.util.impl.Util;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XPathUtil;
import com.emc.documentum.xml.xproc.util.impl.XProcSchemaUtil;

import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Calumet standard step wrap-sequence implementation.
 * 
 */
public final class WrapSequenceStepImpl extends PackStepImpl {

    private final static QName OPT_WRAPPER = new QName("wrapper");
    private final static QName OPT_WRAPPER_PREFIX = new QName("wrapper-prefix");
    private final static QName OPT_WRAPPER_NAMESPACE = new QName("wrapper-namespace");
    private final static QName OPT_GROUP_ADJACENT = new QName("group-adjacent");

    @Override
    public void run(Environment environment) {
        List<Source> sources = getPrimaryInputPortSources(environment);
        QName wrapperNameDefault = getOptionValueAsQName(OPT_WRAPPER, environment);
        String wrapperPrefix = getOptionValue(OPT_WRAPPER_PREFIX, environment);
        String wrapperNamespace = getOptionValue(OPT_WRAPPER_NAMESPACE, environment);
        // The wrapper option's QName is combined with the optional wrapper-prefix and
        // wrapper-namespace options.
        QName wrapperName = XProcSchemaUtil.buildQName(wrapperNameDefault, wrapperPrefix,
                wrapperNamespace);
        List<Binding> result = CollectionUtil.list();
        
        Option groupAdjacentXPathOption = getOption(OPT_GROUP_ADJACENT);
        String groupAdjacentXPath = getOptionValue(groupAdjacentXPathOption, environment);
        ExtendedNamespaceContext groupAdjacentNamespaceContext =
            getOptionNamespaceContext(groupAdjacentXPathOption, environment);
        
        Iterator<Source> srcIt = sources.iterator();
        Element wrapperElt = null;
        XPathResult lastValue = null;
        
        int contextSize = sources.size();
        // The XPath context position is 1-based and the size is the whole sequence. For three
        // documents, positions run 1, 2, 3 with size 3.
        int contextPosition = 1;
    
        // iterate over input source sequence
        if (srcIt == null || !srcIt.hasNext()) {
            // iterator with no items: yield a wrapper with no children
            wrapperElt = newWrapperElement(wrapperName);
            Source resultSource = new Source(wrapperElt.getOwnerDocument());
            result.add(new InlineBinding(resultSource));
        } else { // iterator with one or more items
            while (srcIt.hasNext()) {
                Source source = srcIt.next();
                // With no expression, newValue stays null like lastValue. Every document after the
                // first is then grouped, so all inputs share one wrapper.
                XPathResult newValue = Util.isEmpty(groupAdjacentXPath) ? lastValue
                        : evaluateGroupAdjacentXPath(source, groupAdjacentXPath,
                            groupAdjacentNamespaceContext, environment, getStepContext(),
                            contextPosition, contextSize);
                // A null wrapperElt forces a new wrapper for the first document. For example,
                // values a, a, b give two wrappers, holding two documents and one.
                boolean groupAdjacent = wrapperElt != null && isSameValue(lastValue, newValue);
                lastValue = newValue;
                if (!groupAdjacent) {
                    // start a new wrapper
                    wrapperElt = newWrapperElement(wrapperName);
                }
                wrapSource(source, wrapperElt);
                // A wrapper is added to the output once, when it is created. Grouped documents
                // that follow are appended to that same wrapper element.
                if (!groupAdjacent) {
                    Source resultSource = new Source(wrapperElt.getOwnerDocument());
                    result.add(new InlineBinding(resultSource));
                }
                contextPosition++;
            }
        }
        
        // set iteration result to primary output port
        setPrimaryOutputPortBindings(result, environment);
    }

    /**
     * Each wrapper gets its own new document, which has the wrapper as its root.
     */
    private Element newWrapperElement(QName wrapperEltName) {
        XMLBuilder xmlBuilder = getXMLBuilder();
        Document wrapperDoc = xmlBuilder.createDocument(null, null, null);
        Element wrapperElt = XMLUtil.createElement(wrapperDoc, wrapperEltName);
        wrapperDoc.appendChild(wrapperElt);
        return wrapperElt;
    }
    
    /**
     * Two nulls count as equal. Otherwise equality rests on XPathResult.equals.
     */
    private boolean isSameValue(Object lastValue, Object newValue) {
        if (lastValue == null) {
            return newValue == null;
        } else {
            return lastValue.equals(newValue);
        }
    }

    private XPathResult evaluateGroupAdjacentXPath(Source source, String groupAdjacentXPath,
            ExtendedNamespaceContext xpathNamespaceContext, Environment environment,
            StepContext context, int contextPosition, int contextSize) {
        // The source is converted to DOM so the expression can be evaluated against its node.
        Source domSource = getSourceAsDOMSource(source, false);
        return XPathUtil.evaluateXPath(groupAdjacentXPath, domSource.getNode(),
                xpathNamespaceContext, null, contextPosition, contextSize, getStep()
                        .getXPathVersion(), environment, context, false);
    }

    /**
     * Copies the source's content under the wrapper through a DOMDecorator that appends to
     * wrapperElt.
     */
    private void wrapSource(Source source, Element wrapperElt) {
        Source domSource = getSourceAsDOMSource(source, false);
        Node node = domSource.getNode();
        assert node != null : "<null> source node";
        // A document node is replaced by its root element, so the wrapper gets the root element
        // and not the document.
        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            // append document root element
            node = ((Document) node).getDocumentElement();
        }
        // A document without a root element adds nothing to the wrapper.
        if (node != null) {
            DOMDecorator domDecorator = new DOMDecorator(new AppendDA(wrapperElt), wrapperElt);
            domDecorator.decorate(node);
        }
    }

}
