package com.google.gwt.xml.client.impl;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Lets DOM wrappers outside this package extend {@link DOMItem} and reach the
 * JavaScript object they wrap.
 */
public class DOMItemProxy extends DOMItem {

  protected DOMItemProxy(JavaScriptObject jso) {
    super(jso);
  }

  @Override
  public JavaScriptObject getJsObject() {
    return super.getJsObject();
  }
}
