/*
 * Immutable RPC holder for one dialog. It keeps an identifier, a title, captions for the submit,
 * cancel and reset actions, help text, a state string and the root group that holds all of the
 * dialog's items. All values come from the full constructor and are only read back through
 * getters.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A dialog contains a group of dialog components.
 * 
 */
public class SerializableDialog implements IsSerializable {

    private String id;
    private String title;
    private String submitCaption;
    private String cancelCaption;
    private String resetCaption;
    private String helpInfo;

    private SerializableDialogGroup dialogGroup;
    /**
     * The dialog state is stored and returned unchanged; nothing in this class interprets it.
     */
    private String dialogState;

    public SerializableDialog(String id, String title, String submitCaption, String cancelCaption, String resetCaption,
            String helpInfo, String dialogState, SerializableDialogGroup dialogGroup) {
        this.id = id;
        this.title = title;
        this.submitCaption = submitCaption;
        this.cancelCaption = cancelCaption;
        this.resetCaption = resetCaption;
        this.helpInfo = helpInfo;

        this.dialogState = dialogState;
        this.dialogGroup = dialogGroup;
    }

    /**
     * Package-private no-argument constructor used when GWT RPC recreates the object.
     */
    SerializableDialog() {
    }

    public String getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubmitCaption() {
        return submitCaption;
    }

    public String getCancelCaption() {
        return cancelCaption;
    }

    public String getResetCaption() {
        return resetCaption;
    }

    public String getHelpInfo() {
        return helpInfo;
    }

    public SerializableDialogGroup getDialogGroup() {
        return dialogGroup;
    }

    public String getDialogState() {
        return dialogState;
    }

}
