/*
 * Expands expressions inside a template document. The template's DOM node is walked recursively
 * and edited in place. Each text, CDATA, comment and processing-instruction value, and each
 * attribute value, goes through the string expander. The expander evaluates every {expression}
 * with XPathUtil against the optional single source document, with the parameter map supplying
 * variables. More than one source document is reported as XC0068, and none gives a null context.
 * The edited template node is bound to the primary output with the template's public and system
 * identifiers.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;
import com.emc.documentum.xml.xproc.util.impl.XPathUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Standard step p:template: in the text, attribute values, comments and processing
 * instructions of the template document, each {expression} is replaced by the string value
 * of the XPath expression, evaluated with the source document (if any) as context and the
 * parameters as variables; "{{" and "}}" stand for single braces.
 */
public final class TemplateStepImpl extends AbstractAtomicStepBody {

    private static final String PORT_TEMPLATE = "template";

    @Override
    public void run(Environment env) {
        Source template = getInputPortSource(PORT_TEMPLATE, env);
        Source copy = getSourceAsDOMSource(template, true);
        List<Source> sources = getPrimaryInputPortSources(env);
        // The message carries the count, for example "3 documents on the source port".
        if (sources != null && sources.size() > 1) {
            dynamicError(XProcException.ERR_XC0068, sources.size() + " documents on the source port");
        }
        // A null or empty source list leaves the context null, so expressions are evaluated
        // without a context node.
        Node context = sources == null || sources.isEmpty() ? null
            : getSourceAsDOMSource(sources.get(0), false).getNode();
        Map<QName, String> parameters = getPrimaryParameterInputPortParameters(env);
        expand(copy.getNode(), context, parameters, env);
        setPrimaryOutputPortBinding(new InlineBinding(
            new Source(copy.getNode(), template.getPublicID(), template.getSystemID())), env);
    }

    /**
     * Character-like nodes have their value rewritten and return at once, since they have no
     * children. Elements have each attribute rewritten, using the element as the template node,
     * and then fall through to their children. Every other node type only recurses.
     */
    private void expand(Node node, Node context, Map<QName, String> parameters, Environment env) {
        switch (node.getNodeType()) {
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE:
                node.setNodeValue(expand(node.getNodeValue(), node, context, parameters, env));
                return;
            case Node.ELEMENT_NODE:
                NamedNodeMap attrs = node.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    Attr attr = (Attr) attrs.item(i);
                    attr.setValue(expand(attr.getValue(), node, context, parameters, env));
                }
                break;
            default:
                break;
        }
        // Rewriting values does not add or remove siblings, so the getNextSibling walk stays valid
        // while children are edited.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            expand(child, context, parameters, env);
        }
    }

    /**
     * The text with its expressions replaced; an unbalanced brace is an error (XC0067).
     */
    private String expand(String text, Node templateNode, Node context,
            Map<QName, String> parameters, Environment env) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        int length = text.length();
        while (i < length) {
            char ch = text.charAt(i);
            // Doubled braces are tested before single ones, so "a{{b}}c" yields "a{b}c" and no
            // expression is evaluated.
            if (ch == '{' && i + 1 < length && text.charAt(i + 1) == '{') {
                result.append('{');
                i += 2;
            } else if (ch == '}' && i + 1 < length && text.charAt(i + 1) == '}') {
                result.append('}');
                i += 2;
            } else if (ch == '}') {
                dynamicError(XProcException.ERR_XC0067, "Unbalanced '}' in: " + text);
            } else if (ch == '{') {
                // The closing index is searched for from the character after '{'.
                int end = findExpressionEnd(text, i + 1);
                if (end < 0) {
                    dynamicError(XProcException.ERR_XC0067, "Unbalanced '{' in: " + text);
                }
                String expr = text.substring(i + 1, end);
                // For text, comment and processing-instruction nodes, in-scope namespaces come
                // from the parent. If the parent is not an Element, such as a Document, the node
                // itself is used.
                Node nsNode = templateNode.getNodeType() == Node.ELEMENT_NODE ? templateNode
                    : templateNode.getParentNode();
                // Trace "x{1+1}y": at i=1, end=5 and expr is "1+1". Its string value "2" is
                // appended and i becomes 6, giving "x2y".
                result.append(XPathUtil.evaluateXPath(expr, context,
                    XMLUtil.getNamespaceContext(nsNode instanceof Element ? nsNode : templateNode),
                    parameters, 1, 1, getStep().getXPathVersion(), env, getStepContext(), false)
                    .getStringValue());
                i = end + 1;
            } else {
                result.append(ch);
                i++;
            }
        }
        return result.toString();
    }

    /** The index of the '}' closing an expression, skipping string literals; -1 if none. */
    private static int findExpressionEnd(String text, int start) {
        // A quote value of 0 means the scan is outside a string literal.
        char quote = 0;
        for (int i = start; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
            } else if (ch == '{') {
                // A '{' before the closing brace makes the expression unbalanced, so -1 is
                // returned and the caller reports XC0067.
                return -1;
            } else if (ch == '}') {
                return i;
            }
        }
        // Reaching the end of the text, even inside an open literal, leaves the expression
        // unclosed.
        return -1;
    }
}
