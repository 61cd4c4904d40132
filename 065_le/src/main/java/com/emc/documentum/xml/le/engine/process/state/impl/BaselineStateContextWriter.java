/*
 * Serializes a BaselineStateContext to a baseline-context XML element, the form
 * BaselineStateContextReader parses back. The variables are written first through the inherited
 * writeVariables helper. The locator is then built in three layers: a step element carrying the
 * step id and position, a locator-data element holding that step, and a locator element that
 * receives the locator data by DOM import. The locator is attached to the baseline context last,
 * and its element is returned.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.binding.impl.LocatorDataDocument;
import com.emc.documentum.xml.le.binding.impl.LocatorDataType;
import com.emc.documentum.xml.le.binding.impl.StepPositionType;
import com.emc.documentum.xml.le.binding.impl.StepType;
import com.emc.documentum.xml.le.binding.state.BaselineContextDocument;
import com.emc.documentum.xml.le.binding.state.BaselineContextType;
import com.emc.documentum.xml.le.binding.state.LocatorDocument;
import com.emc.documentum.xml.le.binding.state.LocatorType;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlBeansUtil;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class BaselineStateContextWriter extends StateContextWriter
{
   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   private BaselineStateContextWriter()
   {
   }

   // ------------------------------------------------------------------------
   // Document routines
   // ------------------------------------------------------------------------

   public static Element writeContext(BaselineStateContext baselineContext) throws ProcessException
   {
      // Creates a fresh document for each call, so repeated writes never share XML nodes.
      BaselineContextDocument xmlBaselineContextDocument = (BaselineContextDocument)XmlBeansUtil.newXmlObject(BaselineContextDocument.Factory.class, BaselineContextDocument.class);
      BaselineContextType xmlBaselineContext = xmlBaselineContextDocument.addNewBaselineContext();

      // Variables 
      writeVariables(baselineContext, xmlBaselineContext);

      // Locator
      BaselineStateContext.Locator locator = baselineContext.getLocator();
      // Step
      StepType xmlStep = (StepType)XmlBeansUtil.newXmlObject(StepType.Factory.class, StepType.class);
      Step step = locator.getStep();
      // Requires a non-null step; only the step id is stored, and the reader resolves it against
      // the process model.
      xmlStep.setId(step.getId());
      int stepState = locator.getStepState();
      // The int state becomes the schema enum with the same int value, e.g. STEP_STATE_IN_STEP (3)
      // maps to forInt(3), and the reader recovers 3 with intValue.
      StepPositionType.Enum xmlStepState = StepPositionType.Enum.forInt(stepState); 
      xmlStep.setPosition(xmlStepState);
      // LocatorData
      LocatorDataDocument xmlLocatorDataDoc = (LocatorDataDocument)XmlBeansUtil.newXmlObject(LocatorDataDocument.Factory.class, LocatorDataDocument.class);
      // Built in its own document, which is why it must be imported rather than appended directly
      // into the locator's tree.
      LocatorDataType xmlLocatorData = xmlLocatorDataDoc.addNewLocatorData();
      xmlLocatorData.setStep(xmlStep);
      // Locator
      LocatorDocument xmlLocatorDoc = (LocatorDocument)XmlBeansUtil.newXmlObject(LocatorDocument.Factory.class, LocatorDocument.class);
      LocatorType xmlLocator = xmlLocatorDoc.addNewLocator();
      // merge locator data in locator
      Element domLocator = XmlBeansUtil.getElement(xmlLocator, true);
      Document domLocatorDataDoc = XmlBeansUtil.getDocument(xmlLocatorDataDoc, false);
      // DOM forbids appending a node owned by another document, so the locator-data root is
      // imported into the locator's document. This must happen before setLocator below, because
      // XMLBeans copies the locator's content at that point.
      XmlUtil.appendChildWithImport(domLocator, domLocatorDataDoc.getDocumentElement(), true);
      // update baseline context
      xmlBaselineContext.setLocator(xmlLocator);

      // Returns the DOM element of the baseline context itself, not its enclosing document.
      return XmlBeansUtil.getElement(xmlBaselineContext, false);
   }
}
