/*
 * Wraps a text box that edits the time of day of a Date. Typed text is parsed lazily in getValue
 * against the date of the current value, or today, and a good parse is reformatted into the box;
 * setValue goes the other way. text caches the last formatted string so unchanged input is not
 * reparsed. Focus decides whether invalid text is kept, and text changes become Date value-change
 * events only once a handler has registered.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.TextBox;

import java.util.Date;

class TimeBox extends Composite implements HasValue<Date>
{
   /**
    * Built lazily through the synchronized getters and shared by every TimeBox.
    */
   private static DateTimeFormat hourFormat;
   private static DateTimeFormat minuteFormat;
   private static DateTimeFormat secondFormat;
   private static DateTimeFormat millisFormat;
   private static DateTimeFormat zoneFormat;
   private boolean focused;
   private boolean valueChangeHandlerAdded;

   private String text = "";
   private final TextBox textBox = new TextBox();
   private Date value;

   public TimeBox()
   {
      initWidget(textBox);
      Handler handler = new Handler();
      textBox.addFocusHandler(handler);
      textBox.addBlurHandler(handler);
      textBox.setMaxLength(21);
      textBox.addValueChangeHandler(handler);
   }

   public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Date> handler)
   {
      if (!valueChangeHandlerAdded)
      {
         // From now on, text box changes are forwarded as value change events
         valueChangeHandlerAdded = true;
      }
      return addHandler(handler, ValueChangeEvent.getType());
   }

   public TextBox getTextBox()
   {
      return textBox;
   }

   public Date getValue()
   {
      String tbValue = textBox.getText();
      if (!text.equals(tbValue))
      {
         Date parsedDate = parse(tbValue);
         if (parsedDate == null)
         {
            // While focused, invalid text stays for the user to correct; after blur it reverts to
            // the last good text. Either way the value becomes null.
            if (!focused)
            {
               textBox.setText(text);
            }
            value = null;
         }
         else
         {
            value = parsedDate;
            text = format(parsedDate);
            textBox.setText(text);
         }
      }
      return value;
   }

   public void setValue(Date value)
   {
      setValue(value, false);
   }

   public void setValue(Date value, boolean fireEvents)
   {
      // Null-safe comparison, so only a real change updates the cache and may fire an event.
      if (value == null ? this.value != null : !value.equals(this.value))
      {
         this.value = value;
         text = value == null ? "" : format(value);
         textBox.setText(text);

         if (fireEvents)
         {
            ValueChangeEvent.fire(this, value);
         }
      }

      // Runs even when the value is unchanged, so text the user left in the box is overwritten
      // with the formatted value.
      if (!textBox.getText().equals(text))
      {
         // ensure that the textbox's value is correct
         textBox.setValue(text);
      }
   }

   /**
    * Reads this.value, which callers set first. Minutes shift by the difference between timezone
    * offsets, then HH:mm is written, plus :ss when seconds or milliseconds are non-zero and .SSS
    * when milliseconds are: 09:05:00.000 gives 09:05, 09:05:07.250 gives 09:05:07.250.
    */
   private String format(Date value)
   {
      Date adjustedDate = new Date(value.getTime());
      adjustedDate.setMinutes(value.getMinutes()
              + value.getTimezoneOffset()
              - this.value.getTimezoneOffset());
      StringBuilder buf = new StringBuilder();
      buf.append(getHourFormat().format(adjustedDate));
      buf.append(getMinuteFormat().format(adjustedDate));
      if (adjustedDate.getSeconds() != 0 || adjustedDate.getTime() % 1000L != 0L)
      {
         buf.append(getSecondFormat().format(adjustedDate));
         if (adjustedDate.getTime() % 1000L != 0L)
         {
            buf.append(getMillisFormat().format(adjustedDate));
         }
      }
      return buf.toString();
   }

   private synchronized DateTimeFormat getHourFormat()
   {
      if (TimeBox.hourFormat == null)
      {
         TimeBox.hourFormat = DateTimeFormat.getFormat("HH");
      }
      return TimeBox.hourFormat;
   }

   private synchronized DateTimeFormat getMinuteFormat()
   {
      if (TimeBox.minuteFormat == null)
      {
         TimeBox.minuteFormat = DateTimeFormat.getFormat(":mm");
      }
      return TimeBox.minuteFormat;
   }

   private synchronized DateTimeFormat getSecondFormat()
   {
      if (TimeBox.secondFormat == null)
      {
         TimeBox.secondFormat = DateTimeFormat.getFormat(":ss");
      }
      return TimeBox.secondFormat;
   }

   private synchronized DateTimeFormat getMillisFormat()
   {
      if (TimeBox.millisFormat == null)
      {
         TimeBox.millisFormat = DateTimeFormat.getFormat(".SSS");
      }
      return TimeBox.millisFormat;
   }

   private synchronized DateTimeFormat getZoneFormat()
   {
      if (TimeBox.zoneFormat == null)
      {
         TimeBox.zoneFormat = DateTimeFormat.getFormat("ZZZ");
      }
      return TimeBox.zoneFormat;
   }

   /**
    * Starts at midnight of the value's date and reads the hour, then minutes, seconds and
    * milliseconds, each only if the previous matched; empty text or no hour gives null. Example:
    * 14:30 reads 2 then 3 characters, seconds fail, and offset 5 reaches the end.
    */
   private Date parse(String s)
   {
      if (s.isEmpty())
      {
         return null;
      }
      Date oldValue = value;
      if (value == null)
      {
         oldValue = new Date();
      }
      Date date = new Date(oldValue.getYear(), oldValue.getMonth(), oldValue.getDate());
      int offset = parseField(s, 0, date, getHourFormat());
      if (offset == 0)
      {
         return null;
      }
      int count = parseField(s, offset, date, getMinuteFormat());
      if (count != 0)
      {
         offset += count;
         count = parseField(s, offset, date, getSecondFormat());
         if (count != 0)
         {
            offset += count;
            parseField(s, offset, date, getMillisFormat());
         }
      }
      // Leftover text is read as a zone; with none, a +00:00 zone is parsed and the minutes
      // shifted by the local timezone offset.
      if (offset < s.length())
      {
         parseField(s, offset, date, getZoneFormat());
      }
      else
      {
         parseField("+00:00", 0, date, getZoneFormat());
         date.setMinutes(date.getMinutes() + date.getTimezoneOffset());
      }

      return date;
   }

   /**
    * Gives the characters consumed, or 0 when nothing matched or the string ran short.
    */
   private int parseField(String s, int startPos, Date date, DateTimeFormat format)
   {
      try
      {
         return format.parse(s, startPos, date);
      }
      catch (StringIndexOutOfBoundsException ignored)
      {
         // ignore if the string is too short
         return 0;
      }
   }

   /**
    * Tracks focus for getValue and forwards text changes once valueChangeHandlerAdded is set.
    */
   private class Handler
           implements FocusHandler,
           BlurHandler,
           ValueChangeHandler<String>
   {
      Handler()
      {
      }

      public void onBlur(BlurEvent event)
      {
         focused = false;
      }

      public void onFocus(FocusEvent event)
      {
         focused = true;
      }

      public void onValueChange(ValueChangeEvent<String> event)
      {
         if (valueChangeHandlerAdded)
         {
            ValueChangeEvent.fire(TimeBox.this, getValue());
         }
      }
   }
}
