/*
 * Common contract for every dialog item: an id, a numeric type code from the constants below and
 * an enable expression, alongside the applicability and identity contracts it extends.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.util.Identifiable;

public interface DialogItemDefinition extends Identifiable, Applicable
{
   /**
    * Type codes returned by getType; each implementation in the impl package passes its own fixed
    * code to the base constructor, so callers can switch on it.
    */
   int DIALOG_GROUP = 1;
   int FILLIN = 2;
   int MENU = 3;
   int MENUCHOICE = 4;
   int BUTTON = 5;
   int MESSAGE = 6;

   String getId();

   int getType();

   Expression getEnableExpression();
}
