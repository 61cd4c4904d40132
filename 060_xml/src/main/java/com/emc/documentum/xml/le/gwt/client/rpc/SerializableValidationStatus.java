/*
 * Carries a validation result to the client as a valid flag plus a list of messages, with a shared
 * STATUS_VALID instance for the valid case.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class SerializableValidationStatus implements IsSerializable {
    /**
     * Built with a null list, so its messages come back as an empty list.
     */
    public static final SerializableValidationStatus STATUS_VALID = new SerializableValidationStatus(
	    true, null);

    private boolean                                  valid;

    private List<String>             messages;

    public SerializableValidationStatus() {
    }

    public SerializableValidationStatus(boolean valid, List<String> messages) {
	this.valid = valid;
	// A null list becomes an empty one; the no-argument constructor leaves messages unset.
	this.messages = null != messages ? messages : new ArrayList<String>();
    }

    public boolean isValid() {
	return valid;
    }

    public List<String> getMessages() {
	return messages;
    }
}
