/*
 * A dialog item that holds an ordered list of child items, a title and a separator flag.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import java.util.List;

public interface DialogGroupDefinition extends DialogItemDefinition
{
   List<DialogItemDefinition> getDialogItemDefinitions();

   Title getTitle();

   boolean isSeparator();
}
