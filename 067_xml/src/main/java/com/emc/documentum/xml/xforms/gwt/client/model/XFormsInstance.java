package com.emc.documentum.xml.xforms.gwt.client.model;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

import java.util.List;

import org.w3c.dom.Document;

/**
 * This interface represents an XForms Instance, which wraps an XML Document.
 */
public interface XFormsInstance extends XFormsObject
  {
  /**
   * @return the XML Document that is used by this Instance.
   */
  Document getInstanceDocument();

  /**
   * @return The collection of model items inside this instance.
   */
  List<? extends XFormsModelItem> getModelItems();
  }
