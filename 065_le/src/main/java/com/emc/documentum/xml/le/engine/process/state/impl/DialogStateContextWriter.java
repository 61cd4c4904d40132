/*
 * Serializes a DialogStateContext to a dialog-context XML element that DialogStateContextReader
 * can parse back. It writes the variables through the inherited writeVariables helper, then asks
 * the dialog for its current state as a DOM document. The root of that document is bound to the
 * generated dialog type and set into the context, and the context's element is returned.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.dialog.DialogDocument;
import com.emc.documentum.xml.le.binding.dialog.DialogType;
import com.emc.documentum.xml.le.binding.state.DialogContextDocument;
import com.emc.documentum.xml.le.binding.state.DialogContextType;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.state.DialogStateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class DialogStateContextWriter extends StateContextWriter
{
   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   private DialogStateContextWriter()
   {
   }

   // ------------------------------------------------------------------------
   // Document routines
   // ------------------------------------------------------------------------

   public static Element writeContext(DialogStateContext dialogContext) throws ProcessException
   {
      DialogContextDocument xmlDialogContextDocument = (DialogContextDocument)XmlBeansUtil.newXmlObject(DialogContextDocument.Factory.class, DialogContextDocument.class);
      DialogContextType xmlDialogContext = xmlDialogContextDocument.addNewDialogContext();

      // Variables 
      writeVariables(dialogContext, xmlDialogContext);

      // Dialog
      Dialog dialog = dialogContext.getDialog();
      // The dialog supplies its own state document; its root element becomes the dialog element
      // that the reader later hands back to DialogImpl.
      Document dialogStateDoc = dialog.getDialogState(); 
      Element dialogStateElt = dialogStateDoc.getDocumentElement(); 
      // Binding the root to the dialog document type lets it be assigned through the typed
      // setDialog below.
      DialogDocument xmlDialogDoc = (DialogDocument)XmlBeansUtil.getXmlObject(dialogStateElt, DialogDocument.class);
      DialogType xmlDialog = xmlDialogDoc.getDialog();
      xmlDialogContext.setDialog(xmlDialog);

      // Returns the dialog-context element itself rather than its enclosing document.
      return XmlBeansUtil.getElement(xmlDialogContext, false);
   }
}
