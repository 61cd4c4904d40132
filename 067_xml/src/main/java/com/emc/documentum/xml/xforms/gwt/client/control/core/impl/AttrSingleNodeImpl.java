/*
 * Base of single-node bindings that tie an owning form object to one instance node, either through
 * a bind id or a ref expression, chosen by process or processAction. Subclasses supply init and
 * maybeRefresh to find the current model item; refresh compares it with currentItem, moves the
 * model-item registration, dispatches XForms state events to the owner and keeps its widget's
 * relevance in step. The cached value and node are shared with subclasses, which set node during
 * evaluation. Each subclass constructor calls initialize last, once the fields init needs are set.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Node;

public abstract class AttrSingleNodeImpl extends XFormsAttrsNodeBinding
        implements XFormsEventListener, AttrsSingleNode {

    /**
     * Also used by AttrSingleNodeBind in its error message.
     */
    static final String ATTR_NAME_BIND = "bind";
    private static final String ATTR_NAME_REF = "ref";

    /**
     * Instance node currently bound, or null; written by subclasses in init and maybeRefresh and
     * read by getValue and the restriction check.
     */
    Node node;

    /**
     * Model item from the last init or refresh, null when nothing is bound; refresh compares
     * against it to decide which events to fire.
     */
    private XFormsModelItemImpl currentItem;
    /**
     * Cached text of node; null means it must be read again.
     */
    private String value;
    /**
     * True when the binding should register and resolve at construction; process passes true,
     * processAction passes false.
     */
    private final boolean bind;
    /**
     * True when the owner is an XFormsControl; only then are model-item registration, type updates
     * and widget changes done.
     */
    private final boolean relevant;

    /**
     * A bind attribute wins over ref when both are present; with neither, null is returned and the
     * owner has no single-node binding.
     */
    public static <T extends XFormsObjectImpl & HasAttrsSingleNode> AttrSingleNodeImpl process(T parent) {

        String bindName = parent.getAttribute(ATTR_NAME_BIND);
        if (bindName != null) {
            return new AttrSingleNodeBind(parent, bindName, true);
        }

        String refExpr = parent.getAttribute(ATTR_NAME_REF);
        if (refExpr != null) {
            return new AttrSingleNodeRef(parent, refExpr, true);
        }

        return null;
    }

    /**
     * Same choice as process, but the binding is built with the init flag off, so it is neither
     * registered with the model nor resolved at construction.
     */
    public static AttrSingleNodeImpl processAction(AbstractXFormsAction parent) {

        String bindName = parent.getAttribute(ATTR_NAME_BIND);
        if (bindName != null) {
            return new AttrSingleNodeBind(parent, bindName, false);
        }

        String refExpr = parent.getAttribute(ATTR_NAME_REF);
        if (refExpr != null) {
            return new AttrSingleNodeRef(parent, refExpr, false);
        }

        return null;
    }

    AttrSingleNodeImpl(XFormsObjectImpl parentImpl, boolean bind) {
        super(parentImpl);

        this.relevant = parentImpl instanceof XFormsControl;
        this.bind = bind;
    }

    public final XFormsModelItemImpl getInstanceNode() {
        return currentItem;
    }

    public Node getNode() {
        return node;
    }

    public HasAttrsSingleNode getParent() {
        return (HasAttrsSingleNode) getParentImpl();
    }

    /**
     * Returns an empty string when unbound; otherwise the text content is cached and read again
     * only after a reset or when the model item reports a changed value.
     */
    public String getValue() {
        if (node == null) {
            return "";
        }
        if (value == null || currentItem.isValueChanged()) {
            value = node.getTextContent();
        }
        return value;
    }

    public void onXFormsEvent(XFormsEvent e) {

        if (e.getTarget() != getParentImpl()) {
            return;
        }

        XFormsEvent.Name eventName = e.getName();

        // Value changes go to the owner; for controls the other events set widget state, while
        // required and optional events have no widget effect here.
        if (eventName == XFormsEvent.Name.XFORMS_VALUE_CHANGED) {
            ((HasAttrsSingleNode) getParentImpl()).onChange(this);
        } else if (relevant) {
            XFormsWidget xfw = ((XFormsControl) getParentImpl()).getXFormsWidget();
            // A control without a widget has nothing to update.
            if (xfw == null) {
                return;
            }
            if (eventName == XFormsEvent.Name.XFORMS_VALID) {
                xfw.setValid(true);
            } else if (eventName == XFormsEvent.Name.XFORMS_INVALID) {
                xfw.setValid(false);
            } else if (eventName == XFormsEvent.Name.XFORMS_DISABLED) {
                xfw.setRelevant(false);
            } else if (eventName == XFormsEvent.Name.XFORMS_ENABLED) {
                xfw.setRelevant(true);
            } else if (eventName == XFormsEvent.Name.XFORMS_READONLY) {
                xfw.setReadonly(true);
            } else if (eventName == XFormsEvent.Name.XFORMS_READWRITE) {
                xfw.setReadonly(false);
            }
        }
    }

    /**
     * Four cases, found by comparing the item found now with currentItem: same item, lost item,
     * first item, or a different item. Each case but the first ends by revalidating and notifying
     * the owner.
     */
    public void refresh(int changesMask) {

        XFormsModelItemImpl item = maybeRefresh(changesMask);

        // Same item: only a changed value is reported, and the trailing notification below is
        // skipped.
        if (item == currentItem) {
            if (item != null && item.isValueChanged()) {
                onChange();
                ((HasAttrsSingleNode) getParentImpl()).onChange(this);
            }
            return;
        }

        // Lost binding; currentItem is non-null here, since equal items returned above.
        if (item == null) {
            if (relevant) {
                currentItem.unregister(this);
            }
            // DISABLED is sent only if the item's relevance had been announced, so a disable
            // always follows an announced relevance.
            if (currentItem.isNotifiedRelevant()) {
                // currentItem is cleared before dispatching, so handlers see the owner as unbound.
                currentItem = null;
                XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_DISABLED, getParentImpl());
                setWidgetRelevant(false);
            } else {
                currentItem = null;
            }
        } else if (currentItem == null) {
            if (relevant) {
                item.register(this);
            }

            currentItem = item;

            if (relevant) {
                XFormsControl control = (XFormsControl) getParentImpl();
                XSAnyType type = item.getType();
                // The type is pushed only to core controls and only when the item has one.
                if (type != null && control instanceof XFormsCoreControl) {
                    ((XFormsCoreControl)control).setType(type);
                }
            }

            if (item.isNotifiedRelevant()) {
                XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_ENABLED, getParentImpl());
                XFormsEvent.dispatch(item.isValid()
                        ? XFormsEvent.Name.XFORMS_VALID : XFormsEvent.Name.XFORMS_INVALID, getParentImpl());
                XFormsEvent.dispatch(item.isReadonly()
                        ? XFormsEvent.Name.XFORMS_READONLY : XFormsEvent.Name.XFORMS_READWRITE,
                        getParentImpl());
                XFormsEvent.dispatch(item.isRequired()
                        ? XFormsEvent.Name.XFORMS_REQUIRED : XFormsEvent.Name.XFORMS_OPTIONAL,
                        getParentImpl());
                setWidgetRelevant(true);
            }

        } else {
            // Rebinding to another item: registration moves from the old item to the new one.
            if (relevant) {
                currentItem.unregister(this);
                item.register(this);
            }

            // Old item states are captured before currentItem is replaced so each can be compared
            // with the new item.
            final boolean isRelevant = currentItem.isRelevant();
            final boolean isNotifiedRelevant = currentItem.isNotifiedRelevant();
            final boolean isValid = currentItem.isValid();
            final boolean isReadonly = currentItem.isReadonly();
            final boolean isRequired = currentItem.isRequired();
            final XSAnyType type = currentItem.getType();
            currentItem = item;


            if (relevant) {
                XSAnyType newType = item.getType();
                // Null-safe type comparison; for example an old type with a new null type still
                // calls setType(null).
                if ((newType == null ? type != null : !newType.equals(type))) {
                    XFormsControl control = (XFormsControl) getParentImpl();
                    if (control instanceof XFormsCoreControl) {
                        ((XFormsCoreControl)control).setType(newType);
                    }
                }
            }

            if (item.isRelevant() == isRelevant) {
                // relevance unchanged, but the widget may still show the old notified state
                if (item.isRelevant() != isNotifiedRelevant) {
                    // Here !isNotifiedRelevant equals item.isRelevant(), so the widget ends up
                    // matching the new item without an event.
                    setWidgetRelevant(!isNotifiedRelevant);
                }
            } else {
                // Example: old item relevant, new one not relevant dispatches XFORMS_DISABLED and
                // hides the widget.
                XFormsEvent.dispatch(isRelevant ? XFormsEvent.Name.XFORMS_DISABLED : XFormsEvent.Name.XFORMS_ENABLED, getParentImpl());
                setWidgetRelevant(!isRelevant);
            }

            // Each event names the new state, derived from the old one: an old valid item means
            // the new one is invalid.
            if (item.isValid() != isValid) {
                // check validity even if relevance changed
                XFormsEvent.dispatch(isValid ? XFormsEvent.Name.XFORMS_INVALID : XFormsEvent.Name.XFORMS_VALID, getParentImpl());
            }
            if (item.isReadonly() != isReadonly) {
                // check readonly even if relevance changed
                XFormsEvent.dispatch(isReadonly ? XFormsEvent.Name.XFORMS_READWRITE : XFormsEvent.Name.XFORMS_READONLY, getParentImpl());
            }
            if (item.isRequired() != isRequired) {
                // check required even if relevance changed
                XFormsEvent.dispatch(isRequired ? XFormsEvent.Name.XFORMS_OPTIONAL : XFormsEvent.Name.XFORMS_REQUIRED, getParentImpl());
            }
        }

        // Revalidates the binding against the control's type restrictions, then tells the owner.
        onChange();
        ((HasAttrsSingleNode) getParentImpl()).onChange(this);
    }

    /**
     * Does nothing when unbound. The cache is cleared so the next getValue reads the node again,
     * and the write runs between the document's enterHandler and leaveHandler calls.
     */
    public void setValue(String value) {
        if (currentItem != null) {
            getDocument().enterHandler();
            this.value = null;
            currentItem.setValue(value);
            getDocument().leaveHandler();
        }
    }

    public abstract AttrSingleNodeImpl copy(XFormsObjectImpl parentImpl);

    abstract String getExpression();

    abstract XFormsModelItemImpl init();

    abstract XFormsModelItemImpl maybeRefresh(int changesMask);

    /**
     * Registers with the model, finds the first item via init, and for controls registers with
     * that item before checking restrictions; no state events are dispatched here.
     */
    final void initialize() {
        if (bind) {
            getModel().register(this);
            currentItem = init();
            if (currentItem != null) {
                if (relevant) {
                    currentItem.register(this);
                }
                onChange();
            }
        }
    }

    /**
     * Exposes the init flag so copies keep it.
     */
    final boolean isShouldInitialize() {
        return bind;
    }

    /**
     * Clears the cached value, then for core controls checks the item's type and node against the
     * control's binding restrictions. A failure throws: with no type and a node holding a child
     * element it is a simple-content error, otherwise a restriction error naming the type, or an
     * empty name when there is no type.
     */
    private void onChange() {
        value = null;
        if (currentItem != null && getParentImpl() instanceof XFormsCoreControl) {
            XSAnyType type = currentItem.getType();
            XFormsCoreControl control = (XFormsCoreControl)getParentImpl();
            if (!control.checkDataBindingRestrictions(type, node)) {
                String name = getParentImpl().getElement().getLocalName();
                String typeName;
                if (type == null) {
                    if (DomUtils.getFirstChildElement(node) != null) {
                        throw new XFormsBindingException( Locale.getErrors().simpleContentRestriction(name), getParentImpl());
                    }
                    typeName = "";
                } else {
                    typeName = type.getName();
                }
                throw new XFormsBindingException(
                        Locale.getErrors().dataBindingRestriction(name, typeName), getParentImpl());
            }
        }
    }

    /**
     * Only controls with a widget are affected; the parameter shadows the field of the same name.
     */
    private void setWidgetRelevant(boolean relevant) {
        if (this.relevant) {
            XFormsWidget widget = ((XFormsControl)getParentImpl()).getXFormsWidget();
            if (widget != null) {
                widget.setRelevant(relevant);
            }
        }
    }

}
