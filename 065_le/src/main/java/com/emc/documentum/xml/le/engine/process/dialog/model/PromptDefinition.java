/*
 * Describes a prompt as DOM content plus a placement code from the constants below.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import org.w3c.dom.Element;

public interface PromptDefinition
{
   int POSITION_DECIDE = 0;
   int POSITION_TOP = 1;
   int POSITION_BOTTOM = 2;
   int POSITION_LEFT = 3;
   int POSITION_RIGHT = 4;

   int getPosition();

   Element getContent();
}
