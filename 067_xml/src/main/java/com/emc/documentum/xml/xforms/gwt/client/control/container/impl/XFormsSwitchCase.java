/*
 * One case of a switch, which builds its own widget and child controls at construction. The
 * `selected` flag is set directly by the switch during its construction, or later through `select`
 * and `deselect`. `select` fires a select event, enables nested groups and switches, and asks the
 * parent switch to record it, which deselects the previous case. A case is relevant only while
 * selected.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;

import java.util.List;

import org.w3c.dom.Element;

public class XFormsSwitchCase extends XFormsContainerControl
{
  /**
   * This flag is package-private so `XFormsSwitch` can set it during construction without
   * dispatching events.
   */
  boolean selected;

  protected XFormsSwitchCase(XFormsSwitch anXFormsSwitch, Element element)
  {
    super(anXFormsSwitch, element);
    AbstractXFormsAction.processActions(this, element, null);
    initWidget(null, false);
    processChildren();
    getXFormsWidget().setChildren(getXFormsWidgets());
  }

  public String getAttribute(Attribute attr)
  {
    return null;
  }

  public int getType()
  {
    return 922;
  }

  public boolean isRelevant()
  {
    // A case is only relevant while it is the selected one.
    return selected && super.isRelevant();
  }

  public void select()
  {
    // The flag is set before the select event, so handlers already see this case as selected and
    // relevant.
    selected = true;
    XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SELECT, this);
    dispatchToNestedContainers(XFormsEvent.Name.XFORMS_ENABLED);
    XFormsSwitch parentSwitch = (XFormsSwitch) getParent();
    // The parent switch deselects the previously selected case. If this case is already the
    // current one, the parent does nothing.
    parentSwitch.setSelected(this);
    getXFormsWidget().setSelected(true);
  }

  void deselect()
  {
    // The deselect event fires before the flag is cleared, so handlers still see the case as
    // selected.
    XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_DESELECT, this);
    selected = false;
    dispatchToNestedContainers(XFormsEvent.Name.XFORMS_DISABLED);
    getXFormsWidget().setSelected(false);
  }

  /**
   * Only direct children that are groups or switches receive the event. Other controls and deeper
   * descendants are not targeted here.
   */
  private void dispatchToNestedContainers(XFormsEvent.Name eventName)
  {
    List<? extends XFormsControl> children = getChildren();
    for (XFormsControl child : children) {
      if (child instanceof XFormsGroup || child instanceof XFormsSwitch) {
        XFormsEvent.dispatch(eventName, child);
      }
    }
  }
}
