/*
 * One choice inside a menu: a dialog item with a prompt, a selected flag and attached buttons. It
 * passes no validation status, so the base class records it as valid.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a choice in a menu.
 * 
 */
public class SerializableMenuChoice extends SerializableDialogItem {

    private String prompt;
    private boolean selected;
    private List<SerializableButton> buttons;

    public SerializableMenuChoice() {
    }

    public SerializableMenuChoice(String id, String prompt, boolean selected,
            List<SerializableButton> buttons, boolean enabled) {
        super(id, SerializableDialogItem.MENUCHOICE, null, enabled);
        this.prompt = prompt;
        this.selected = selected;
        // A null button list becomes an empty list, so getButtons never returns null for choices
        // built by this constructor.
        this.buttons = (buttons == null) ? new ArrayList<SerializableButton>() : buttons;
    }

    public String getPrompt() {
        return prompt;
    }

    public List<SerializableButton> getButtons() {
        return buttons;
    }

    public boolean isSelected() {
        return selected;
    }

}
