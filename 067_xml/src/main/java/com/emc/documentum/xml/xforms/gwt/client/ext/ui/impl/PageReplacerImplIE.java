package com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl;

import com.google.gwt.dom.client.BodyElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.Node;
import com.google.gwt.user.client.ui.UIObject;

import java.util.ArrayList;
import java.util.List;

/**
 * IE variant that hides the iframes other than the history frame and
 * keeps the blank ones in the body after it is reset.
 */
class PageReplacerImplIE extends PageReplacerImpl {

  @Override
  void setBody(String body) {
    // Iframes are collected before setInnerHTML discards the body's children. All except the
    // history frame are hidden. The history frame and the hidden ones whose src is exactly
    // "javascript:''" are re-appended afterwards.
    BodyElement bodyElement = Document.get().getBody();
    Node child = bodyElement.getFirstChild();
    List<IFrameElement> frameList = new ArrayList<IFrameElement>();
    while (child != null) {
      if (Element.is(child)) {
        Element childElem = Element.as(child);
        if ("iframe".equalsIgnoreCase(childElem.getTagName())) {
          if (!"__gwt_historyFrame".equals(childElem.getId())) {
            IFrameElement frame = IFrameElement.as(childElem);
            UIObject.setVisible(frame, false);
            if ("javascript:''".equals(frame.getSrc())) {
              frameList.add(frame);
            }
          } else {
            frameList.add(IFrameElement.as(childElem));
          }
        }
      }
      child = child.getNextSibling();
    }
    
    bodyElement.setInnerHTML(body);
    for (IFrameElement frame : frameList) {
      bodyElement.appendChild(frame);
    }
  }
}
