/*
 * Deletes nodes from XForms instance data when the action runs. A context node comes from the
 * context attribute's XPath or the inherited context. If the element has a bound node set, that
 * set supplies the candidates, and the at expression can narrow them to one node. Each candidate
 * that isn't readonly is removed from its DOM parent and unregistered from its instance, unless
 * its parent is the document node. The model's deferred update flags are then set. One
 * xforms-delete event goes to each affected instance, and repeats are re-evaluated. The XPath
 * queries are read lazily on the first execution.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.XFormsInstance;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The delete element implementation.
 */
class XFormsDelete extends AbstractXFormsAction implements HasAttrsNodeSet {

    private final static String AT_ATTR = "at";
    private final static String CONTEXT_ATTR = "context";

    /**
     * Guards initQueries so that the at and context queries are read from the element only once,
     * on the first run.
     */
    private boolean initialized2;
    private XPathQuery atQuery;
    private XPathQuery contextQuery;

    /**
     * Creates an instance.
     * 
     * @param parent
     *            the parent element.
     * @param element
     *            the DOM element.
     */
    XFormsDelete(XFormsObjectImpl parent, Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        // Must run before getTargetNode, which reads contextQuery.
        initQueries();

        Node context = getTargetNode();
        // A null result means the element has no node set binding, so the context node alone
        // becomes the delete target.
        XFormsAttrsNodeSet atts = XFormsAttrsNodeSet.process(this, context, false);

        XFormsModelImpl xforms_model;
        List<Node> current_nodes;

        if (atts == null) {
            // Without a context node there is nothing to delete.
            if (context == null) {
                return;
            }
            xforms_model = getModel();
            current_nodes = new ArrayList<Node>();
            current_nodes.add(context);
        } else {
            xforms_model = atts.getModel();
            // Re-evaluates the binding before its nodes are read, so the delete acts on the
            // current instance data.
            atts.refresh(-2);
            current_nodes = atts.getNodes();
            if (current_nodes.isEmpty()) {
                return;
            }
        }

        // Stays NaN when there is no at expression, and that NaN is what the event reports as
        // delete-location.
        double at = Double.NaN;

        if (atQuery != null) {
            double delete_index;
            if (atts == null) {
                // With only a context node, the at expression is evaluated against that single
                // node. With a bound set, it is evaluated over the whole node set.
                delete_index = XFormsXPath.evaluate(atQuery, getXPathContext(), current_nodes.get(0))
                    .getNumberValue();
            } else {
                delete_index = XFormsXPath.evaluate(atQuery, getXPathContext(), current_nodes, 1).getNumberValue();
            }

            if (Double.isNaN(delete_index)) {
                at = current_nodes.size(); // use the last node if "at" is invalid
            } else {
                // Rounds, then clamps into 1..size. With 3 nodes, 0.4 rounds to 0 and gives 1, 2.6
                // gives 3, and 7 gives 3.
                at = Math.max(1, Math.min(Math.round(delete_index), current_nodes.size()));
            }

            // at is 1-based, hence the -1. Only that node is deleted.
            current_nodes = Collections.singletonList(current_nodes.get((int) at - 1));
        }

        // A set, so an instance that loses several nodes still receives only one xforms-delete
        // event.
        Set<XFormsInstance> instances = new HashSet<XFormsInstance>();
        List<Node> deleted_nodes = new ArrayList<Node>();
        for (Node current_node : current_nodes) {
            XFormsModelItemImpl data = XFormsModelItemImpl.get(current_node);

            // Readonly nodes are skipped without notice; they are not removed and are not listed
            // in deleted-nodes.
            if (!data.isReadonly()) {
                data.onBeforeValueChange();

                instances.add(data.getInstance());
                Node instance_data = data.getInstanceDataNode();
                // A node whose parent is the document node is never removed, but the before and
                // after change notifications still fire for it.
                if (instance_data.getParentNode().getNodeType() != Node.DOCUMENT_NODE) {
                    removeNode(instance_data);
                    deleted_nodes.add(instance_data);
                    (data.getInstance()).unregister(data);
                }

                data.onAfterValueChange();
            }
        }

        // Set even when no node was actually removed, for example when every candidate was
        // readonly.
        xforms_model.setDeferredUpdateFlags(true);

        Map<String, Object> event_data = new HashMap<String, Object>();
        event_data.put("deleted-nodes", deleted_nodes);
        event_data.put("delete-location", at);
        for (XFormsInstance instance : instances) {
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_DELETE, instance, event_data);
        }

        getModel().evaluateRepeats();
    }

    /**
     * Attributes are not DOM children, so they are detached with removeAttributeNode, and only
     * when getParentNode returns an Element. Every other node type is removed with removeChild on
     * its parent.
     */
    private void removeNode(Node node) {

        if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            Node parent = node.getParentNode();
            if (parent instanceof Element) {
                ((Element) parent).removeAttributeNode((Attr) node);
            }
        } else {
            Node parent_node = node.getParentNode();
            parent_node.removeChild(node);
        }
    }

    @Override
    public void onChange(XFormsAttrsNodeSet attrsSingleNode) {
        // nothing to do here
    }

    /**
     * Returns the first node selected by the context query, or the inherited context when there is
     * no query. An XPath error yields null, which ends executeAction early unless a bound node set
     * exists.
     */
    private Node getTargetNode() {
        if (null == contextQuery) {
            return getContext();
        }

        try {
            return XFormsXPath.evaluate(contextQuery, getXPathContext(), null).getNodeSetValue().getFirst();
        } catch (XPathException e) {
            return null;
        }
    }

    private void initQueries() {
        if (!initialized2) {
            initialized2 = true;
            atQuery = getXPathQuery(AT_ATTR);
            contextQuery = getXPathQuery(CONTEXT_ATTR);
        }
    }
}
