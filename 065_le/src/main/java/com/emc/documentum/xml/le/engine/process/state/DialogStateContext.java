package com.emc.documentum.xml.le.engine.process.state;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;

/** 
 * This type contains a "dialog" state.  It is an execution context (or part of the execution context) for a 
 * dialog scope.  It contains a dialog and a variables environment.
 * 
 */
public interface DialogStateContext extends StateContext
{
   /**
    * Returns the dialog for this context.
    * @return The dialog for this context.
    */
   Dialog getDialog();
}
