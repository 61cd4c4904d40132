/*
 * Every overload ends in the ten-argument evaluateXPath, which picks a query factory, compiles the
 * expression for the given XPath version, wraps the context node, namespace context and variable
 * bindings in an XPathContext, and executes the query against the environment. The shorter
 * overloads pass no variable bindings and a context position and size of 1, so the expression sees
 * its context node as item 1 of 1.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.impl.api.xpath.XPathContext;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQuery;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Evaluates XPath expressions with the processor's XPath query factory. In the processor's
 * context (processorContext true) the in-scope options of the environment are visible as
 * variables; in a step's own context they are not.
 */
public final class XPathUtil {

    private XPathUtil() {
    }

    public static XPathResult evaluateXPath(String xpath, Source domSource,
            ExtendedNamespaceContext namespaceContext, String xpathVersion,
            Environment environment, StepContext context, boolean processorContext) {
        // A null source gives a null context node rather than an error.
        Node node = domSource == null ? null : domSource.getNode();
        return evaluateXPath(xpath, node, namespaceContext, null, 1, 1, xpathVersion, environment,
            context, processorContext);
    }

    public static XPathResult evaluateXPath(String xpath, Node contextNode,
            ExtendedNamespaceContext namespaceContext, String xpathVersion,
            Environment environment, StepContext context, boolean processorContext) {
        return evaluateXPath(xpath, contextNode, namespaceContext, null, 1, 1, xpathVersion,
            environment, context, processorContext);
    }

    public static XPathResult evaluateXPath(String xpath, Node contextNode,
            ExtendedNamespaceContext namespaceContext, Map<QName, String> variableBindings,
            int contextPosition, int contextSize, String xpathVersion, Environment environment,
            StepContext context, boolean processorContext) {
        // The factory comes from the step context when there is one; with no context, or a context
        // that yields none, a new FormulaXPathQueryFactory is created for this single evaluation.
        XPathQueryFactory factory = context == null ? null
            : StepContextUtil.getXPathQueryFactory(context);
        if (factory == null) {
            factory = new FormulaXPathQueryFactory();
        }
        XPathQuery query = factory.newXPathQuery(xpath, xpathVersion);
        // A null namespace context is replaced with the empty one, so the XPathContext never
        // receives null.
        XPathContext xpathContext = new XPathContext(contextNode,
            namespaceContext == null ? XMLUtil.EMPTY_NAMESPACE_CONTEXT : namespaceContext,
            variableBindings, contextPosition, contextSize);
        // The step context always chooses the factory, but it reaches execution only when
        // processorContext is true; otherwise the query runs with null even though its factory
        // came from that context.
        return query.execute(xpathContext, environment, processorContext ? context : null);
    }
}
