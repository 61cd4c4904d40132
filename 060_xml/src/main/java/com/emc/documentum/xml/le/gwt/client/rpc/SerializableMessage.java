package com.emc.documentum.xml.le.gwt.client.rpc;

import java.util.ArrayList;
import java.util.List;

public class SerializableMessage extends SerializableDialogItem {
    private String               title;

    private List<String> prompts;

    public SerializableMessage() {
	super();
    }

    /**
     * Constructs a SerializableMessage instance.
     * 
     * @param id the identifier for this message.
     * @param title the message title.
     * @param prompts the message prompts.
     */
    public SerializableMessage(String id, String title, List<String> prompts) {
	// The 6 and the null are passed on unchanged to SerializableDialogItem, and this class never
	// reads them back.
	super(id, 6, null, true);
	this.title = title;
	// A null prompt list becomes an empty one, so getPrompts never returns null for instances
	// built here; a non-null list is kept, not copied.
	this.prompts = null != prompts ? prompts : new ArrayList<String>();
    }

    /**
     * Returns the message title.
     * 
     * @return The title.
     */
    public String getTitle() {
	return title;
    }

    /**
     * Gets the message prompts.
     * 
     * @return The message prompts.
     */
    public List<String> getPrompts() {
	return prompts;
    }

}
