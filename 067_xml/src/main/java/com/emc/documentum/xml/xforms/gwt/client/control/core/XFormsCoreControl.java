/*
 * Base for controls bound to one instance node. The constructor registers the control with its
 * document, processes its single-node binding and runs its actions, collecting hint actions along
 * the way. Values flow both ways: `onChange` pushes a changed bound value to the widget, and
 * `setValue` writes through the binding. The cached `value` field keeps repeated values from
 * reaching the widget again. A control is relevant only if its bound node and its parent are both
 * relevant.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core;

import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.XFormsActionRegistrationCallback;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHint;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsCoreWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class XFormsCoreControl extends XFormsControl implements HasAttrsSingleNode
{
  private static final String incrementalAttribute = "incremental";
  private static final String appearanceAttribute = "appearance";

  private List<XFormsHint> hints;

  private Boolean incrementalValue;

  private final AttrSingleNodeImpl attrsSingleNode;

  private String value;

  protected XFormsCoreControl(final XFormsContainerControl container, Element element)
  {
    super(container, element);
    getDocument().register(this);
    attrsSingleNode = AttrSingleNodeImpl.process(this);
    // The callback keeps only `XFormsHint` actions, in a list created on the first hint.
    AbstractXFormsAction.processActions(this, element, new XFormsActionRegistrationCallback() {
      public void register(AbstractXFormsAction action) {
        if (action instanceof XFormsHint) {
          if (hints == null) {
            hints = new ArrayList<XFormsHint>();
          }
          hints.add((XFormsHint) action);
        }
      }
    });
  }

  public abstract boolean checkDataBindingRestrictions(XSAnyType<?> type, Node node);

  public String getAttribute(Attribute attr)
  {
    // Only `APPEARANCE` maps to an element attribute; every other attribute gives null.
    return attr == Attribute.APPEARANCE ? getAttribute(appearanceAttribute) : null;
  }

  public final AttrsSingleNode getAttrsSingleNode()
  {
    return attrsSingleNode;
  }

  public final List<XFormsHint> getHints()
  {
    // Returns a shared empty list when there are no hints, and otherwise a read-only view of the
    // collected hints.
    if (hints == null) {
        return Collections.emptyList();
      }
    return Collections.unmodifiableList(hints);
  }

  public XSAnyType<?> getNodeType()
  {
    // Gives null both for an unbound control and for a binding with no instance node.
    if (attrsSingleNode == null) {
      return null;
    }
    XFormsModelItemImpl instanceNode = attrsSingleNode.getInstanceNode();
    return instanceNode == null ? null : instanceNode.getType();
  }

  public String getValue()
  {
    // Reads the current value from the binding rather than from the cached field.
    return attrsSingleNode.getValue();
  }

  public final XFormsCoreWidget getXFormsWidget()
  {
    return (XFormsCoreWidget)super.getXFormsWidget();
  }

  public boolean isIncremental()
  {
    // The attribute is parsed once and cached. A missing attribute gives false, and
    // `Boolean.valueOf` accepts only "true" in any letter case, so "yes" also gives false.
    if (incrementalValue == null) {
      String incremental = getAttribute(incrementalAttribute);
      if (incremental == null) {
        incrementalValue = Boolean.FALSE;
      }
      else {
        incrementalValue = Boolean.valueOf(incremental);
      }
    }
    return incrementalValue.booleanValue();
  }

  public final boolean isRelevant()
  {
    if (attrsSingleNode != null) {
      XFormsModelItemImpl modelItem = attrsSingleNode.getInstanceNode();
      if (modelItem == null || !modelItem.isRelevant()) {
        return false;
      }
    }
    // For a bound control, the node's relevance is checked first, then the parent control's.
    return  ((XFormsControl)getParent()).isRelevant();
  }

  public void onChange(AttrsSingleNode node)
  {
    String newValue = node.getValue();
    // `newValue` is dereferenced, so the binding must supply a non-null value. If the cached value
    // is "5" and the node still holds "5", the widget is not touched.
    if (!newValue.equals(value)) {
      value = newValue;
      getXFormsWidget().setValue(newValue);
    }
  }

  public final void setType(XSAnyType<?> type)
  {
    XFormsWidget widget = getXFormsWidget();
    // Before `initWidget` there is no widget, and the type is dropped.
    if (widget != null) {
      widget.setType(type);
    }
  }

  public void setValue(String value)
  {
    // Without a binding this throws `XFormsBindingException` with an error naming the element's
    // local name.
    if (attrsSingleNode == null) {
      String controlName = getElement().getLocalName();
      throw new XFormsBindingException(Locale.getErrors().missingSingleNodeBinding(controlName), this);
    }
    // Caching the value first means a later `onChange` carrying the same value does not push it to
    // the widget again.
    this.value = value;
    attrsSingleNode.setValue(value);
  }

  protected XFormsCoreWidget createWidget()
  {
    // The widget is built by the document's user interface handler.
    return getDocument().getUserInterfaceHandler().create(this);
  }

  protected final void initWidget(AttrsSingleNode node, boolean lazy)
  {
    super.initWidget(node, lazy);
    // After the widget exists, the cache is seeded from the binding. An empty value is not sent to
    // the widget, and a null value would fail on `length()`.
    if (node != null && getXFormsWidget() != null) {
      value = node.getValue();
      if (value.length() != 0) {
        getXFormsWidget().setValue(value);
      }
    }
  }
}
