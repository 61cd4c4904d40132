/*
 * Rebuilds a DialogStateContext from its XML form, the inverse of DialogStateContextWriter. The
 * element overload binds the element to the generated dialog-context type and delegates to the
 * typed overload. That overload loads the variables into a temporary context, resolves the dialog
 * definition by the stored dialog id, and creates a DialogImpl from that definition and the stored
 * dialog element. It then builds the result from the temporary context and the dialog, so the
 * returned context holds a copy of the restored variables.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.dialog.DialogType;
import com.emc.documentum.xml.le.binding.state.DialogContextDocument;
import com.emc.documentum.xml.le.binding.state.DialogContextType;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.impl.DialogImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.state.DialogStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;

import org.w3c.dom.Element;

public final class DialogStateContextReader extends StateContextReader
{
   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   private DialogStateContextReader()
   {
   }

   // ------------------------------------------------------------------------
   // Document routines
   // ------------------------------------------------------------------------

   public static DialogStateContext readContext(Element dialogContextElt, ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException
   {
      DialogContextDocument xmlDialogContextDoc = (DialogContextDocument)XmlBeansUtil.getXmlObject(dialogContextElt, DialogContextDocument.class);

      return readContext(xmlDialogContextDoc.getDialogContext(), processDefinition, evaluator);
   }

   public static DialogStateContext readContext(DialogContextType xmlDialogContext, ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException
   {
      // The temporary context exists only to carry variables into the DialogStateContextImpl
      // constructor, which takes them from a source StateContext.
      StateContext dummyContext = newDummyStateContext();

      // Variables 
      Variables variables = getVariables(evaluator, processDefinition, xmlDialogContext);
      // Must be set before the constructor call below, since that constructor copies the source's
      // variables at construction time and yields null variables if none are set.
      dummyContext.setVariables(variables);

      // Dialog
      DialogType xmlDialog = xmlDialogContext.getDialog();
      String dialogId = xmlDialog.getId();
      // The dialog id written in the state must name a dialog definition in the current process
      // model.
      DialogDefinition dialogDefinition = processDefinition.getModel().getDialogDefinition(dialogId);
      Element dialogElt = XmlBeansUtil.getElement(xmlDialog, false);
      // The whole stored dialog element is passed on, together with its definition, so the dialog
      // can restore its state from it.
      Dialog dialog = new DialogImpl(dialogDefinition, dialogElt, processDefinition);

      // The constructor stores the result of copy() on the temporary context's variables, not the
      // temporary context itself.
      return new DialogStateContextImpl(dummyContext, dialog);
   }
}
