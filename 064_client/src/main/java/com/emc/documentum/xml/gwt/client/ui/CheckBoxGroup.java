/*
 * Group of check boxes laid out in a ColumnPanel, with one value per box kept in a parallel list.
 * Items are appended to the list and the panel together, so index i names the same box in both,
 * and getValue, isItemSelected and setItemSelected all rely on that pairing. The group keeps its
 * own enabled flag so that boxes added later start in the current state. Click handlers are
 * attached as DOM handlers on the whole group rather than on single boxes.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckBoxGroup extends Composite implements Select, HasClickHandlers
{
    private boolean enabled;
    /**
     * Same-package field holding the check boxes in add order; its widget indexes match valueList.
     */
    final ColumnPanel panel;
    /**
     * Item values in add order; getItemCount reads its size rather than the panel's.
     */
    final List<String> valueList = new ArrayList<String>();

    /**
     * Creates a <b>single</b> column check box group.
     */
    public CheckBoxGroup()
    {
        // One column, flowing horizontally and wrapping in place, so each new box opens a new row.
        this(1, true, true);
    }

    public CheckBoxGroup(final int columns, boolean flowHorizontally, boolean wrapInPlace)
    {
        enabled = true;
        panel = new ColumnPanel(columns, flowHorizontally, wrapInPlace);
        initWidget(panel);
    }

    public void addItem(final String itemText)
    {
        addItem(itemText, itemText);
    }

    /**
     * A new box copies a disabled group state. Value and widget are appended in the same call,
     * which keeps their indexes aligned.
     */
    public void addItem(final String itemText, final String value)
    {
        CheckBox checkBox = new CheckBox(itemText);
        if (!enabled)
        {
            checkBox.setEnabled(false);
        }
        valueList.add(value);
        panel.add(checkBox);
    }

    public void clear()
    {
        valueList.clear();
        panel.clear();
    }

    public int getItemCount()
    {
        return valueList.size();
    }

    public String getValue(int index)
    {
        return valueList.get(index);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * The index must lie within the item count; the widget found there is cast to CheckBox.
     */
    public boolean isItemSelected(int index)
    {
        CheckBox checkBox = (CheckBox)panel.getWidget(index);
        return checkBox.getValue();
    }

    public void setItemSelected(int index, boolean selected)
    {
        CheckBox checkBox = (CheckBox)panel.getWidget(index);
        checkBox.setValue(selected);
    }

    public HandlerRegistration addClickHandler(ClickHandler handler)
    {
        return addDomHandler(handler, ClickEvent.getType());
    }

    /**
     * The flag is stored first so that later addItem calls follow it, then every existing box is
     * updated.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        for (Iterator<Widget> iter = panel.iterator(); iter.hasNext();)
        {
            CheckBox checkBox = (CheckBox) iter.next();
            checkBox.setEnabled(enabled);
        }
    }

}
