/*
 * Dialog title whose content is a DOM element.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import org.w3c.dom.Element;

public interface Title
{
   Element getContent();
}
