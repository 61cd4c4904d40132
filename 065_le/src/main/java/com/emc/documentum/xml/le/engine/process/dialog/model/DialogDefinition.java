/*
 * Describes a whole dialog: an identified, applicable definition with a title, one root item
 * group, three button captions and help text.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.util.Identifiable;

public interface DialogDefinition extends Applicable, Identifiable
{
   Title getTitle();

   DialogGroupDefinition getDialogGroupDefinition();

   String getCancelCaption();

   String getResetCaption();

   String getSubmitCaption();

   String getHelpInfo();
}
