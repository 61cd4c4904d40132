package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.List;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Finds the nodes of a tree that an XSLT 1.0 match pattern matches. A node matches a
 * pattern alternative if it is selected by the alternative taken as a path from some
 * ancestor: an absolute alternative ("/", "/a/b") from the root, a relative one ("a/b",
 * "@x", "text()") as "//" + alternative, an id() or key() alternative as it is. The nodes
 * are returned in document order, attributes after their element.
 */
public class XSLTPatternMatcher {

    public IterableIterator<Node> getMatchingNodes(String pattern, Node node, String xpathVersion,
            ExtendedNamespaceContext namespaceContext, StepContext context, Environment environment) {
        Node root = node;
        while (root.getParentNode() != null) {
            root = root.getParentNode();
        }
        Set<Node> matched = CollectionUtil.set();
        for (String alternative : splitAlternatives(pattern)) {
            String alt = alternative.trim();
            String expr;
            if (alt.startsWith("/") || alt.startsWith("id(") || alt.startsWith("key(")) {
                expr = alt;
            } else {
                expr = "//" + alt;
            }
            XPathResult result = XPathUtil.evaluateXPath(expr, root, namespaceContext, xpathVersion,
                environment, context, false);
            for (Node n : result.getNodeSetValue()) {
                matched.add(n);
            }
        }
        List<Node> ordered = CollectionUtil.list();
        collect(root, matched, ordered);
        return new IteratorAdapter(ordered);
    }

    private static void collect(Node node, Set<Node> matched, List<Node> ordered) {
        if (matched.contains(node)) {
            ordered.add(node);
        }
        NamedNodeMap attrs = node.getAttributes();
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr attr = (Attr) attrs.item(i);
                if (matched.contains(attr)) {
                    ordered.add(attr);
                }
            }
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            collect(child, matched, ordered);
        }
    }

    /** The alternatives of "a | b", leaving '|' inside predicates and strings alone. */
    private static List<String> splitAlternatives(String pattern) {
        List<String> result = CollectionUtil.list();
        int depth = 0;
        char quote = 0;
        int start = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
            } else if (ch == '[' || ch == '(') {
                depth++;
            } else if (ch == ']' || ch == ')') {
                depth--;
            } else if (ch == '|' && depth == 0) {
                result.add(pattern.substring(start, i));
                start = i + 1;
            }
        }
        result.add(pattern.substring(start));
        return result;
    }

    private static final class IteratorAdapter extends AbstractIterableIteratorImpl<Node> {
        private final List<Node> nodes;
        private int index;

        IteratorAdapter(List<Node> nodes) {
            this.nodes = nodes;
        }

        protected Node findFirst() {
            return nodes.isEmpty() ? null : nodes.get(0);
        }

        protected Node findNext(Node current) {
            index++;
            return index < nodes.size() ? nodes.get(index) : null;
        }
    }
}
