/*
 * Rebuilds a BaselineStateContext from its XML form, the inverse of BaselineStateContextWriter.
 * The element overload binds the DOM element to the XMLBeans baseline-context type and delegates
 * to the typed overload. That overload first installs the variables taken from the XML, then finds
 * the locator-data child under the locator. It copies the step position number into the locator
 * and resolves the step id against the process model, so the stored ids must exist in the given
 * ProcessDefinition.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.impl.LocatorDataType;
import com.emc.documentum.xml.le.binding.impl.StepPositionType;
import com.emc.documentum.xml.le.binding.impl.StepType;
import com.emc.documentum.xml.le.binding.state.BaselineContextDocument;
import com.emc.documentum.xml.le.binding.state.BaselineContextType;
import com.emc.documentum.xml.le.binding.state.LocatorType;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;

import org.w3c.dom.Element;

public final class BaselineStateContextReader extends StateContextReader
{
   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   private BaselineStateContextReader()
   {
   }

   // ------------------------------------------------------------------------
   // Document routines
   // ------------------------------------------------------------------------

   public static BaselineStateContext readContext(Element baselineContextElt, ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException
   {
      // Binds the raw element to the generated document type so the typed accessors below can be
      // used.
      BaselineContextDocument xmlBaselineContextDoc = (BaselineContextDocument)XmlBeansUtil.getXmlObject(baselineContextElt, BaselineContextDocument.class);

      return readContext(xmlBaselineContextDoc.getBaselineContext(), processDefinition, evaluator);
   }

   public static BaselineStateContext readContext(BaselineContextType xmlBaselineContext, ProcessDefinition processDefinition, Evaluator evaluator) throws ProcessException
   {
      // Starts from the empty context (null variables, null step, state 1); every field is then
      // overwritten below.
      BaselineStateContext baselineContext = new BaselineStateContextImpl();

      // Variables
      Variables variables = getVariables(evaluator, processDefinition, xmlBaselineContext);
      // The variables come from the inherited getVariables helper, which receives the evaluator
      // and process definition along with the context XML.
      baselineContext.setVariables(variables);

      // Step
      LocatorDataType xmlLocatorData = getLocatorData(xmlBaselineContext);
      // The writer stores the step id and position on this step element, inside the locator-data
      // element.
      StepType xmlStep = xmlLocatorData.getStep();

      // Locator
      BaselineStateContext.Locator locator = baselineContext.getLocator();
      // The position is written to the locator before the step, but LocatorImpl's setters only
      // assign, so the order has no effect on the result.
      locator.setStepState(getStepState(xmlStep));
      locator.setStep(getStep(processDefinition, xmlStep));

      return baselineContext;
   }

   // ------------------------------------------------------------------------
   // Utility methods
   // ------------------------------------------------------------------------

   private static Step getStep(ProcessDefinition processDefinition, StepType xmlStep) throws ProcessException
   {
      String stepId = xmlStep.getId();
      ProcessModel processModel = processDefinition.getModel();
      // Maps the stored id back to the live Step object of the current process model, not a
      // detached copy.
      return processModel.getStep(stepId);
   }
   private static LocatorDataType getLocatorData(BaselineContextType xmlBaselineContext) throws ProcessException
   {
      LocatorType xmlLocator = xmlBaselineContext.getLocator();
      // The writer appends the locator-data element as a child of the locator by DOM import, so it
      // is found here by element name rather than through a typed accessor.
      return (LocatorDataType)XmlBeansUtil.selectChild(xmlLocator, SchemaDictionary.EMCImpl.ELT_LOCATOR_DATA);
   }
   private static int getStepState(StepType xmlStep)
   {
      StepPositionType.Enum xmlStepPosition = xmlStep.getPosition();
      // The enum's int value is taken as the step state, matching the writer's
      // StepPositionType.Enum.forInt mapping; for example a stored position with int value 4
      // restores EVAL_POSTSET.
      return xmlStepPosition.intValue();
   }
}
