/*
 * Keeps one XFormsRepeatItem per node of a node set and tracks a 1-based current index, where 0
 * means no current item. The index is mirrored into an element created from the model's default
 * instance document. The repeat works in one of two modes. A standalone repeat element reads plain
 * attributes, owns a widget, and toggles the selected state of its items. An embedded repeat,
 * flagged by prefixed, reads repeat-prefixed attributes and passes its widgets to the enclosing
 * container. evaluate re-reads the nodes and guesses the new index, and onChange reconciles the
 * items with the nodes. Index changes propagate up to the repeat that encloses this one.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeSet;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNonNegativeInteger;
import com.emc.documentum.xml.xs.gwt.client.derived.XSPositiveInteger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XFormsRepeat extends XFormsContainerControl implements HasAttrsNodeSet {

    private static final String REPEAT_PREFIX = "repeat-";
    private static final String NUMBER = "number";
    private static final String START_INDEX = "startindex";

    /**
     * Starts at object itself and walks up the parents, returning the nearest repeat item, or null
     * at the root.
     */
    public static XFormsRepeatItem getItem(XFormsObject object) {
        for (XFormsObject node = object; node != null; node = node.getParent()) {
            if (node instanceof XFormsRepeatItem) {
                return (XFormsRepeatItem) node;
            }
        }
        return null;
    }

    public XFormsRepeat(XFormsContainerControl parent, Element element, boolean embedded) {
        super(parent, element);
        this.prefixed = embedded;
        // Registers with the model before the node set exists; the node set is registered
        // separately below.
        getModel().register(this);
        Number startIndexNumber = readNumberAttribute(
                embedded ? REPEAT_PREFIX + START_INDEX : START_INDEX,
                new XSPositiveInteger());
        // A missing start index defaults to 1.
        this.startIndex = (startIndexNumber == null) ? 1 : startIndexNumber.intValue();
        this.number = readNumberAttribute(
                embedded ? REPEAT_PREFIX + NUMBER : NUMBER,
                new XSNonNegativeInteger());
        nodeSet = XFormsAttrsNodeSet.process(this, embedded ? REPEAT_PREFIX : null);
        getModel().register(nodeSet);
        if (!prefixed) {
            AbstractXFormsAction.processActions(this, element, null);
            initWidget(null, false);
        }

        // Set intial index.
        doSetIndex(startIndex, false);
        nodeSet.refresh(-1);
        // If the refresh left no items, setChildren still runs so the widget receives the
        // element's text content.
        if (itemList.isEmpty()) {
            setChildren();
        }
        this.xpathContext = getXPathContext();

        XFormsRepeatItem item = getItem();
        if (!prefixed && (item != null)) {
            item.getXFormsWidget().setSelected(true);
        }
    }

    /**
     * Index rules after re-reading the nodes: an empty set gives 0, and an index past the end is
     * clamped to the last node. If nodes were added, the index becomes the first position where
     * the lists differ: prev [a,b] and new [a,x,b] give 2, while new [a,b,c] gives 3. If nodes
     * were removed, the previously current node is searched for. With prev [a,b,c], index 3 and
     * new [a,c], the result is 2. If the current node is not found, or the size is unchanged, the
     * index stays as it was.
     */
    public void evaluate() {
        List<Node> prevNodes;
        List<Node> newNodes;
        if (nodeSet.getBind() == null) {
            // A snapshot is taken so the comparison below sees the nodes as they were before
            // refresh.
            prevNodes = new ArrayList<Node>(nodeSet.getNodes());
            nodeSet.refresh(-1);
            newNodes = nodeSet.getNodes();
        } else {
            // With a bind, the node set is not refreshed here; its query is evaluated into a new
            // list using the context captured in the constructor.
            prevNodes = nodeSet.getNodes();
            newNodes = new LinkedList<Node>();
            XFormsXPath.evaluateToNodeSet(nodeSet.getXPathQuery(),
                    xpathContext, getContext(), newNodes);
        }

        if (newNodes.isEmpty()) {
            doSetIndex(0, true);
        } else if (index > newNodes.size()) {
            doSetIndex(newNodes.size(), true);
        } else {
            // Try and guess new index.
            int delta = newNodes.size() - prevNodes.size();
            if (delta > 0) {
                ListIterator<Node> newIter = newNodes.listIterator();
                ListIterator<Node> prevIter = prevNodes.listIterator();
                for (int pos = 1, s = prevNodes.size(); pos <= s; pos++) {
                    if (!newIter.next().equals(prevIter.next())) {
                        int newIndex = -1;
                        doSetIndex(pos, true);
                        return;
                    }
                }
                // First part of array matched exactly, index
                // must be one past end of prevous list.
                doSetIndex(newNodes.size(), true);
            } else if (delta < 0) {
                // Index must have been on deleted node.
                // Use the node they were on to find
                // the new index.
                Node oldNode = prevNodes.get(index - 1);
                int pos = 1;
                for (Node newNode : newNodes) {
                    if (oldNode.equals(newNode)) {
                        doSetIndex(pos, true);
                        break;
                    }
                    pos++;
                }
            }
        }
    }

    /**
     * Resolves an id relative to the item of this repeat that encloses object. This repeat's own
     * id resolves to that item. An id that resolves to a nested repeat is looked up again within
     * that repeat, using the same object; if that lookup gives null, the nested repeat itself is
     * returned.
     */
    public XFormsObject get(XFormsObject object, String id) {
        XFormsObject result;
        XFormsRepeatItem unitRepeatItem = getCurrentItem(object);

        if (id.equals(getId())) {
            result = unitRepeatItem;
        } else {
            result = unitRepeatItem.get(id);
            if (result instanceof XFormsRepeat) {
                XFormsRepeat child = (XFormsRepeat) result;
                result = child.get(object, id);
                if (result == null) {
                    result = child; // Was not in this child repeat.
                }
            }
        }
        return result;
    }

    @Override
    public String getAttribute(XFormsControl.Attribute attr) {
        return null;
    }

    @Override
    public List<? extends XFormsControl> getChildren() {
        return itemList;
    }

    /**
     * Climbs past items that belong to other repeats until it finds one of this repeat's items. If
     * none encloses object, the item at the current index is used.
     */
    public XFormsRepeatItem getCurrentItem(XFormsObject object) {
        XFormsRepeatItem currentItem = getItem(object);
        while ((currentItem != null) && (currentItem.getRepeat() != this)) {
            // The repeat implicitly using the index of the current
            // repeat item, but it is a different repeat. We need
            // an item for this repeat - function of the repeat id.
            currentItem = getItem(currentItem.getParent());
        }
        return (currentItem == null) ? getItem() : currentItem; // Assume single depth.
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    public XFormsModelItemImpl getIndexInstanceNode() {
        return indexInstanceNode;
    }

    public final XFormsRepeatItem getItem() {
        // Maps the 1-based index to the list: index 1 returns itemList[0], and 0 or any value past
        // the end returns null.
        if ((index <= 0) || (index - 1) >= itemList.size()) {
            return null;
        } else {
            return itemList.get(index - 1);
        }
    }

    @Override
    public int getType() {
        return 931;
    }

    /**
     * The index field doubles as the loop counter here; it is saved and restored at the end, so
     * getItem is unreliable during this method. When number n is set, the window ends at
     * min(index-1+n, node count) and starts at max(end-n+1, 1). For example, 10 nodes with n=3 and
     * index=5 give positions 5..7.
     */
    @Override
    public void onChange(XFormsAttrsNodeSet set) {
        List<Node> nodes = set.getNodes();

        int size = 1;
        int end = nodes.size();
        if (number != null) {
            int n = number.intValue();
            end = Math.min(index - 1 + n, end);
            size = Math.max(end - n + 1, 1);
        }

        boolean changed = false;
        int savedIndex = index;
        index = size;
        // Appends one null for each position in the window. The list is temporarily longer than
        // needed, and the surplus is trimmed below.
        while (index <= end) {
            // Pre-populate the new list.
            itemList.add(null);
            index++;
        }
        // Captured after the padding, so the search below also scans the appended null slots.
        int itemListSize = itemList.size();
        index = size;
        while (index <= end) {
            int pos = index - size;
            Node currentNode = nodes.get(pos);
            XFormsRepeatItem item = itemList.get(pos);
            // Contexts are compared by identity. An existing item for this node that sits further
            // down is swapped into place and reused; only newly created items set changed.
            if ((item == null) || (item.getContext() != currentNode)) {
                boolean found = false;
                for (int j = pos + 1; j < itemListSize; j++) {
                    XFormsRepeatItem itemJ = itemList.get(j);
                    if ((itemJ != null) && (itemJ.getContext() == currentNode)) {
                        Collections.swap(itemList, j, pos);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // The displaced item is detached so it no longer takes part in the form.
                    item = new XFormsRepeatItem(this, currentNode, !prefixed);
                    XFormsRepeatItem oldItem = itemList.set(pos, item);
                    if (oldItem != null) {
                        oldItem.detach();
                    }
                    changed = true;
                }
            }
            index++;
        }

        // Remove any extra items from the end of the list.
        size = end - size + 1;
        // Everything past the reconciled positions is removed. The nulls added above are dropped
        // without counting as a change.
        for (int i = itemList.size() - 1; i >= size; i--) {
            XFormsRepeatItem unused = itemList.remove(i);
            if (unused != null) {
                changed = true;
                unused.detach();
            }
        }
        index = savedIndex;
        if (changed) {
            setChildren();
        }
    }

    /**
     * Returns to the start index, updating the model item, then re-evaluates the nodes, which can
     * clamp the index again.
     */
    public void reset() {
        doSetIndex(startIndex, true);
        evaluate();
    }

    /**
     * Clamps to the valid range and signals out-of-range requests. For example, with 4 nodes,
     * setIndex(9) dispatches xforms-scroll-last and sets the index to 4. A request equal to the
     * current index does nothing, even if it is out of range. Side effects run only when the
     * clamped index differs from the old one.
     */
    public void setIndex(int newPos) {
        // An event is dispatched as a side-effect.
        if (index != newPos) {
            // Non-trivial case.
            int oldPos = index;
            if (newPos <= 0) {
                XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SCROLL_FIRST, this);
                index = 1;
            } else {
                int size = nodeSet.getNodes().size();
                if (newPos > size) {
                    XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SCROLL_LAST, this);
                    index = size;
                } else {
                    index = newPos;
                }
            }

            // Update the indexInstanceNode if the index changed.
            if (oldPos != index) {
                indexInstanceNode.setValue(Integer.toString(index));
                XFormsRepeatItem parentItem = getItem(this);
                if (parentItem != null) {
                    // Makes the enclosing repeat's current item the one that contains this repeat.
                    parentItem.getRepeat().setIndex(parentItem.getIndex());
                }
                // The bounds check covers an old index that points past items already removed.
                // Embedded repeats never touch selection.
                if ((oldPos > 0) && (oldPos - 1) < itemList.size() && !prefixed) {
                    itemList.get(oldPos - 1).getXFormsWidget().setSelected(false);
                }
                XFormsRepeatItem currentItem = getItem();
                if ((currentItem != null) && !prefixed) {
                    currentItem.getXFormsWidget().setSelected(true);
                }
            }
        }
    }

    /**
     * Unlike setIndex, this method neither clamps nor dispatches events. update=true goes through
     * the model item's setValue; false writes the digits directly to the underlying DOM node. The
     * enclosing repeat is always updated with false.
     */
    private void doSetIndex(int newIndex, boolean update) {
        if (index != newIndex) {
            if (update) {
                indexInstanceNode.setValue(Integer.toString(newIndex));
            } else {
                indexInstanceNode.getInstanceDataNode().setTextContent(Integer.toString(newIndex));
            }
            int oldIndex = index;
            index = newIndex;
            XFormsRepeatItem parentItem = getItem(this);
            if (parentItem != null) {
                parentItem.getRepeat().doSetIndex(parentItem.getIndex(), false);
            }
            if ((oldIndex > 0) && (oldIndex - 1) < itemList.size() && !prefixed) {
                itemList.get(oldIndex - 1).getXFormsWidget().setSelected(false);
            }
            XFormsRepeatItem currentItem = getItem();
            if ((currentItem != null) && !prefixed) {
                currentItem.getXFormsWidget().setSelected(true);
            }
        }
    }

    private Number readNumberAttribute(String attrName, XSAnySimpleType<Number> type) {
        Attr attribute = getElement().getAttributeNode(attrName);
        // Returns null when the attribute is absent; otherwise the schema type parses the
        // attribute's value.
        return (attribute == null) ? null : type.getValue(attribute);
    }

    // An embedded repeat hands its widgets to the enclosing container.
    private void setChildren() {
        if (prefixed) {
            XFormsObjectImpl parent = getParent();
            // An embedded repeat directly under the document hands its widgets to the document
            // widget; otherwise they go to the parent container's widget, if it has one.
            if (parent == getDocument()) {
                getDocument().getXFormsDocumentWidget().setChildren(getXFormsWidgets());
            } else {
                XFormsContainerWidget widget = ((XFormsContainerControl) parent).getXFormsWidget();
                if (widget != null) {
                    widget.setChildren(getXFormsWidgets());
                }
            }
        } else {
            XFormsContainerWidget widget = getXFormsWidget();
            if (widget != null) {
                widget.setChildren(getXFormsWidgets());
            }
        }
    }

    /**
     * Also used as a scratch counter inside onChange.
     */
    int index; // Has default value as package private.
    /**
     * Holds one item per displayed position, in node order; an item's context is the node it
     * shows.
     */
    final List<XFormsRepeatItem> itemList = new ArrayList<XFormsRepeatItem>();
    private final boolean prefixed;
    private final int startIndex;
    /**
     * Null means all nodes are shown.
     */
    private final Number number;
    private final XFormsAttrsNodeSet nodeSet;
    /**
     * The index is mirrored as text in a new element created from the default model instance's
     * document.
     */
    private final XFormsModelItemImpl indexInstanceNode = XFormsModelItemImpl.get(
            (getModel().getInstance(null).getInstanceDocument().createElement("indexInstanceNode")));
    private final XPathContext xpathContext;
}
