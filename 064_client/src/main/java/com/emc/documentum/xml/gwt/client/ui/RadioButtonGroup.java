package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasName;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

/**
 * Supports a group of radio buttons that  represent distinct choices. By
 * default, the buttons are grouped into one column.
 *
 */
public class RadioButtonGroup
    extends CheckBoxGroup
    implements HasName, ClickHandler
{
    private String name;
    /** The selected index. */
    private int selectedIndex;

    /** Construct an empty radio group widget. */
    public RadioButtonGroup() {
        this("defaultGroupName", 1, true, true);   
    }

    public RadioButtonGroup(String name) {
        this(name, 1, true, true);
    }

    public RadioButtonGroup(String name, int columns, boolean hSpacing, boolean hAlign) {
        super(columns, hSpacing, hAlign);
        this.name = name;
    }

    /**
     * Return the currently selected button index.
     *
     * @return    the selected radio button's index
     */
    public int getSelectedIndex() {
        // Stays 0 until a button of this group is clicked, even when the group is empty.
        return selectedIndex;
    }

    /**
     * Add a new item.
     *
     * @param header    the caption to display next to the button
     */
    public void addItem(String header, String value) {
        // All buttons share the group name, so the browser keeps only one checked.
        RadioButton radio = new RadioButton(name, header);
        radio.addClickHandler(this);
        // Values and buttons are appended together, so a button's panel index matches its value's
        // index.
        valueList.add(value);
        panel.add(radio);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // Every widget in the panel is cast to a radio button.
        for (Iterator it = panel.iterator(); it.hasNext();) {
            ((RadioButton) ((Widget) it.next())).setName(name);
        }
    }

    public void onClick(ClickEvent event) {
        if (event.getSource() instanceof Widget) {
            Widget element = (Widget)event.getSource();
            if (element.getParent() != null
                && element.getParent().getParent() == panel)
            {
                selectedIndex = panel.getWidgetIndex(element);
            }
        }
    }
}
