/*
 * Declares a dialog item that holds other dialog items, so groups can nest, and exposes its
 * definition, title, separator flag, child list and lookup of a child by id.
 */
package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

public interface DialogGroup extends DialogItem
{

    public DialogGroupDefinition getDialogGroupDefinition();

    public Title getTitle();

    public boolean isSeparator();

    public List<DialogItem> getDialogItems();

    public DialogItem getDialogItem(String id) throws ProcessException;

}
