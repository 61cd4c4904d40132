package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Identifiable;

/**
 * The common contract for every element placed in a dialog.
 */
public interface DialogItem extends Identifiable, Applicable
{

    /**
     * The base implementation reads this type code from the definition.
     */
    public int getType();

    public DialogItemDefinition getDialogItemDefinition();

    /**
     * The base implementation fixes this when the item is constructed.
     */
    public Dialog getOwnerDialog();

    /**
     * Builds the item's runtime content from its definition against the state context. ButtonImpl
     * always returns true.
     */
    public boolean assemble(Evaluator evaluator, StateContext stateContext) throws ProcessException;

    /**
     * Updates the state of this dialog item.
     *
     * @param evaluator evaluator
     * @param stateContext state context
     * @throws ProcessException ProcessException
     */
    public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException;

    /**
     * Validates the contents of this dialog item, or any nested dialog items.
     *
     * @param evaluator evaluator
     * @param stateContext state context
     * @throws ProcessException ProcessException
     * @return validation state
     */
    public ValidationStatus validate(Evaluator evaluator, StateContext stateContext) throws ProcessException;

    /**
     * Unlike validate, this needs no evaluator or state context. The base implementation always
     * returns STATUS_VALID.
     */
    public ValidationStatus getValidationStatus();

    /**
     * Returns true if this dialog item should be enabled.
     *
     * @return true if this dialog item should be enabled.
     */
    public boolean isEnabled();

}
