/*
 * Inserts copies of origin nodes into XForms instance data when the action runs. With a bound node
 * set, the node chosen by at (by default the last one) is the anchor, and its parent receives the
 * copies before or after it. Without a set, the context element receives them before or after its
 * first child, or appended when it has none. Origin nodes come from the origin expression, or else
 * from the last bound node. They are deep-imported and inserted, and any that cannot be placed are
 * dropped. If anything was inserted, the deferred flags are set, xforms-insert is dispatched and
 * repeats are re-evaluated.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsInstanceImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The insert element implementation.
 */
class XFormsInsert extends AbstractXFormsAction implements HasAttrsNodeSet {

    private final static String AT_ATTR = "at";
    private final static String CONTEXT_ATTR = "context";
    private final static String ORIGIN_ATTR = "origin";
    private final static String POSITION_ATTR = "position";
    private final static String AFTER_VALUE = "after";
    private final static String BEFORE_VALUE = "before";

    /**
     * Guards initQueries so the queries and the position attribute are read only once, on the
     * first run.
     */
    private boolean initialized3;
    private XPathQuery originQuery;
    private XPathQuery atQuery;
    private XPathQuery contextQuery;

    /**
     * True only when position is exactly "before"; any other value, or none at all, inserts after.
     */
    private boolean insertBefore;

    /**
     * Creates an instance.
     * 
     * @param parent
     *            the parent element.
     * @param element
     *            the DOM element.
     */
    XFormsInsert(XFormsObjectImpl parent, Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        initQueries();

        // Resolves the context node: the context query's first result, or the inherited context.
        Node context = jsElement();

        XFormsAttrsNodeSet atts = XFormsAttrsNodeSet.process(this, context, false);

        List<? extends Node> context_nodes;
        XFormsModelImpl xforms_model;

        if (atts == null) {
            context_nodes = new ArrayList<Node>();
            xforms_model = getModel();
        } else {
            atts.refresh(-2);
            context_nodes = atts.getNodes();
            xforms_model = atts.getModel();
        }

        // With an empty node set the action goes on only if a context attribute exists and
        // selected an element, which then becomes the parent of the copies.
        if (context_nodes.isEmpty() && (contextQuery == null || !(context instanceof Element))) {
            return;
        }

        // Null means nothing to copy: there is neither an origin nor a bound node, or the origin
        // expression selected nothing.
        List<Node> origin_nodes = getOriginNodes(context, context_nodes);
        if (origin_nodes == null) {
            return;
        }

        Node insert_location = context;
        Node parent_node = context;

        if (!context_nodes.isEmpty()) {
            // getInsertCount is 1-based, hence the -1.
            insert_location = context_nodes.get(getInsertCount(context_nodes) - 1);
            parent_node = insert_location.getParentNode();
        }

        XFormsModelItemImpl parent_data = XFormsModelItemImpl.get(parent_node);
        // A readonly parent blocks the insert, while a parent with no model item is allowed.
        if (parent_data != null && parent_data.isReadonly()) {
            return;
        }

        // The copies are made for the anchor's document before any placement is decided.
        List<? extends Node> inserted_nodes = importNodes(origin_nodes, insert_location);

        Node target_node = insert_location;
        if (context_nodes.isEmpty()) {
            target_node = insert_location.getFirstChild();
            parent_node = insert_location;
        } else {
            parent_node = insert_location.getParentNode();
            // The list is cleared before insertNodes, so nothing is placed at an attribute or
            // document anchor.
            if ((insert_location instanceof Attr) || (insert_location instanceof Document)) {
                inserted_nodes.clear(); // clear inserted_nodes so the insert
                                        // event won't be dispatched
            }
        }

        if (!insertBefore) {
            // "After" is done as "before the next sibling". A null reference makes insertBefore
            // append, which covers an anchor that is the last child.
            target_node = (target_node == null) ? null : target_node.getNextSibling();
        }

        insertNodes(parent_node, inserted_nodes, target_node);

        // insertNodes removes every node it could not place, so an empty list here means nothing
        // changed.
        if (inserted_nodes.isEmpty()) {
            return;
        }

        xforms_model.setDeferredUpdateFlags(true);

        Map<String, Object> event_data = new HashMap<String, Object>();
        event_data.put("inserted-nodes", inserted_nodes);
        event_data.put("origin-nodes", origin_nodes);
        event_data.put("insert-location-node", insert_location);
        event_data.put("position", insertBefore ? "before" : "after");
        // The event goes to the instance that holds the anchor node.
        XFormsInstanceImpl instance = XFormsModelItemImpl.get(insert_location).getInstance();

        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_INSERT, instance, event_data);

        getModel().evaluateRepeats();
    }

    @Override
    public void onChange(XFormsAttrsNodeSet attrsSingleNode) {
        // nothing to do here
    }

    @SuppressWarnings("unchecked")
    private List<? extends Node> importNodes(List<? extends Node> origin_nodes, Node insert_location) {
        Document owner_document;

        if (insert_location instanceof Document) {
            owner_document = (Document) insert_location;
        } else {
            owner_document = insert_location.getOwnerDocument();
        }

        List<Node> imported_nodes = new ArrayList<Node>();

        for (Node origin_node : origin_nodes) {
            imported_nodes.add(owner_document.importNode(origin_node, true));
        }

        return imported_nodes;
    }

    private Node jsElement() {
        if (contextQuery == null) {
            return getContext();
        }

        try {
            return XFormsXPath.evaluate(contextQuery, getXPathContext(), null).getNodeSetValue().getFirst();
        } catch (XPathException e) {
            return null;
        }
    }

    /**
     * Returns a 1-based position in the node set. It is the last position when there is no at
     * expression or it gives NaN; otherwise it is at, rounded and clamped into 1..size. With 4
     * nodes, 2.5 gives 3 and -1 gives 1.
     */
    private int getInsertCount(List<? extends Node> context_nodes) {
        int context_size = context_nodes.size();

        if (atQuery == null) {
            return context_size;
        }

        double insert_count = XFormsXPath.evaluate(atQuery, getXPathContext(), context_nodes, 1).getNumberValue();

        if (Double.isNaN(insert_count)) {
            return context_size;
        }

        return Math.min(context_size, Math.max(1, ((int) Math.round(insert_count))));
    }

    private List<Node> getOriginNodes(Node context, List<? extends Node> context_nodes) {
        List<Node> potential_origin_nodes;

        // Without an origin expression the last bound node is copied. With no bound nodes there is
        // nothing to copy, so the method returns null.
        if (originQuery == null) {
            if (context_nodes.isEmpty()) {
                return null;
            }

            potential_origin_nodes = new ArrayList<Node>(1);
            potential_origin_nodes.add(context_nodes.get(context_nodes.size() - 1));
        } else {
            potential_origin_nodes = new ArrayList<Node>();
            // The origin expression is evaluated against the context node, not against the bound
            // node set.
            XFormsXPath.evaluateToNodeSet(originQuery, getXPathContext(), context, potential_origin_nodes);

            if (potential_origin_nodes.isEmpty()) {
                return null;
            }
        }

        return potential_origin_nodes;
    }

    private void initQueries() {
        if (!initialized3) {
            initialized3 = true;
            originQuery = getXPathQuery(ORIGIN_ATTR);
            atQuery = getXPathQuery(AT_ATTR);
            contextQuery = getXPathQuery(CONTEXT_ATTR);

            String position_attr = getAttribute(POSITION_ATTR);
            insertBefore = BEFORE_VALUE.equals(position_attr);
        }
    }

    /**
     * An attribute is set on an Element parent and dropped otherwise. Under a Document parent, a
     * node replaces the document element. Any other node goes before ref_node. A DOMException
     * drops the node, so afterwards the list holds only the nodes that were placed.
     */
    private void insertNodes(Node parent, List<? extends Node> nodes, Node ref_node) {
        // The instance is notified once, before any node is placed.
        XFormsModelItemImpl.get(parent).getInstance().onBeforeValueChange();

        for (Iterator<? extends Node> iter = nodes.iterator(); iter.hasNext();) {
            Node node = iter.next();
            try {
                if (node instanceof Attr) {
                    if (parent instanceof Element) {
                        Attr att = (Attr) node;
                        ((Element) parent).setAttributeNodeNS(att);
                    } else {
                        iter.remove();
                    }
                } else if (parent instanceof Document) {
                    Document doc = (Document) parent;
                    doc.removeChild(doc.getDocumentElement());
                    doc.appendChild(node);
                } else {
                    parent.insertBefore(node, ref_node);
                }
            } catch (DOMException e) {
                iter.remove();
            }
        }
    }
}
