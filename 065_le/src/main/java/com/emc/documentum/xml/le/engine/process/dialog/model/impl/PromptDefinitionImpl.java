/*
 * Immutable prompt holding DOM content and a position code; the code is stored without checking it
 * against the POSITION_ constants.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;

import org.w3c.dom.Element;

public class PromptDefinitionImpl implements PromptDefinition
{
   private final Element content;
   private final int position;

   public PromptDefinitionImpl(Element content, int position)
   {
      this.content = content;
      this.position = position;
   }

   /**
    * Getters are final, so subclasses cannot change what is reported.
    */
   public final Element getContent()
   {
      return this.content;
   }

   public final int getPosition()
   {
      return this.position;
   }
}
