/*
 * Date box that writes its value to an XForms control as a yyyy-MM-dd string, showing dates in the
 * format the document's GWT UI handler supplies and picking them with a year selector.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.XFormsGWTUIHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.datepicker.client.DateBox;

import java.util.Date;

public class XFormsDateBox extends DateBox
   implements ValueChangeHandler<Date>, ChangeHandler
{
   private static DateTimeFormat isoFormat;

   private final XFormsCoreControl control;

   public XFormsDateBox(XFormsCoreControl control)
   {
      super(new DatePickerWithYearSelector(), null,
            ((XFormsGWTUIHandler) control.getDocument().getUserInterfaceHandler()).getDateBoxFormat());
      this.control = control;
      addValueChangeHandler(this);

      getTextBox().addChangeHandler(this);
   }

   public void onValueChange(ValueChangeEvent<Date> event)
   {
      control.setValue(getIsoFormat().format(event.getValue()));
   }

   /**
    * Built on first use and shared by every instance.
    */
   static synchronized DateTimeFormat getIsoFormat()
   {
      if (isoFormat == null)
      {
         isoFormat = DateTimeFormat.getFormat("yyyy-MM-dd");
      }
      return isoFormat;
   }

   public void onChange(ChangeEvent event)
   {
      // When the text yields no date, the raw text becomes the control value so the input is not
      // lost; valid dates arrive through onValueChange.
      if (getValue() == null)
      {
         control.setValue(getTextBox().getText());
      }
   }
}
