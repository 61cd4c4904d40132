/*
 * Immutable title wrapping one DOM element, returned as is by getContent.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.Title;

import org.w3c.dom.Element;

public class TitleImpl implements Title
{
   private final Element titleElement;

   public TitleImpl(Element titleElement)
   {
      this.titleElement = titleElement;
   }

   public Element getContent()
   {
      return this.titleElement;
   }
}
