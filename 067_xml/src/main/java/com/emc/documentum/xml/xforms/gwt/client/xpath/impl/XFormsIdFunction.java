/*
 * Resolves IDs to elements. The first argument gives space-separated IDs, either as a string or as
 * the string values of a node-set joined by spaces. Each ID is looked up with getElementById in
 * the document of each anchor node. Anchors come from an optional node-set second argument,
 * otherwise from the context node's enclosing xforms instance element or its document. A found
 * element is kept only if it lies at or under its anchor, and the result list stays in document
 * order through appending or sorted insertion.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNodeSetFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NodeComparator;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NodeSetSortFunction;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class XFormsIdFunction implements XPathNodeSetFunction
{
    public Iterable<Node> execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        final ArrayList<Node> list = new ArrayList<Node>();

        List<Node> anchors = new ArrayList<Node>();
        // type 1: node-set result
        if (arguments.length > 1 && arguments[1].getType() == XPathResult.NODESET)
        {
            NodeSet nodeSet = arguments[1].getNodeSetValue();
            Node node = nodeSet.getFirst();
            while (node != null)
            {
                anchors.add(node);
                node = nodeSet.getNext();
            }
        }
        // With no node-set second argument, or an empty one, the context node's nearest xforms
        // instance ancestor is the anchor, else the context node's document (instance data is a
        // document of its own).
        if (anchors.isEmpty())
        {
            Node node = xpathContext.getNode();
            Node instance = DomUtils.getAncestorElementNS(
                    node, "http://www.w3.org/2002/xforms", "instance");
            anchors.add(instance != null ? instance
                    : node instanceof Document ? node : node.getOwnerDocument());
        }

        // Every ID is looked up under every anchor, so two anchors and three IDs mean six lookups.
        List<String> ids = StringUtils.splitAtSpaces(toIdText(arguments));
        for (Node docNode : anchors)
        {
            for (String id : ids)
            {
                addElementById(docNode, id, list);
            }
        }

        return list;
    }

    private void addElementById(Node node, String id, List<Node> list)
    {
        Document doc = null;
        if (node instanceof Document)
            doc = (Document) node;
        else
            doc = node.getOwnerDocument();

        // getElementById searches the whole document, which is why the ancestor check below is
        // needed.
        Element element = doc.getElementById(id);
        if (element != null)
        {
            // An element with the ID outside the anchor's subtree, for example in a different
            // instance element of the same document, is dropped.
            if (DomUtils.isOrHasAncestor(element, node))
            {
                Comparator<Node> comparator = NodeComparator.getInstance();
                // When the element sorts after the last entry it is simply appended, which covers
                // IDs that arrive in document order; otherwise it goes through sorted insertion.
                if (list.isEmpty() || comparator.compare(element, list.get(list.size() - 1)) > 0)
                    list.add(element);
                else
                    NodeSetSortFunction.insertSorted(element, list.listIterator(), NodeComparator.getInstance());
            }
        }
    }

    private String toIdText(XPathResult[] arguments)
    {
        String value;
        // type 1: node-set result
        if (arguments[0].getType() == XPathResult.NODESET)
        {
            NodeSet nodeSet = arguments[0].getNodeSetValue();
            Node node = nodeSet.getFirst();
            StringBuilder sb = new StringBuilder();
            while (node != null)
            {
                // A space follows each node's string value so adjacent values stay separate; nodes
                // "a" and "b" give "a b ".
                sb.append(XPathUtils.getStringValue(node)).append(' ');
                node = nodeSet.getNext();
            }
            value = sb.toString();
        }
        else
        {
            value = arguments[0].getStringValue();
        }
        return value;
    }
}
