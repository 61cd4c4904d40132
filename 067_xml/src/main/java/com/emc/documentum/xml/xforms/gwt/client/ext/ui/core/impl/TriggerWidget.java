/*
 * Shows an XForms trigger as a button, or as a link when appearance is minimal, and dispatches
 * DOM_ACTIVATE for the control when that widget is clicked. The label replaces the single-space
 * caption, while setValue and setReadonly have no effect.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.gwt.client.ui.Button;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

public class TriggerWidget extends GWTXFormsCoreWidget
   implements ClickHandler
{
   private static final String BASE_STYLE = "xforms-trigger";

   /**
    * Field initializers run after super(control) returns and before the constructor body, so
    * buildWidget can already read the control's appearance.
    */
   private final Widget widget = buildWidget();

   public TriggerWidget(XFormsCoreControl control)
   {
      super(control);
      initXFormsWidget(widget, false, false);
      addStyleName(BASE_STYLE);
   }

   public void onClick(ClickEvent event)
   {
      if (event.getSource() == widget)
      {
         XFormsEvent.dispatch(XFormsEvent.Name.DOM_ACTIVATE, getXFormsControl());
      }
   }

   public void setReadonly(boolean readonly) { }

   public void setValue(String value) { }

   public boolean setFocus()
   {
      if (widget instanceof Button)
      {
         ((Button) widget).setFocus(true);
      }
      // Reports true even for the minimal link, which is not given focus.
      return true;
   }

   @Override
   public void setLabel(XFormsLabel label)
   {
      if (widget instanceof HasText)
      {
         ((HasText) widget).setText(label.getValue());
      }
   }

   private Widget buildWidget()
   {
      final String appearance = getXFormsControl().getAttribute(XFormsControl.Attribute.APPEARANCE);
      if ("minimal".equals(appearance))
      {
         Anchor button = new Anchor(" ");
         button.addClickHandler(this);
         button.addFocusHandler(this);
         button.addStyleName("xforms-trigger-minimal");
         return button;
      }
      final Button button = new Button(" ");
      button.addClickHandler(this);
      button.addFocusHandler(this);
      return button;
   }
}
