package com.emc.documentum.xml.le.engine.process.model.step;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

/**
 * A step with one or more dialog definitions. Which definition applies is decided on each
 * evaluation from the evaluator and the state context.
 */
public interface DialogStep extends Step {

  /**
   * Get the dialog definitions available for this dialog step.
   * 
   * @return dialog definitions
   */
  List<DialogDefinition> getDialogDefinitions();

  /**
   * Get the applicable dialog definition.
   * 
   * @return DialogDefinition
   */
  DialogDefinition getApplicableDialogDefinition(Evaluator evaluator,
                                                 StateContext context)
      throws ProcessException;
}
