/*
 * Implements a button whose prompt and nested dialog are rebuilt each time assemble runs, while
 * its external application comes straight from the button definition. Pressing does no work
 * itself: push signals the caller by throwing an exception that names the external application or
 * nested dialog to open. The package-private constructor builds a button with prompt, nested
 * dialog and enabled state already set, without running assemble.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Button;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public final class ButtonImpl extends AbstractDialogItemImpl implements Button
{

    private Prompt prompt;
    private DialogDefinition nestedDialogDefinition;

    public ButtonImpl(Dialog dialog, ButtonDefinition buttonDefinition)
    {
        super(dialog, buttonDefinition);
    }

    ButtonImpl(Dialog dialog,
               ButtonDefinition buttonDefinition,
               Prompt prompt,
               DialogDefinition nestedDialogDefinition,
               boolean enabled)
    {
        super(dialog, buttonDefinition);
        this.prompt = prompt;
        this.nestedDialogDefinition = nestedDialogDefinition;
        setEnabled(enabled);
    }

    public ButtonDefinition getButtonDefinition()
    {
        return (ButtonDefinition) getDialogItemDefinition();
    }

    public Prompt getPrompt()
    {
        return prompt;
    }

    public void setPrompt(Prompt prompt) {
        this.prompt = prompt;
    }

    public DialogDefinition getDialogDefinition()
    {
        return nestedDialogDefinition;
    }

    public ExtAppInterface getExtAppInterface()
    {
        return getButtonDefinition().getExtAppInterface();
    }

    public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        enableDisable(evaluator, stateContext);
    }

    public boolean assemble(Evaluator evaluator, StateContext stateContext)
            throws ProcessException
    {
        PromptDefinition promptDefinition = getButtonDefinition().getPromptDefinition();
        prompt = new PromptImpl(promptDefinition, evaluator, stateContext);

        ButtonDefinition buttonDefinition = getButtonDefinition();
        DialogDefinition defDialogDefinition = buttonDefinition.getDialogDefinition();
        // The nested dialog is kept only if the definition has one and the evaluator finds it
        // applicable in the current state. Otherwise it is cleared, so a dialog left from an
        // earlier assemble cannot be requested by push.
        if (defDialogDefinition != null &&
            evaluator.isApplicable(stateContext, defDialogDefinition))
        {
            nestedDialogDefinition = defDialogDefinition;
        }
        else
        {
            nestedDialogDefinition = null;
        }

        enableDisable(evaluator, stateContext);

        // Always returns true, so a button never reports assembly failure through the return
        // value.
        return true;
    }

    public void push() throws Dialog.DialogRequestedException, Dialog.ExtAppRequestedException {
        ExtAppInterface extAppInterface = getExtAppInterface();
        // An external application takes precedence: if the definition names one, push throws
        // ExtAppRequestedException even when a nested dialog also applies. With neither present,
        // push returns normally and nothing happens.
        if (extAppInterface == null) {
            if (nestedDialogDefinition != null) {
                throw new Dialog.DialogRequestedException(nestedDialogDefinition);
            }
        }
        else {
            throw new Dialog.ExtAppRequestedException(extAppInterface);
        }
    }

}
