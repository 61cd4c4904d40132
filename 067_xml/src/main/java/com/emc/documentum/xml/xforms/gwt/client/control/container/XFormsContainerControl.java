/*
 * Turns a container element's child elements into a tree of child controls and gathers their
 * widgets, along with the text between them, in document order. Each child element first goes to
 * the document's extension handler. If the handler returns nothing, the child is mapped by
 * namespace and local name to a built-in control class. An element that carries repeat-bind or
 * repeat-nodeset builds no children of its own; it builds a single embedded XFormsRepeat on the
 * same element. Subclasses must call processChildren before getXFormsWidgets, because the child
 * list is only assigned there.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.container;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsExtensionHandler;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.NonXFormsElement;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsGroup;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsSwitch;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsInput;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsOutput;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsRange;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsSecret;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsSelect;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsSelect1;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsSubmit;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsTextarea;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsTrigger;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsUpload;
import com.emc.documentum.xml.xforms.gwt.client.impl.TextImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.timepedia.exporter.client.NoExport;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public abstract class XFormsContainerControl extends XFormsControl {

    /**
     * Registers the new control with the parent's document; a control created with a null parent
     * is not registered here.
     */
    protected XFormsContainerControl(XFormsContainerControl parent, Element element) {
        super(parent, element);
        if (parent != null) {
            parent.getDocument().register(this);
        }
    }

    /**
     * Stays null until processChildren runs. XFormsRepeat overrides this to return its items.
     */
    public List<? extends XFormsControl> getChildren() {
        return children;
    }

    @Override
    public XSAnyType<?> getNodeType() {
        return null;
    }

    @Override
    public final XFormsContainerWidget getXFormsWidget() {
        return (XFormsContainerWidget) super.getXFormsWidget();
    }

    @Override
    public final boolean isIncremental() {
        return false;
    }

    @Override
    public boolean isRelevant() {
        return ((XFormsControl) getParent()).isRelevant();
    }

    @Override
    protected XFormsContainerWidget createWidget() {
        return getDocument().getUserInterfaceHandler().create(this);
    }

    /**
     * Builds a new list on each call. When an embedded repeat exists, this container's own child
     * list is empty, so the walk uses the repeat's items instead.
     */
    protected final List<XFormsWidgetOrText> getXFormsWidgets() {
        LinkedList<XFormsWidgetOrText> widgets = new LinkedList<XFormsWidgetOrText>();
        if (repeatControl == null) {
            collectWidgets(this, getChildren(), widgets);
        } else {
            collectWidgets(this, repeatControl.getChildren(), widgets);
        }
        return widgets;
    }

    /**
     * Creates the child controls, or an embedded repeat when the element
     * carries repeat attributes.
     */
    protected final void processChildren() {
        // Reassigned on every call. In the repeat branch the list stays empty, so getChildren
        // returns an empty list rather than null.
        children = new ArrayList<XFormsControl>();
        if (isRepeat()) {
            // The repeat shares this element; passing true makes it read repeat-prefixed
            // attributes and hand its widgets back to this container.
            repeatControl = new XFormsRepeat(this, getElement(), true);
        } else {
            for (Element childElement = DomUtils.getFirstChildElement(getElement());
                 childElement != null;
                 childElement = DomUtils.getNextSiblingElement(childElement)) {
                // A null result, such as an XForms element with an unmapped name, adds no child.
                XFormsControl childControl = createChildControl(childElement);
                if (childControl != null) {
                    children.add(childControl);
                }
            }
        }
    }

    /**
     * Adds each consecutive Text node that has data, starting at the given node and stopping at
     * the first node that is not Text, or at null. For example, the siblings "a", "", element, "b"
     * add only "a".
     */
    private void addTextNodes(Node nextSibling, List<XFormsWidgetOrText> widgets) {
        Node node = nextSibling;
        while (node instanceof Text) {
            String text = ((Text) node).getData();
            if (text.length() != 0) {
                widgets.add(new TextImpl(text));
            }
            node = node.getNextSibling();
        }
    }

    /**
     * Output order is: the text before the first child, then for each child its widget followed by
     * the text right after its element. A child with no widget that is a container is flattened in
     * place by recursion. A child with neither a widget nor children adds only its trailing text.
     */
    private void collectWidgets(
            XFormsControl container,
            List<? extends XFormsControl> children,
            List<XFormsWidgetOrText> widgets) {
        if (children.isEmpty()) {
            // With no children, the container's own leading text is added only if the container
            // has a widget to show it.
            if (container.getXFormsWidget() != null) {
                addTextNodes(container.getElement().getFirstChild(), widgets);
            }
        } else {
            // The leading text is read from the first child's DOM parent, not from the container's
            // element.
            Node parentNode = children.get(0).getElement().getParentNode();
            Node nextSibling = parentNode.getFirstChild();
            addTextNodes(nextSibling, widgets);
            for (XFormsControl child : children) {
                XFormsWidget widget = child.getXFormsWidget();
                if (widget != null) {
                    widgets.add(widget);
                } else if (child instanceof XFormsContainerControl) {
                    collectWidgets(child, ((XFormsContainerControl) child).getChildren(), widgets);
                }
                addTextNodes(child.getElement().getNextSibling(), widgets);
            }
        }
    }

    @NoExport
    private XFormsControl createChildControl(Element childElement) {
        // An extension handler that returns a non-null control overrides the built-in mapping for
        // that element.
        XFormsExtensionHandler extensionHandler = getDocument().getExtensionHandler();
        if (extensionHandler != null) {
            XFormsControl childControl = extensionHandler.createControl(this, childElement);
            if (childControl != null) {
                return childControl;
            }
        }
        // A foreign element becomes a NonXFormsElement rather than being dropped, so XForms
        // controls nested inside it are still reached.
        if (!"http://www.w3.org/2002/xforms".equals(childElement.getNamespaceURI())) {
            return new NonXFormsElement(this, childElement);
        }
        String localName = childElement.getLocalName();
        // The first letter narrows the string comparisons. For example, "select1" reaches case
        // 's', fails the secret and select checks, and matches SELECT1. A name with an unlisted
        // first letter, or one that matches nothing in its case, falls through to null.
        switch (localName.charAt(0)) {
            case 'g':
                if (GROUP.equals(localName)) {
                    return new XFormsGroup(this, childElement);
                }
                break;
            case 'i':
                if (INPUT.equals(localName)) {
                    return new XFormsInput(this, childElement);
                }
                break;
            case 'o':
                if (OUTPUT.equals(localName)) {
                    return new XFormsOutput(this, childElement);
                }
                break;
            case 'r':
                if (RANGE.equals(localName)) {
                    return new XFormsRange(this, childElement);
                } else if (localName.equals(REPEAT)) {
                    return new XFormsRepeat(this, childElement, false);
                }
                break;
            case 's':
                if (SECRET.equals(localName)) {
                    return new XFormsSecret(this, childElement);
                } else if (SELECT.equals(localName)) {
                    return new XFormsSelect(this, childElement);
                } else if (SELECT1.equals(localName)) {
                    return new XFormsSelect1(this, childElement);
                } else if (SUBMIT.equals(localName)) {
                    return new XFormsSubmit(this, childElement);
                } else if (SWITCH.equals(localName)) {
                    return new XFormsSwitch(this, childElement);
                }
                break;
            case 't':
                if (TRIGGER.equals(localName)) {
                    return new XFormsTrigger(this, childElement);
                } else if (localName.equals(TEXTAREA)) {
                    return new XFormsTextarea(this, childElement);
                }
                break;
            case 'u':
                if (localName.equals(UPLOAD)) {
                    return new XFormsUpload(this, childElement);
                }
                break;
        }
        return null;
    }

    /**
     * The answer is computed once and cached in repeating. The presence of repeat-bind alone
     * decides true; otherwise the presence of repeat-nodeset decides.
     */
    private boolean isRepeat() {
        if (repeating == null) {
            if (getRepeatAttribute(REPEAT_BIND) == null) {
                repeating = (getRepeatAttribute(REPEAT_NODESET) != null);
            } else {
                repeating = Boolean.TRUE;
            }
            if (repeating) {
                // A repeat item is never treated as repeating, so it cannot build another embedded
                // repeat on its element.
                if (this instanceof XFormsRepeatItem) {
                    repeating = Boolean.FALSE; // Never allow recursion.
                }
            }
        }
        return repeating;
    }

    private String getRepeatAttribute(String localName) {
        // Fall back to the attribute in the XForms namespace.
        String value = getElement().getAttributeNS(null, localName);
        if (value == null) {
            value = getElement().getAttributeNS("http://www.w3.org/2002/xforms", localName);
        }
        return value;
    }

    /**
     * Attribute names checked by isRepeat, followed by the local names of the XForms controls that
     * createChildControl maps.
     */
    private static final String REPEAT_NODESET = "repeat-nodeset";
    private static final String REPEAT_BIND = "repeat-bind";
    private static final String GROUP = "group";
    private static final String INPUT = "input";
    private static final String OUTPUT = "output";
    private static final String RANGE = "range";
    private static final String REPEAT = "repeat";
    private static final String SECRET = "secret";
    private static final String SELECT = "select";
    private static final String SELECT1 = "select1";
    private static final String SUBMIT = "submit";
    private static final String SWITCH = "switch";
    private static final String TEXTAREA = "textarea";
    private static final String TRIGGER = "trigger";
    private static final String UPLOAD = "upload";

    /**
     * Set only when isRepeat is true; a non-null value redirects widget collection to the repeat's
     * items.
     */
    private XFormsRepeat repeatControl;
    /**
     * Null means isRepeat has not run yet.
     */
    private Boolean repeating;
    /**
     * Null before processChildren.
     */
    private List<XFormsControl> children;

}
