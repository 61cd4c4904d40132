/*
 * One item of a repeat, tied to a single context node. The constructor registers the item with
 * that node's model item and processes actions. When asked to initialize, it also builds a widget
 * and marks that widget non-relevant if the node is not relevant. It then processes the child
 * controls and hands their widgets to its own. Listener methods pass through to the owning repeat,
 * so all items share the repeat's listener list. `add` indexes children by id for `get`, and
 * `detach` releases the model registrations of the whole subtree.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsNodeBinding;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class XFormsRepeatItem extends XFormsContainerControl
{
  private final XFormsRepeat repeat;

  private Map<String,XFormsObject> itemsById;
  private final Node context;

  /**
   * The superclass gets the repeat's element, so `getElement()` and the action processing below
   * read the repeat's own element. With `initialize` false no widget is built, but children are
   * still processed.
   */
  XFormsRepeatItem(XFormsRepeat repeat, Node context, boolean initialize)
  {
    super(repeat, repeat.getElement());
    this.repeat = repeat;
    this.context = context;

    XFormsModelItemImpl modelItem = XFormsModelItemImpl.get(context);
    // Registration with the node's model item is paired with the `unregister` call in `detach`.
    modelItem.register(this);

    AbstractXFormsAction.processActions(this, getElement(), null);
    if (initialize) {
      initWidget(null, false);
      // A non-relevant node leaves the new widget marked non-relevant from the start.
      if (!modelItem.isRelevant()) {
        modelItem.setRelevant(false);
        getXFormsWidget().setRelevant(false);
      }
    }
    processChildren();
    if (initialize) {
      // This must follow `processChildren`, because the child widgets only exist once the children
      // are processed.
      getXFormsWidget().setChildren(getXFormsWidgets());
    }
  }

  /**
   * Objects without an id are not indexed. A repeated id replaces the earlier entry. The map is
   * created on the first id.
   */
  public void add(XFormsObject xFormsObject)
  {
    String id = xFormsObject.getId();
    if (id != null) {
      if (itemsById == null) {
        itemsById = new HashMap<String,XFormsObject>();
      }
      itemsById.put(id, xFormsObject);
    }
  }

  public void addEventListener(XFormsEventListener listener)
  {
    repeat.addEventListener(listener);
  }

  public String getAttribute(Attribute attr)
  {
    return null;
  }

  public Node getContext()
  {
    return context;
  }

  public List<XFormsEventListener> getEventListeners()
  {
    return repeat.getEventListeners();
  }

  /**
   * Returns a 1-based position, so the third entry of `itemList` gives 3. An item not in the list
   * (`indexOf` gives -1) falls back to the repeat's current `index`.
   */
  public int getIndex()
  {
    int index = repeat.itemList.indexOf(this);
    return index < 0 ? repeat.index : index + 1;
  }

  public XFormsRepeat getRepeat()
  {
    return repeat;
  }

  public int getType()
  {
    return 932;
  }

  public void onXFormsEvent(XFormsEvent event)
  {
    // the target check ensures that the event directly concerns this item, and not a sub-item.
    if (event.getTarget() == this) {
      super.onXFormsEvent(event);
      XFormsEvent.Name eventName = event.getName();
      // Enable and disable events toggle widget relevance. The null checks cover items built with
      // `initialize` false, which have no widget.
      if (eventName == XFormsEvent.Name.XFORMS_ENABLED) {
        if (getXFormsWidget() != null) {
          getXFormsWidget().setRelevant(true);
        }
      }
      else if (eventName == XFormsEvent.Name.XFORMS_DISABLED) {
        if (getXFormsWidget() != null) {
          getXFormsWidget().setRelevant(false);
        }
      }
    }
  }

  public void removeEventListener(XFormsEventListener listener)
  {
    repeat.removeEventListener(listener);
  }

  void detach()
  {
    detach(getChildren());
  }

  /**
   * Returns null when no child with an id has been added or the id is unknown.
   */
  XFormsObject get(String id)
  {
    return itemsById == null ? null : itemsById.get(id);
  }

  /**
   * Walks the subtree depth first and unregisters each single-node binding from the model of the
   * control that holds it. Container controls are recursed into, so nested bindings are released
   * too.
   */
  private void detach(List<? extends XFormsControl> children)
  {
    XFormsModelItemImpl.get(context).unregister(this);
    for (XFormsControl control : children) {
      if (control instanceof HasAttrsSingleNode) {
        AttrsSingleNode attrsSingleNode = ((HasAttrsSingleNode) control).getAttrsSingleNode();
        XFormsModelImpl model = control.getModel();
        if (attrsSingleNode != null) {
          // The binding is cast to `XFormsAttrsNodeBinding` before it is unregistered.
          model.unregister((XFormsAttrsNodeBinding) attrsSingleNode);
        }
      }
      if (control instanceof XFormsContainerControl) {
        XFormsContainerControl containerControl = (XFormsContainerControl) control;
        detach(containerControl.getChildren());
      }
    }
  }
}
