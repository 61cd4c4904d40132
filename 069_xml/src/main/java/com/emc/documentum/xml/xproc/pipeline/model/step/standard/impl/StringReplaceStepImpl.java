/*
 * Runs the string-replace step on the primary input, read as a DOM source. It gathers the nodes
 * that the match option selects. If there are any, a DOMDecorator driven by a StringReplaceDA
 * builds the result, and each match gets the string value of the replace expression. With no
 * match, the input node passes through as it is. The result is bound to the primary output port
 * under the input's public and system identifiers.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.DOMDecorator;

import java.util.Iterator;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * Standard step p:string-replace: each node the match pattern matches is replaced by the
 * string value of the replace expression, evaluated with that node as context.
 */
public class StringReplaceStepImpl extends AbstractAtomicStepBody {

    private static final QName OPT_MATCH = new QName("match");
    private static final QName OPT_REPLACE = new QName("replace");

    @Override
    public void run(Environment env) {
        Source src = getPrimaryInputPortSource(env);
        Source domSrc = getSourceAsDOMSource(src, false);

        String matchPattern = getOptionValue(OPT_MATCH, env);
        String replace = getOptionValue(OPT_REPLACE, env);
        // The replace expression has its own namespace context, read from the replace option
        // rather than from match, so its prefixes resolve as declared for that option.
        ExtendedNamespaceContext replaceNamespaceContext = getOptionNamespaceContext(OPT_REPLACE, env);
        Iterator<Node> matchingNodes = getMatchingNodesSeq(domSrc, matchPattern, true,
                getOptionNamespaceContext(OPT_MATCH, env), env);

        Node result;
        // A null or empty iterator means nothing matched, so no decorator is built and the input
        // node is reused.
        if (matchingNodes != null && matchingNodes.hasNext()) {
            StringReplaceDA replaceDA = new StringReplaceDA(matchingNodes, replace,
                replaceNamespaceContext, env) {
                @Override
                protected String getReplacement(Node matchingNode) {
                    // The expression is evaluated once per matching node, with that node as its
                    // context.
                    return evaluateXPathAsStringStepContext(matchingNode, getReplace(),
                        getNamespaceContext(), getEnvironment());
                }
            };
            DOMDecorator decorator = new DOMDecorator(replaceDA, getXMLBuilder());
            result = decorator.decorate(domSrc.getNode());
        } else {
            result = domSrc.getNode();
        }

        // A new Source wraps the result node but keeps the input's public and system identifiers.
        src = new Source(result, src.getPublicID(), src.getSystemID());
        setPrimaryOutputPortBinding(new InlineBinding(src), env);
    }
}
