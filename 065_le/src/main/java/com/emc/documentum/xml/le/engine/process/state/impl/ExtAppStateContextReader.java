/*
 * Rebuilds an ExtAppStateContext from its XML form. The element overload binds the element to the
 * generated ext-app-context type and delegates to the typed overload. That overload loads the
 * variables into a temporary context, finds the external application id in the ext-app reference
 * data, and asks the matching ExtAppInterface from the process model for a new invocation bound to
 * the evaluator and the temporary context. It then wraps the invocation and a copy of the
 * temporary context's variables in an ExtAppStateContextImpl.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType;
import com.emc.documentum.xml.le.binding.state.ExtAppContextDocument;
import com.emc.documentum.xml.le.binding.state.ExtAppContextType;
import com.emc.documentum.xml.le.binding.state.ExtAppRefType;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.state.ExtAppStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;

import org.w3c.dom.Element;

public final class ExtAppStateContextReader extends StateContextReader
{
   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   private ExtAppStateContextReader()
   {
   }

   // ------------------------------------------------------------------------
   // Document routines
   // ------------------------------------------------------------------------

   public static ExtAppStateContext readContext(Element extAppContextElt, ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException
   {
      ExtAppContextDocument xmlExtAppContextDoc = (ExtAppContextDocument)XmlBeansUtil.getXmlObject(extAppContextElt, ExtAppContextDocument.class);

      return readContext(xmlExtAppContextDoc.getExtAppContext(), processDefinition, evaluator);
   }

   public static ExtAppStateContext readContext(ExtAppContextType xmlExtAppContext, ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException
   {
      // The temporary context carries the restored variables both into newInvocation and into the
      // ExtAppStateContextImpl constructor.
      StateContext dummyContext = newDummyStateContext();

      // Variables 
      Variables variables = getVariables(evaluator, processDefinition, xmlExtAppContext);
      // Must be set before createExtAppInvocation and the constructor use this context; the
      // constructor copies the variables at that moment.
      dummyContext.setVariables(variables);

      // ExtApp
      ExtAppInvocation extAppInvocation = createExtAppInvocation(xmlExtAppContext, processDefinition, evaluator, dummyContext);

      // The invocation keeps a reference to the temporary context, while the returned context
      // holds the result of copy() on that context's variables.
      return new ExtAppStateContextImpl(dummyContext, extAppInvocation);
   }

   // ------------------------------------------------------------------------
   // Utility methods
   // ------------------------------------------------------------------------

   private static ExtAppInvocation createExtAppInvocation(ExtAppContextType xmlExtAppContext, ProcessDefinition processDefinition, Evaluator evaluator, StateContext context) throws ProcessException
   {
      ExtAppRefDataType xmlExtAppReferenceData = getExtAppRefData(xmlExtAppContext);
      // The id is read from the reference-data child, not from the reference element itself.
      String extAppId = xmlExtAppReferenceData.getId();
      ExtAppInterface extAppInterface = processDefinition.getModel().getExtAppInterface(extAppId);
      // A new invocation is created from the interface rather than restored from stored invocation
      // data; only the id and the variables come from the XML.
      return extAppInterface.newInvocation(evaluator, context);
   }
   private static ExtAppRefDataType getExtAppRefData(ExtAppContextType xmlExtAppContext) throws ProcessException
   {
      ExtAppRefType xmlExtAppReference = xmlExtAppContext.getExtAppRef();
      // The reference-data element is found by element name under the ext-app reference, so it
      // must be a direct child of that element.
      return (ExtAppRefDataType)XmlBeansUtil.selectChild(xmlExtAppReference, SchemaDictionary.EMCImpl.ELT_EXTAPP_REF_DATA);
   }
}
