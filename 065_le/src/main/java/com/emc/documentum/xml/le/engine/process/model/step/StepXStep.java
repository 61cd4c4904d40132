package com.emc.documentum.xml.le.engine.process.model.step;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A step that links to a list of StepX alternative groups.
 * 
 */
public interface StepXStep extends Step {
  /**
   * @return the child StepX groups, if any
   */
  List<StepXAltGroup> getStepXGroups();

  /**
   * @return the assembled content of this step
   */
  Element getAssembledContent(Evaluator evaluator, StateContext context)
      throws ProcessException;
}
