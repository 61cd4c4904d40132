/*
 * Holds an ordered, nestable group of live dialog items built from a group definition and forwards
 * work to them. Either assemble or the package-level constructor with a list fills the item list.
 * assemble turns each applicable child definition into an item, asks that item to assemble itself
 * and keeps only those that succeed. updateState and validate then go over that kept list, and
 * getDialogItem searches it depth-first, including menu choices and buttons inside menus and
 * fillins. Until the item list is set, updateState and validate treat the group as empty.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.DialogGroup;
import com.emc.documentum.xml.le.engine.process.dialog.DialogItem;
import com.emc.documentum.xml.le.engine.process.dialog.Fillin;
import com.emc.documentum.xml.le.engine.process.dialog.Menu;
import com.emc.documentum.xml.le.engine.process.dialog.MenuChoice;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * Represents a logical group of dialog items.
 *
 */
public final class DialogGroupImpl extends AbstractDialogItemImpl
      implements DialogGroup
{
   /**
    * List of items in this group.
    */
   private List<DialogItem> dialogItems;

   /**
    * Creates a <code>DialogGroup</code> instance.
    * 
    * @param dialog
    *           the dialog to which this dialog item belongs to
    * @param definition
    *           the definition of this dialog item
    */
   public DialogGroupImpl(Dialog dialog, DialogGroupDefinition definition)
   {
      super(dialog, definition);
   }

   /**
    * Creates a <code>DialogGroup</code> instance.
    * 
    * @param dialog
    *           the dialog to which this dialog item belongs to
    * @param definition
    *           the definition of this dialog item
    * @param dialogItems
    *           list of dialog items
    */
   DialogGroupImpl(Dialog dialog, DialogGroupDefinition definition,
         List<DialogItem> dialogItems)
   {
      // Takes items that are already built, so assemble is not needed to fill the group; the list
      // is passed through CollectionUtil.immutableList before being stored.
      this(dialog, definition);
      this.dialogItems = CollectionUtil.immutableList(dialogItems);
   }

   public DialogGroupDefinition getDialogGroupDefinition()
   {
      return (DialogGroupDefinition) getDialogItemDefinition();
   }

   public List<DialogItem> getDialogItems()
   {
      return dialogItems;
   }

   public boolean isSeparator()
   {
      return getDialogGroupDefinition().isSeparator();
   }

   public Title getTitle()
   {
      return getDialogGroupDefinition().getTitle();
   }

   public void updateState(Evaluator evaluator, StateContext stateContext)
         throws ProcessException
   {
      // The list is still null when the group came from the public constructor and assemble has
      // not run, so there is nothing to update yet.
      if (dialogItems != null)
      {
         for (DialogItem dialogItem : dialogItems)
         {
            dialogItem.updateState(evaluator, stateContext);
         }
      }
   }

   public boolean assemble(Evaluator evaluator, StateContext stateContext)
         throws ProcessException
   {
      // Created lazily on the first kept item, so it stays null when no definition passes both
      // checks.
      List<DialogItem> dialogItemsTmp = null;
      DialogGroupDefinition dialogGroupDefinition = getDialogGroupDefinition();
      List<DialogItemDefinition> dialogItemDefinitions = dialogGroupDefinition
            .getDialogItemDefinitions();
      // assemble objects for contained definitions
      for (DialogItemDefinition dialogItemDefinition : dialogItemDefinitions)
      {
         // Definitions the evaluator rejects for the current state are skipped before any item
         // object is built.
         if (evaluator.isApplicable(stateContext, dialogItemDefinition))
         {
            DialogItem dialogItem = instantiateDialogItem(dialogItemDefinition);
            // An item whose own assemble returns false is dropped. For example, a nested group in
            // which no child passes is not kept by its parent, because its assemble returns false
            // on an empty list.
            if (dialogItem.assemble(evaluator, stateContext))
            {
               if (dialogItemsTmp == null)
               {
                  dialogItemsTmp = CollectionUtil.list();
               }
               dialogItemsTmp.add(dialogItem);
            }
         }
      }
      // Replaces any list from an earlier assemble, so calling assemble again rebuilds the group
      // from the definitions against the new state.
      dialogItems = CollectionUtil.immutableList(dialogItemsTmp);
      // The result tells the caller whether the group kept at least one item.
      return !dialogItems.isEmpty();
   }

   /**
    * It is expected that definitions for a group would be of types supported by
    * the model. Other definitions like <code>PromptDefinition</code>,
    * <code>MenuChoiceDefinition</code> would need to be inside other dialog
    * items like prompt, etc.
    *
    * @param dialogItemDefinition
    *           the definition of the item to create
    * @return the new dialog item
    * @throws ProcessException
    *            if the definition type is not supported
    */
   private DialogItem instantiateDialogItem(
         DialogItemDefinition dialogItemDefinition)
         throws ProcessException
   {
      // Maps the definition's type code to a new, not yet assembled item that shares this group's
      // owner dialog; the caller assembles it afterwards.
      DialogItem dialogItem;
      Dialog dialog = getOwnerDialog();
      int type = dialogItemDefinition.getType();
      switch (type)
      {
         case DialogItemDefinition.BUTTON:
            dialogItem = new ButtonImpl(dialog, (ButtonDefinition) dialogItemDefinition);
            break;
         case DialogItemDefinition.MESSAGE:
            dialogItem = new MessageImpl(dialog, (MessageDefinition) dialogItemDefinition);
            break;
         case DialogItemDefinition.DIALOG_GROUP:
            dialogItem = new DialogGroupImpl(dialog, (DialogGroupDefinition) dialogItemDefinition);
            break;
         case DialogItemDefinition.MENU:
            dialogItem = new MenuImpl(dialog, (MenuDefinition) dialogItemDefinition);
            break;
         case DialogItemDefinition.FILLIN:
            dialogItem = new FillinImpl(dialog, (FillinDefinition) dialogItemDefinition);
            break;
         default:
            // Any other type code, such as one for a prompt or menu choice that belongs inside
            // another item, ends assembly with UNSUPPORTED_OBJECT_TYPE carrying the code.
            throw new ProcessException(ProcessException.UNSUPPORTED_OBJECT_TYPE, Integer.valueOf(type));
      }
      return dialogItem;
   }

   @Override
   public ValidationStatus validate(Evaluator evaluator,
         StateContext stateContext) throws ProcessException
   {
      // Messages from every invalid child are gathered, not just from the first one. For example,
      // children reporting ["a"] and ["b", "c"] give one status with three messages.
      List<String> messages = null;
      if (dialogItems != null)
      {
         for (DialogItem dialogItem : dialogItems)
         {
            ValidationStatus itemStatus = dialogItem.validate(evaluator, stateContext);
            if (itemStatus != null && !itemStatus.isValid())
            {
               List<String> itemMessages = itemStatus.getMessages();
               // An invalid child that returns no message list adds nothing, so only the gathered
               // messages decide the result.
               if (itemMessages != null)
               {
                  if (messages == null)
                  {
                     messages = CollectionUtil.list();
                  }
                  messages.addAll(itemMessages);
               }
            }
         }
      }
      // Returns the shared valid status when nothing was gathered, and otherwise a new status
      // holding all the messages.
      return messages == null || messages.isEmpty()
            ? ValidationStatus.STATUS_VALID
            : new ValidationStatusImpl(messages);
   }

   public DialogItem getDialogItem(String itemId)
         throws ProcessException
   {
      // Get dialog item for ID among contained dialog items
      if (this.getId().equals(itemId))
      {
         return this;
      }
      else
      {
         // Children are checked in list order and the first match wins. Each child's own ID is
         // tested before the search goes into that child.
         for (DialogItem item : dialogItems)
         {
            if (item.getId().equals(itemId))
            {
               return item;
            }
            else if (item instanceof DialogGroup)
            {
               try
               {
                  DialogItem childItem =
                        ((DialogGroup) item).getDialogItem(itemId);
                  if (childItem != null)
                  {
                     return childItem;
                  }
               }
               catch (ProcessException pe)
               {
                  // A nested search that finds nothing signals it with DIALOG_ITEM_NOT_FOUND. That
                  // code is swallowed so the search can continue with the next child, and any
                  // other error is rethrown.
                  int code = pe.getErrorCode();
                  if (code != ProcessException.DIALOG_ITEM_NOT_FOUND)
                  {
                     throw pe;
                  }
               }
            }
            else if (item instanceof Menu)
            {
               try
               {
                  DialogItem choice = ((Menu) item).getMenuChoice(itemId);
                  if (choice != null)
                  {
                     return choice;
                  }
               }
               catch (ProcessException pe)
               {
                  int code = pe.getErrorCode();
                  if (code != ProcessException.DIALOG_ITEM_NOT_FOUND)
                  {
                     throw pe;
                  }
               }
               // If no menu choice matched, the buttons of each choice are searched in turn.
               List<MenuChoice> choices = ((Menu) item).getMenuChoices();
               if (choices != null)
               {
                  for (MenuChoice menuChoice : choices)
                  {
                     try
                     {
                        DialogItem button = menuChoice.getButton(itemId);
                        if (button != null)
                        {
                           return button;
                        }
                     }
                     catch (ProcessException pe)
                     {
                        int code = pe.getErrorCode();
                        if (code != ProcessException.DIALOG_ITEM_NOT_FOUND)
                        {
                           throw pe;
                        }
                     }
                  }
               }
            }
            else if (item instanceof Fillin)
            {
               try
               {
                  DialogItem button = ((Fillin) item).getButton(itemId);
                  if (button != null)
                  {
                     return button;
                  }
               }
               catch (ProcessException pe)
               {
                  int code = pe.getErrorCode();
                  if (code != ProcessException.DIALOG_ITEM_NOT_FOUND)
                  {
                     throw pe;
                  }
               }
            }
         }
      }
      // Reached only when neither this group nor any child or nested element has the ID. Callers
      // then get the same not-found code that the nested searches swallow.
      throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, itemId);
   }
}
