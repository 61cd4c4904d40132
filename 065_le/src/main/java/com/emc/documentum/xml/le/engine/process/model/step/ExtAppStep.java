/*
 * Declares a process step that calls an external application, exposing its interface and building
 * an invocation for a given evaluator and state context.
 */
package com.emc.documentum.xml.le.engine.process.model.step;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * A step that calls an external application.
 * 
 */
public interface ExtAppStep extends Step {

  ExtAppInterface getExtAppInterface();

  /**
   * The invocation is built per call against the given evaluator and context; failures surface as
   * ProcessException.
   */
  ExtAppInvocation getExtAppInvocation(Evaluator evaluator, StateContext context)
      throws ProcessException;
}
