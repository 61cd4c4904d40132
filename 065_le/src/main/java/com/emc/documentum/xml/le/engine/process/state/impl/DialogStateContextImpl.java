package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.state.DialogStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/** 
 * This class contains a "dialog" state.  It is an execution context (or part of the execution context) for a 
 * dialog scope.  It contains a dialog, and a variables environment.
 * 
 */
public final class DialogStateContextImpl extends AbstractStateContextImpl implements DialogStateContext
{
   private final Dialog dialog;

   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   public DialogStateContextImpl(StateContext srcContext, Dialog dialog)
   {
      // The dialog context gets its own copy() of the source's variables. A null source or a null
      // environment leaves the variables null.
      super((srcContext == null) || (srcContext.getVariables() == null) ? null : srcContext.getVariables().copy());
      // The dialog is kept as given.
      this.dialog = dialog;
   }

   // ------------------------------------------------------------------------
   // StateContext implementation
   // ------------------------------------------------------------------------

   public int getType()
   {
      return CONTEXT_DIALOG;
   }

   // ------------------------------------------------------------------------
   // DialogStateContext implementation
   // ------------------------------------------------------------------------

   public Dialog getDialog()
   {
      return dialog;
   }

   // ------------------------------------------------------------------------
   // Utility methods
   // ------------------------------------------------------------------------

   public Element asXml() throws ProcessException
   {
      // Writes the variables and the dialog's own state document; see DialogStateContextWriter.
      return DialogStateContextWriter.writeContext(this);
   }
}
