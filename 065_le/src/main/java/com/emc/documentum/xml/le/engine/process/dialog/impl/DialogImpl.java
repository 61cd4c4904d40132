package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.DialogGroup;
import com.emc.documentum.xml.le.engine.process.dialog.DialogItem;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents a dialog.
 * 
 */
public final class DialogImpl implements Dialog
{
   /**
    * Dialog definition corresponding to this dialog.
    */
   private final DialogDefinition dialogDefinition;

   /**
    * Root dialog group.
    * 
    * Note : This is not final because of the fact that the root dialog group
    * may be absent in certain instances even though the dialog is present.
    */
   private DialogGroup dialogGroup;

   /**
    * Creates a <code>DialogImpl</code> instance
    * 
    * @param definition
    *           the dialog definition
    */
   public DialogImpl(DialogDefinition definition)
         throws ProcessException
   {
      // Leaves the root group null until assemble or the element constructor fills it.
      this.dialogDefinition = definition;
   }

   /**
    * Creates a <code>DialogImpl</code> instance from a document representing
    * dialog content <code>State</code>
    * 
    * @param definition
    *           the dialog definition
    * @param dialogDoc
    *           The document representing dialog content State
    * @param processDef
    *           Process Definition that has the Dialog Definition for this dialog
    */
   public DialogImpl(DialogDefinition definition, Document dialogDoc,
         ProcessDefinition processDef)
         throws ProcessException
   {
      this(definition, dialogDoc.getDocumentElement(), processDef);
   }

   /**
    * Creates a <code>DialogImpl</code> instance from an Element representing
    * dialog content <code>State</code>
    * 
    * @param definition
    *           the dialog definition
    * @param dialogElt
    *           Element holding the dialog content State
    * @param processDef
    *           Process Definition that has the Dialog Definition for this dialog
    */
   public DialogImpl(DialogDefinition definition, Element dialogElt,
         ProcessDefinition processDef)
         throws ProcessException
   {
      this(definition);
      // Restores the root group from the saved state instead of assembling it, so applicability is
      // not evaluated here.
      dialogGroup = DialogDomReader.readDialogContent(dialogElt,
                                                      this, processDef);
   }

   public DialogDefinition getDialogDefinition()
   {
      return dialogDefinition;
   }

   public Title getTitle()
   {
      return dialogDefinition.getTitle();
   }

   public String getSubmitCaption()
   {
      return dialogDefinition.getSubmitCaption();
   }

   public String getCancelCaption()
   {
      return dialogDefinition.getCancelCaption();
   }

   public String getResetCaption()
   {
      return dialogDefinition.getResetCaption();
   }

   public String getHelpInfo()
   {
      return dialogDefinition.getHelpInfo();
   }

   public DialogGroup getDialogGroup()
   {
      return dialogGroup;
   }

   public String getId()
   {
      return dialogDefinition.getId();
   }

   public Applicability getApplicability()
   {
      return dialogDefinition.getApplicability();
   }

   public Document getDialogState()
         throws ProcessException
   {
      return DialogDomWriter.writeDialogDocument(this);
   }

   public ValidationStatus validate(Evaluator evaluator,
         StateContext stateContext) throws ProcessException
   {
      // A dialog without a root group has nothing to check and counts as valid.
      if (dialogGroup == null)
      {
         return ValidationStatus.STATUS_VALID;
      }
      else
      {
         return dialogGroup.validate(evaluator, stateContext);
      }
   }

   public void reset()
         throws ProcessException
   {
      // Does nothing
   }

   public void updateState(Evaluator evaluator,
         StateContext stateContext) throws ProcessException
   {
      if (dialogGroup != null)
      {
         dialogGroup.updateState(evaluator, stateContext);
      }
   }

   /**
    * Replaces the root group on each call. The group's assemble result is ignored, so an
    * applicable root with no kept children is still kept.
    */
   public void assemble(Evaluator evaluator, StateContext stateContext)
         throws ProcessException
   {
      DialogGroupDefinition dialogGroupDefinition = dialogDefinition.getDialogGroupDefinition();
      if (dialogGroupDefinition != null
            && evaluator.isApplicable(stateContext, dialogGroupDefinition))
      {
         dialogGroup = new DialogGroupImpl(this, dialogGroupDefinition);
         dialogGroup.assemble(evaluator, stateContext);
      }
      else
      {
         // No applicable root group, so clear any previous one
         dialogGroup = null;
      }
   }

   public DialogItem getDialogItem(String itemId)
         throws ProcessException
   {
      // Get dialog item for ID from dialog group
      if (dialogGroup == null)
      {
         // Uses the same not-found code as the group search, so callers see one error for an
         // unknown ID whether or not a root group exists.
         throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, itemId);
      }
      return dialogGroup.getDialogItem(itemId);
   }
}
