/*
 * Keeps the ordered list of nodes selected by a nodeset XPath expression for its owner and tells
 * the owner when that list changes. refresh decides whether to re-evaluate; updateNodes rewrites
 * the list in place and reports whether any position differs. The XPath context is taken from the
 * owner on first use, and its referenced-nodes collection stays attached to references.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsBind;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

final class XFormsAttrNodeSet extends XFormsAttrsNodeSet {

    /**
     * Result list reused across refreshes; updated in place, never replaced.
     */
    private final List<Node> nodes = new ArrayList<Node>();
    private final XPathQuery query;
    private XPathContext xPathContext;
    private Node contextNode;

    XFormsAttrNodeSet(HasAttrsNodeSet node, Node context, String expression) {
        super((XFormsObjectImpl)node, context);
        this.query = getDocument().createXPathQuery(expression);
    }

    /**
     * Not bind-based, so there is no bind.
     */
    public XFormsBind getBind() {
        return null;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public XPathQuery getXPathQuery() {
        return query;
    }

    public void refresh(int changesMask) {

        boolean valueChanged = false;

        Node context = getContext();

        // -2 forces evaluation; references are neither created nor cleared, and only a missing
        // XPath context is fetched.
        if (changesMask == -2) {
            if (xPathContext == null) {
                xPathContext = getParentImpl().getXPathContext();
            }
            try {
                contextNode = context;
                valueChanged = updateNodes(nodes);
            } catch (XPathException e) {
                throw new XFormsBindingException(Locale.getErrors().illegalBindingExpression(
                        query.toString()), getParentImpl(), e);
            }
        } else {
            // First ordinary refresh: create references, attach them to the owner's XPath context
            // and evaluate unconditionally.
            if (references == null) {
                references = new FastList();
                xPathContext = getParentImpl().getXPathContext();
                xPathContext.setReferencedNodesCollection(references);
                valueChanged = true;
            } else {
                // Later refreshes re-evaluate only on a new context node or when shouldRefresh
                // says so.
                valueChanged = contextNode != context || shouldRefresh(changesMask);
            }
            if (valueChanged) {
                references.clear();
                contextNode = context;
                try {
                    valueChanged = updateNodes(nodes);
                } catch (XPathException e) {
                    throw new XFormsBindingException(Locale.getErrors().illegalBindingExpression(
                            query.toString()), getParentImpl(), e);
                }
            }
        }

        // The owner is notified only when the list actually changed.
        if (valueChanged) {
            ((HasAttrsNodeSet)getParentImpl()).onChange(this);
        }
    }

    /**
     * Overwrites positions in order, appends extra result nodes and trims leftovers, comparing
     * nodes by identity. Example: list [a,b,c] with result [a,d]: index 1 changes, the loop ends
     * with i at 1, and index 2 is removed, giving [a,d] and true.
     */
    private boolean updateNodes(List<Node> nodes) {
        NodeSet nodeSet = XFormsXPath.evaluate(query, xPathContext, contextNode).getNodeSetValue();
        Node node = nodeSet.getFirst();
        int i = -1;
        boolean valueChanged = false;
        int len = nodes.size();
        while (node != null) {
            // Result longer than the list: for [a] and result [a,b,c], i reaches 1, so b and c are
            // appended and true is returned.
            if (++i >= len) {
                // add remaining nodes from result nodes set to buffer and exit
                while (node != null) {
                    nodes.add(node);
                    node = nodeSet.getNext();
                }
                return true;
            }

            // set returns the old element, so a different node marks a change.
            valueChanged |= nodes.set(i, node) != node;
            node = nodeSet.getNext();
        }

        // remove excessive nodes from the list
        while (--len > i) {
            nodes.remove(len);
            valueChanged = true;
        }

        return valueChanged;
    }
    
}
