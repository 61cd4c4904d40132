/*
 * Reuses the trigger widget, swapping "trigger" for "submit" in every style name, e.g.
 * xforms-trigger becomes xforms-submit.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;

public class SubmitWidget extends TriggerWidget
{
   public SubmitWidget(XFormsCoreControl control)
   {
      super(control);
      setStyleName(getStyleName().replaceAll("trigger", "submit"));
   }
}
