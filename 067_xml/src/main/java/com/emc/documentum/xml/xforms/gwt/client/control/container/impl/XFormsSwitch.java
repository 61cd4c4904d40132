/*
 * Builds a switch from its element by creating an `XFormsSwitchCase` for each XForms `case` child,
 * in document order. The first case with `selected` true wins; otherwise the first case is chosen,
 * and with no cases nothing is selected. The switch keeps the selected case, and `setSelected`
 * deselects the previous case before storing the new one, so at most one case is selected through
 * it. Its relevance combines the bound node's relevance with the inherited check.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.container.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class XFormsSwitch extends XFormsContainerControl implements HasAttrsSingleNode
{
  private static final String selectedAttribute = "selected";
  private static final String caseElementName = "case";

  private XFormsSwitchCase selected;
  private final AttrSingleNodeImpl attrsSingleNode;
  private final List<XFormsContainerControl> cases;

  public XFormsSwitch(XFormsContainerControl container, Element element)
  {
    super(container, element);
    this.cases = new ArrayList<XFormsContainerControl>();
    // The binding is processed before the cases are built, and it is passed to `initWidget` later.
    attrsSingleNode = AttrSingleNodeImpl.process(this);
    AbstractXFormsAction.processActions(this, element, null);
    // The namespace-qualified lookup finds only `case` elements in the XForms namespace.
    Element caseElement = DomUtils.getFirstChildElementNS(element, "http://www.w3.org/2002/xforms", caseElementName);
    XFormsSwitchCase firstCase = null;
    XFormsSwitchCase selectedCase = null;
    while (caseElement != null) {
      XFormsSwitchCase caseControl = new XFormsSwitchCase(this, caseElement);
      cases.add(caseControl);
      if (firstCase == null) {
        // Remember the first case as fallback selection
        firstCase = caseControl;
      }
      // `parseBoolean` accepts only "true" in any letter case, so a missing or other value counts
      // as false. For cases A, B selected="true" and C selected="TRUE", B is chosen.
      if (Boolean.parseBoolean(getAttribute(caseElement, selectedAttribute))) {
        // Select the first selected case, no matter how many other cases were selected
        if (selectedCase == null) {
          selectedCase = caseControl;
        }
      }
      caseElement = DomUtils.getNextSiblingElementWithSameName(caseElement);
    }
    if (selectedCase != null) {
      // `selected` is still null here, so nothing is deselected. The case flag is set directly
      // rather than through `select()`, so no select or enable events fire during construction.
      setSelected(selectedCase);
      selectedCase.selected = true;
    }
    else if (firstCase != null) {
      setSelected(firstCase);
      firstCase.selected = true;
    }
    // The widget is created only after all cases exist, so their widgets can be collected as
    // children.
    initWidget(attrsSingleNode, false);
    List<XFormsWidget> caseWidgets = new ArrayList<XFormsWidget>();
    for (XFormsContainerControl caseControl : cases) {
      caseWidgets.add(caseControl.getXFormsWidget());
    }
    getXFormsWidget().setChildren(caseWidgets);
    if (selected != null) {
      // The selected case's widget is marked after the children are attached.
      selected.getXFormsWidget().setSelected(true);
    }
  }

  public String getAttribute(Attribute attr)
  {
    return null;
  }

  public AttrSingleNodeImpl getAttrsSingleNode()
  {
    return attrsSingleNode;
  }

  public List<? extends XFormsControl> getChildren()
  {
    return cases;
  }

  public int getType()
  {
    return 921;
  }

  /**
   * A bound switch whose instance node is missing or not relevant is not relevant. An unbound
   * switch defers to the inherited check.
   */
  public boolean isRelevant()
  {
    if (attrsSingleNode != null) {
      XFormsModelItemImpl modelItem = attrsSingleNode.getInstanceNode();
      if (modelItem == null || !modelItem.isRelevant()) {
        return false;
      }
    }
    return super.isRelevant();
  }

  public void onChange(AttrsSingleNode node)
  {
    // no impl
  }

  public void setType(XSAnyType<?> type)
  {
    // intentionally empty
  }

  /**
   * Passing the current case does nothing. Otherwise the previous case's `deselect` runs first,
   * dispatching its deselect and disable events.
   */
  final void setSelected(XFormsSwitchCase aCase)
  {
    if (aCase != selected) {
      if (selected != null) {
        selected.deselect();
      }
      selected = aCase;
    }
  }
}
