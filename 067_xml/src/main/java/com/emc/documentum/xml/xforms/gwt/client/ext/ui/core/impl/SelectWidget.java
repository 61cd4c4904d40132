/*
 * Renders an XForms selection control as a GWT list box, check-box group or combo box, and keeps
 * its options in step with the control's items. setChoices rebuilds the widget from item and
 * choices nodes and records each item in items, so widget position i is paired with items.get(i).
 * User edits reach onChange through change, click, value-change or blur handlers. onChange either
 * pushes the typed text or asks every item to take its option's state, and setValue copies item
 * selection back onto the options.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.gwt.client.ui.CheckBoxGroup;
import com.emc.documentum.xml.gwt.client.ui.ComboBox;
import com.emc.documentum.xml.gwt.client.ui.ListBox;
import com.emc.documentum.xml.gwt.client.ui.Select;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsChoices;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsItem;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsValue;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.OptGroupElement;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class SelectWidget extends GWTXFormsCoreWidget
   implements ChangeHandler, ClickHandler, ValueChangeHandler<String>
{
   /**
    * Items in the order addItem saw them; setValue and onChange treat items.get(i) as the entry
    * behind option i, and an item with neither value nor label is recorded here without getting an
    * option.
    */
   private final List<XFormsItem> items = new ArrayList<XFormsItem>();
   private final Widget widget;
   /**
    * True only when the selection attribute is exactly "open"; it picks the free-text combo box
    * and makes setValue and onChange work on text instead of option selection.
    */
   private final boolean selectionOpen;

   public SelectWidget(XFormsCoreControl control)
   {
      super(control);
      selectionOpen = "open".equals(control.getAttribute(XFormsControl.Attribute.SELECTION));
      widget = createWidget();
      initXFormsWidget(widget, true);
      addStyleName("xforms-select");
   }

   boolean isSelectionOpen()
   {
      return selectionOpen;
   }

   @Override
   public void onBlur(BlurEvent event)
   {
      // Incremental controls already commit through the handlers wired in createWidget, so blur
      // commits only for non-incremental ones.
      if (!getXFormsControl().isIncremental())
      {
         if (widget instanceof ComboBox)
         {
            final ComboBox w = (ComboBox) widget;
            // For a combo box the blur comes from its inner text box, not from the combo widget
            // itself.
            if (event.getSource() == w.getTextBox())
            {
               onChange();
            }
         }
         else
         {
            if (event.getSource() == widget)
            {
               onChange();
            }
         }
      }
      super.onBlur(event);
   }

   @Override
   public void onChange(ChangeEvent event)
   {
      // Only events raised by the select widget itself commit; onClick and onValueChange use the
      // same guard.
      if (event.getSource() == widget)
      {
         onChange();
      }
   }

   @Override
   public void onClick(ClickEvent event)
   {
      if (event.getSource() == widget)
      {
         onChange();
      }
   }

   public void onValueChange(ValueChangeEvent<String> event)
   {
      if (event.getSource() == widget)
      {
         onChange();
      }
   }

   public void setChoices(List<? extends XFormsObject> choices)
   {
      // Clearing items and options first makes a repeated call replace the choices rather than
      // append to them.
      clear();
      if (widget instanceof Select)
      {
         for (XFormsObject node : choices)
         {
            if (node instanceof XFormsItem)
            {
               XFormsItem item = (XFormsItem) node;
               addItem(item, (Select) widget, null);
            }
            else if (node instanceof XFormsChoices)
            {
               addChoices((XFormsChoices) node, (Select) widget);
            }
         }
      }
   }

   public boolean setFocus()
   {
      ((Focusable) widget).setFocus(true);
      return true;
   }

   @Override
   public void setReadonly(boolean readonly)
   {
      if (widget instanceof Select)
      {
         ((Select) widget).setEnabled(!readonly);
      }
   }

   @Override
   public void setValue(String value)
   {
      // In open mode the text is shown as given; a null value falls through to the option branch.
      if (selectionOpen && value != null && widget instanceof HasText)
      {
         ((HasText) widget).setText(value);
      }
      else
      {
         if (widget instanceof Select)
         {
            Select w = (Select) widget;
            // The value argument is not read here: each option takes its item's selected flag, and
            // options past the end of items are deselected. Example: 3 options, 2 items with only
            // the second selected, gives off, on, off.
            for (int i = w.getItemCount() - 1; i >= 0; --i)
            {
               w.setItemSelected(i, i < items.size() && items.get(i).isSelected());
            }
         }
      }
   }

   /**
    * Open selection gives an editable combo box; otherwise appearance "full" gives a check-box
    * group that commits on every click, "minimal" a combo box with open selection turned off, and
    * anything else a multi-select ListBox. Blur wiring serves non-incremental commits, and
    * incremental controls also get a change or value-change handler.
    */
   protected Widget createWidget()
   {
      if (selectionOpen)
      {
         final ComboBox w = new ComboBox(true);
         w.getTextBox().addFocusHandler(this);
         w.getTextBox().addBlurHandler(this);
         if (getXFormsControl().isIncremental())
         {
            w.addValueChangeHandler(this);
         }
         return w;
      }

      final String appearance = getXFormsControl().getAttribute(XFormsControl.Attribute.APPEARANCE);
      if ("full".equals(appearance))
      {
         final CheckBoxGroup w = new CheckBoxGroup();
         w.addClickHandler(this);
         return w;
      }
      else if ("minimal".equals(appearance))
      {
         final ComboBox w = new ComboBox(true);
         w.setOpenSelectionAllowed(false);
         w.getTextBox().addFocusHandler(this);
         w.getTextBox().addBlurHandler(this);
         if (getXFormsControl().isIncremental())
         {
            w.addValueChangeHandler(this);
         }
         return w;
      }
      else
      {
         final ListBox w = new ListBox(true);
         w.addFocusHandler(this);
         w.addBlurHandler(this);
         if (getXFormsControl().isIncremental())
         {
            w.addChangeHandler(this);
         }
         return w;
      }
   }

   protected Widget getSelectWidget()
   {
      return widget;
   }

   protected void onChange()
   {
      if (selectionOpen && widget instanceof HasText)
      {
         HasText w = (HasText) widget;
         getXFormsControl().setValue(w.getText());
      }
      else if (widget instanceof Select)
      {
         Select w = (Select) widget;
         // Walks, from the last down, only the indexes present in both the widget and items; the
         // control's setValue(null) follows once every item has been asked.
         for (int i = Math.min(w.getItemCount(), items.size()) - 1; i >= 0; --i)
         {
            requestSelection(items.get(i), w.isItemSelected(i));
         }
         getXFormsControl().setValue(null);
      }
   }

   void clear()
   {
      items.clear();
      if (widget instanceof Select)
      {
         ((Select) widget).clear();
      }
   }

   /**
    * Returns the live list, so a subclass that changes it alters what setValue and onChange pair
    * with the options.
    */
   protected final List<XFormsItem> getItemList()
   {
      return items;
   }

   protected void requestSelection(XFormsItem item, boolean selected)
   {
      item.requestSelection(selected);
   }

   /**
    * A labelled group in a ListBox puts its items in an optgroup; otherwise they are added flat.
    * Nested choices recurse and append their own group, after which a detached optgroup with this
    * label waits until another item arrives. Example: A{x, B{y}, z} gives A[x], B[y], A[z].
    */
   private void addChoices(XFormsChoices choices, Select select)
   {
      OptGroupElement optGroup = null;
      if (choices.getLabel() != null && select instanceof ListBox)
      {
         optGroup = Document.get().createOptGroupElement();
         optGroup.setLabel(choices.getLabel().getValue());
         ((ListBox) select).getElement().appendChild(optGroup);
      }
      for (XFormsObject node : choices.getChildren())
      {
         if (node instanceof XFormsItem)
         {
            // Items after a nested group go into a new group placed after the nested one.
            if (optGroup != null && optGroup.getParentElement() == null)
            {
               ((ListBox) select).getElement().appendChild(optGroup);
            }
            addItem((XFormsItem) node, select, optGroup);
         }
         else if (node instanceof XFormsChoices)
         {
            addChoices((XFormsChoices) node, select);
            if (optGroup != null)
            {
               optGroup = Document.get().createOptGroupElement();
               optGroup.setLabel(choices.getLabel().getValue());
            }
         }
      }
   }

   /**
    * With only a label, both option text and value come from it; with only a value, both come from
    * getValue; with both, each uses its own source; with neither, v stays null and no option is
    * added.
    */
   private void addItem(XFormsItem item, Select select, OptGroupElement optGroup)
   {
      items.add(item);
      XFormsValue value = item.getValue();
      XFormsLabel label = item.getLabel();
      String v = null;
      String l = null;
      if (value == null)
      {
         if (label != null)
         {
            l = label.getValue();
            v = l;
         }
      }
      else
      {
         if (label == null)
         {
            v = getValue(value);
            l = v;
         }
         else
         {
            l = label.getValue();
            v = getValue(value);
         }
      }
      if (v != null)
      {
         // Without a group the Select adds the option itself; inside a group the option element is
         // built and appended to the optgroup.
         if (optGroup == null)
         {
            select.addItem(l, v);
         }
         else
         {
            OptionElement option = Document.get().createOptionElement();
            optGroup.appendChild(option);
            option.setValue(v);
            option.setText(l);
         }
      }
   }

   /**
    * A value bound to an attribute node through an element named copy yields the attribute's name;
    * every other case uses the value's own text.
    */
   private String getValue(XFormsValue value)
   {
      final AttrsSingleNode asn = value.getAttrsSingleNode();
      if (asn != null)
      {
         final Node node = asn.getNode();
         if (node instanceof Attr)
         {
            if ("copy".equals(value.getElement().getLocalName()))
            {
               return node.getNodeName();
            }
         }
      }
      return value.getValue();
   }
}
