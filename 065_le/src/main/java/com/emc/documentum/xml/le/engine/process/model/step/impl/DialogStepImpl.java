/*
 * Transient step that holds dialog definitions and chooses among them at run time. Unlike other
 * transient steps it reports itself as persistent, while it stays transient and its inherited
 * content check still says empty.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.step.DialogStep;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class DialogStepImpl extends TransientStepImpl implements DialogStep {

    private final List<DialogDefinition> dialogDefinitions;

    public DialogStepImpl(String id, List<DialogDefinition> dialogDefinitions, Applicability applicability, List<Assertion> presets, List<Assertion> postsets) {
        super(id, STEP_DIALOG, applicability, presets, postsets);
        // The list is kept as passed and may be null; the getter wraps it on each call.
        this.dialogDefinitions = dialogDefinitions;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    public List<DialogDefinition> getDialogDefinitions() {
        return CollectionUtil.immutableList(dialogDefinitions);
    }

    /**
     * Returns the first definition, in list order, that the evaluator finds applicable. Returns
     * null when the list is null, empty or has no applicable entry.
     */
    public DialogDefinition getApplicableDialogDefinition(Evaluator evaluator, StateContext context) throws ProcessException {
	if (dialogDefinitions != null) {
	    for (DialogDefinition dialogDefinition : dialogDefinitions) {
		if (evaluator.isApplicable(context, dialogDefinition)) {
		    return dialogDefinition;
	        }
	    }
	}
	return null;
    }

}
