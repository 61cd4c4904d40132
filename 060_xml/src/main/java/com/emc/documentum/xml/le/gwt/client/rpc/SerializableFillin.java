/*
 * Text field dialog item holding a prompt, a current value, a mandatory flag, a field size and
 * attached buttons, plus the validation status and enabled flag kept by the base class.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a text field.
 * 
 */
public class SerializableFillin extends SerializableDialogItem {

    private boolean mandatory;
    private String value;
    private String prompt;
    private int size;
    private List<SerializableButton> buttons;

    public SerializableFillin() {
    }

    public SerializableFillin(String id, String prompt, String value, boolean mandatory,
            int size, List<SerializableButton> buttons, SerializableValidationStatus validationStatus,
            boolean enabled) {
        super(id, SerializableDialogItem.FILLIN, validationStatus, enabled);
        this.prompt = prompt;
        this.value = value;
        this.mandatory = mandatory;
        this.size = size;
        // A null button list becomes an empty list. Because getButtons is package-private, code
        // outside this package cannot read the buttons.
        this.buttons = (buttons == null) ? new ArrayList<SerializableButton>() : buttons;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getValue() {
        return value;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getFieldSize() {
        return size;
    }

    List<SerializableButton> getButtons() {
        return buttons;
    }

}
