/*
 * Binds a GWT text area to an XForms control: edited text flows to the control's value, while
 * setValue, setReadonly and setFocus act directly on the text area.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.TextArea;

public class TextareaWidget extends GWTXFormsCoreWidget
   implements KeyUpHandler, ValueChangeHandler<String>
{
   private final TextArea textArea = new TextArea();

   public TextareaWidget(XFormsCoreControl control)
   {
      super(control);
      // Incremental controls push the text on every key release; otherwise only the text area's
      // value-change event, raised when an edit is committed, pushes it.
      if (control.isIncremental())
      {
         textArea.addKeyUpHandler(this);
      }
      else
      {
         textArea.addValueChangeHandler(this);
      }
      initXFormsWidget(textArea, true);
      addStyleName("xforms-textarea");
   }

   public void onKeyUp(KeyUpEvent event)
   {
      getXFormsControl().setValue(textArea.getText());
   }

   public void onValueChange(ValueChangeEvent<String> event)
   {
      if (event.getSource() == textArea)
      {
         getXFormsControl().setValue(textArea.getText());
      }
   }

   public void setReadonly(boolean readonly)
   {
      textArea.setReadOnly(readonly);
   }

   public void setValue(String value)
   {
      textArea.setText(value);
   }

   public boolean setFocus()
   {
      textArea.setFocus(true);
      return true;
   }
}
