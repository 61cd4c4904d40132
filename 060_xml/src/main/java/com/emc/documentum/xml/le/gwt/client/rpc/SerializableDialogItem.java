/*
 * Abstract base for dialog components sent over RPC. Each component holds an identifier, one of
 * the six type codes below, a validation status and an enabled flag. Subclasses pass their own
 * fixed type code to the protected constructor.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Represents a dialog component in a dialog description.
 * 
 */
public abstract class SerializableDialogItem implements IsSerializable {

    /**
     * Type codes stored in type; for example, a button passes 5 and a group passes 1.
     */
    public static final int DIALOG_GROUP = 1;
    public static final int FILLIN = 2;
    public static final int MENU = 3;
    public static final int MENUCHOICE = 4;
    public static final int BUTTON = 5;
    public static final int MESSAGE = 6;

    private String id;
    private int type;
    private SerializableValidationStatus validationStatus;
    private boolean enabled;

    SerializableDialogItem() {
    }

    protected SerializableDialogItem(String id, int type, SerializableValidationStatus validationStatus, boolean enabled) {
        this.id = id;
        this.type = type;
        this.validationStatus =
                validationStatus == null ? SerializableValidationStatus.STATUS_VALID : validationStatus;
        this.enabled = enabled;
    }

    public String getID() {
        return id;
    }

    public int getType() {
        return type;
    }

    public SerializableValidationStatus getValidationStatus() {
        return validationStatus;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
