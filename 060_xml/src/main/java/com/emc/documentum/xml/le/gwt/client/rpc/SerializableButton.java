/*
 * Button dialog item holding a prompt; it passes no validation status, so the base class sets the
 * status to valid.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

/**
 * Represents a push button.
 * 
 */
public class SerializableButton extends SerializableDialogItem {

    private String prompt;

    public SerializableButton() {
    }

    public SerializableButton(String id, String prompt, boolean enabled) {
        super(id, SerializableDialogItem.BUTTON, null, enabled);
        this.prompt = prompt;
    }

    public String getPrompt() {
        return prompt;
    }

}
