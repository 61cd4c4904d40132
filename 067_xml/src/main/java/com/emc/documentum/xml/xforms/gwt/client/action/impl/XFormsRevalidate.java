package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

/**
 * The revalidate element implementation.
 */
class XFormsRevalidate extends AbstractXFormsAction {

  /**
   * Creates an instance.
   * 
   * @param parent
   *          the parent element.
   * @param element
   *          the DOM element.
   */
  XFormsRevalidate(XFormsObjectImpl parent, Element element) {
    super(parent, element);
  }

  /**
   * Revalidates the model returned by getModel each time the action is executed.
   */
  @Override
  public void executeAction() {
    getModel().revalidate();
  }
}
