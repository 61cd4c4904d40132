/*
 * Writes the given markup into the document body, replacing its current content.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl;

import com.google.gwt.dom.client.Document;

class PageReplacerImpl {

  void setBody(String body) {
    Document.get().getBody().setInnerHTML(body);
  }
}
