package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

/**
 * The reset element implementation.
 */
class XFormsReset extends AbstractXFormsAction {

  /**
   * Creates an instance.
   * 
   * @param parent
   *          the parent element.
   * @param element
   *          the DOM element.
   */
  XFormsReset(XFormsObjectImpl parent, Element element) {
    super(parent, element);
  }

  /**
   * Resets through the reset event dispatched to the model instead of a direct call, so handlers
   * of that event run.
   */
  @Override
  public void executeAction() {
    XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_RESET, getModel());
  }
}
