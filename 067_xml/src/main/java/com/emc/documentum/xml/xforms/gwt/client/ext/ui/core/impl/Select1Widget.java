/*
 * Single-selection variant of SelectWidget: an open selection uses a combo box that accepts free
 * text, appearance "full" uses a radio group, and anything else uses a list box. A list box with
 * no selected item gets a placeholder option inserted first, so it shows a blank choice rather
 * than the first item; selecting a real item removes it. While the placeholder is present, option
 * indexes are shifted by one against the item list, and onChange maps them back.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.gwt.client.ui.ComboBox;
import com.emc.documentum.xml.gwt.client.ui.ListBox;
import com.emc.documentum.xml.gwt.client.ui.RadioButtonGroup;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.selection.XFormsItem;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class Select1Widget extends SelectWidget {
    /**
     * Shared by all instances so each radio group gets its own name, since the browser groups
     * radio buttons by name; the pre-increment makes the first name "RadioButtonGroup1".
     */
    private static int radioGroupCount = 0;
    /**
     * Null when no placeholder is in the list; createWidget and clear reset it because the old
     * option no longer belongs to the current list.
     */
    private OptionElement placeholderOption;

    public Select1Widget(final XFormsCoreControl control) {
        super(control);
        removeStyleName("xforms-select");
        addStyleName("xforms-select1");
    }

    @Override
    public void setChoices(final List<? extends XFormsObject> choices) {
        super.setChoices(choices);

        // Once the superclass has filled the options, a list box starts out showing the
        // placeholder.
        if (getSelectWidget() instanceof ListBox)
            addPlaceholderOption();
    }

    @Override
    public void setValue(String value) {
        // Open selection writes free text straight into the combo box, even when it matches no
        // item.
        if (isSelectionOpen() && value != null && getSelectWidget() instanceof HasText) {
            ((HasText) getSelectWidget()).setText(value);
        } 
        else {
            if (getSelectWidget() instanceof ListBox) {
                // A list box ignores the value string and follows the items' selected flags
                // instead.
                final int selectedIndex = findSelectedIndex();
                if (selectedIndex == -1)
                    addPlaceholderOption();
                else
                    selectItemIndex(selectedIndex);
            }
            else {
                super.setValue(value);
            }
        }
    }

    @Override
    protected Widget createWidget() {
        placeholderOption = null;
        if (isSelectionOpen()) {
            final ComboBox widget = new ComboBox();
            widget.getTextBox().addBlurHandler(this);
            widget.getTextBox().addFocusHandler(this);
            if (getXFormsControl().isIncremental())
                widget.addValueChangeHandler(this);
            return widget;
        }
        else if ("full".equals(getXFormsControl().getAttribute(XFormsControl.Attribute.APPEARANCE))) {
            RadioButtonGroup widget = new RadioButtonGroup("RadioButtonGroup" + ++radioGroupCount);
            widget.addClickHandler(this);
            return widget;
        }
        else {
            final ListBox widget = new ListBox();
            widget.addFocusHandler(this);
            widget.addBlurHandler(this);
            if (getXFormsControl().isIncremental())
                widget.addChangeHandler(this);
            return widget;
        }
    }

    @Override
    protected void onChange() {
        if (placeholderOption == null) {
            super.onChange();
        } 
        else {
            final ListBox selectWidget = (ListBox) getSelectWidget();
            // Option 0 is the placeholder, so option i maps to item i-1. For example, with a
            // placeholder and three items, the count is 4 and i runs from 3 down to 1, pairing
            // option 3 with item 2.
            for (int i = Math.min(selectWidget.getItemCount() - 1, getItemList().size()); i > 0; i--) {
                requestSelection(getItemList().get(i - 1), selectWidget.isItemSelected(i));
            }

            getXFormsControl().setValue(null);
        }
    }

    @Override
    void clear() {
        super.clear();
        placeholderOption = null;
    }

    private int findSelectedIndex() {
        // Returns the position of the first selected item in the item list, or -1 when none is
        // selected.
        int selectedIndex = 0;

        for (XFormsItem item : getItemList()) {
            if (item.isSelected())
                return selectedIndex;
            selectedIndex++;
        }

        return -1;
    }

    private void addPlaceholderOption() {
        if (placeholderOption == null) {
            SelectElement selectElement = ( (ListBox) getSelectWidget()).getElement().<SelectElement> cast();

            placeholderOption = Document.get().createOptionElement();

            // The placeholder goes before the current first option, so it becomes option 0.
            OptionElement firstOption = selectElement.getFirstChildElement().<OptionElement> cast();
            selectElement.add(placeholderOption, firstOption);

            NodeList<OptionElement> options = selectElement.getOptions();
                       
            // Finds the placeholder's position among the options and makes it the selected one.
            for (int index = options.getLength() - 1; index >= 0; --index) {
                if (placeholderOption.equals(options.getItem(index))) {
                    selectElement.setSelectedIndex(index);
                    break;
                }
            }
        }
    }

    private void selectItemIndex(int index) {
        final ListBox selectWidget = (ListBox) getSelectWidget();
        // Removing the placeholder first makes option indexes line up with item indexes again.
        if (placeholderOption != null) {
            placeholderOption.removeFromParent();
            placeholderOption = null;
        }

        selectWidget.setSelectedIndex(index);
    }
}
