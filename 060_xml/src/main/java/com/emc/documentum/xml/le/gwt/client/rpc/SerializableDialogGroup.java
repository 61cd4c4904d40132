/*
 * Dialog item of the group type that nests other dialog items under a title, with a separator
 * flag. Groups are always created enabled and without a validation status, which the base class
 * turns into valid.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable representation of a set of dialog items contained in a dialog.
 * 
 */
public class SerializableDialogGroup extends SerializableDialogItem {

    private String title;
    private boolean separator;
    private List<SerializableDialogItem> items;

    public SerializableDialogGroup() {
    }

    public SerializableDialogGroup(String id, String title,
            boolean separator, List<SerializableDialogItem> items) {
        super(id, SerializableDialogItem.DIALOG_GROUP, null, true);
        this.title = title;
        this.separator = separator;
        // A null item list becomes an empty list, so getDialogItems never returns null for groups
        // built by this constructor.
        this.items = (items == null) ? new ArrayList<SerializableDialogItem>() : items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSeparator() {
        return separator;
    }

    public List<SerializableDialogItem> getDialogItems() {
        return items;
    }

}
