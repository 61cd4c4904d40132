/*
 * Holds the runtime state of one menu choice in a dialog: its evaluated prompt, whether it is
 * selected, the buttons that apply in the current state and an optional nested dialog definition.
 * assemble builds that state from the MenuChoiceDefinition through the Evaluator and StateContext.
 * updateState refreshes the buttons and then this choice's enabled flag. setSelected handles user
 * input: turning a choice on runs its assertions, refreshes the whole owner dialog, and then
 * reports an external application or a nested dialog to the caller by throwing. Assertions,
 * default flag and external application interface are read from the definition on every call.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Button;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.MenuChoice;
import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * Dialog menu choice implementation.
 *
 */
public final class MenuChoiceImpl extends AbstractDialogItemImpl implements MenuChoice
{
    /**
     * Shared empty list that getButtons returns while no button list has been set, so callers need
     * no null check.
     */
    private static final List<Button> NO_BUTTONS = CollectionUtil.immutableList();
    
    private boolean selected;
    private Prompt prompt;
    private List<Button> buttons;
    private DialogDefinition nestedDialogDefinition;
    
    public MenuChoiceImpl(Dialog dialog, MenuChoiceDefinition menuChoiceDefinition)
    {
        super(dialog, menuChoiceDefinition);
    }
    
    /**
     * Sets all state directly instead of computing it in assemble; the buttons list is wrapped by
     * CollectionUtil.immutableList and the enabled flag goes through setEnabled.
     */
    MenuChoiceImpl(Dialog dialog, MenuChoiceDefinition menuChoiceDefinition, Prompt prompt, 
                    boolean selected, List<Button> buttons, 
            DialogDefinition nestedDialogDefinition, 
            boolean enabled)
    {
        this(dialog, menuChoiceDefinition);
        this.prompt = prompt;
        this.selected = selected;
        this.buttons = CollectionUtil.immutableList(buttons);
        this.nestedDialogDefinition = nestedDialogDefinition;
        setEnabled(enabled);
    }
    
    public MenuChoiceDefinition getMenuChoiceDefinition()
    {
        return (MenuChoiceDefinition)getDialogItemDefinition();
    }
    
    public List<Assertion> getAssertions()
    {
        return getMenuChoiceDefinition().getAssertions();
    }

    public Prompt getPrompt()
    {
        return prompt;
    }

    public boolean isDefault()
    {
        return getMenuChoiceDefinition().isDefault();
    }

    public List<Button> getButtons()
    {
        return buttons == null ? NO_BUTTONS : buttons;
    }
    
    /**
     * Searches the buttons in list order, so with duplicate ids the first match wins; an unknown
     * id raises ProcessException with DIALOG_ITEM_NOT_FOUND instead of returning null.
     */
    public Button getButton(String buttonId) throws ProcessException
    {
        for (Button button : buttons)
        {
            String bId = button.getId();
            if (bId.equals(buttonId))
            {
                return button;
            }
        }
        throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, buttonId);
    }
    
    public DialogDefinition getDialogDefinition()
    {
        return nestedDialogDefinition;
    }

    public ExtAppInterface getExtAppInterface()
    {
        return getMenuChoiceDefinition().getExtAppInterface();
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Buttons are refreshed first, then enableDisable re-evaluates this choice's own enabled flag.
     */
    public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        /* update buttons */
        if (buttons != null)
        {
            for (Button button : buttons)
            {
                button.updateState(evaluator, stateContext);
            }
        }
        /* update this */
        enableDisable(evaluator, stateContext);
    }
    
    /**
     * Rebuilds all state from the definition: the prompt is re-evaluated, the selection resets to
     * the definition's default, buttons are filtered and the nested dialog is chosen. It always
     * returns true, so a choice is never rejected at this step.
     */
    public boolean assemble(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        MenuChoiceDefinition menuChoiceDefinition = getMenuChoiceDefinition();
        
        PromptDefinition promptDefinition = menuChoiceDefinition.getPromptDefinition();
        prompt = promptDefinition == null ? null
                                          : new PromptImpl(promptDefinition, evaluator, stateContext);
        selected = isDefault();
        
        List<Button> buttonsTmp = null;
        List<ButtonDefinition> buttonDefinitions = menuChoiceDefinition.getButtonDefinitions();
        if (buttonDefinitions != null)
        {
            for (ButtonDefinition buttonDefinition : buttonDefinitions)
            {
                // A button is kept only if its definition is applicable in the current state and
                // its own assemble returns true; the list is created on the first kept button.
                if (evaluator.isApplicable(stateContext, buttonDefinition))
                {
                    Button button = new ButtonImpl(getOwnerDialog(), buttonDefinition);
                    if (button.assemble(evaluator, stateContext))
                    {
                        if (buttonsTmp == null)
                        {
                            buttonsTmp = CollectionUtil.list();
                        }
                        buttonsTmp.add(button);
                    }
                }
            }
        }
        buttons = CollectionUtil.immutableList(buttonsTmp);
        
        /* finally, evaluate enable/disable mode */
        enableDisable(evaluator, stateContext);
        
        // The nested dialog definition is kept only while it is applicable; otherwise the field is
        // cleared, so a value from an earlier assemble never survives.
        DialogDefinition defDialogDefinition = menuChoiceDefinition.getDialogDefinition();
        if (defDialogDefinition != null && evaluator.isApplicable(stateContext, defDialogDefinition))
        {
            nestedDialogDefinition = defDialogDefinition;
        }
        else
        {
            nestedDialogDefinition = null;
        }
        
        return true;
    }
    
    public void setSelected(boolean on, Evaluator evaluator, StateContext stateContext)
                    throws ProcessException, Dialog.ExtAppRequestedException, Dialog.DialogRequestedException
    {
        if (on)
        {
            // Only the false-to-true transition does any work; selecting an already selected
            // choice returns without re-running assertions or raising requests.
            if (!selected)
            {
                // The flag is set before the assertions run and before either request is thrown,
                // so the choice stays selected when any of those exceptions propagates.
                selected = true;
                
                evaluateAssertions(evaluator, stateContext);
                
                Dialog dialog = getOwnerDialog();
                // Assertions may change the state, so the whole owner dialog is refreshed before
                // deciding which request to raise.
                dialog.updateState(evaluator, stateContext);

                /* first, check if ext app should be spawned */
                ExtAppInterface extAppInterface = getExtAppInterface();
                // The external application takes precedence: when both it and a nested dialog are
                // present, only ExtAppRequestedException is thrown.
                if (extAppInterface != null)
                {
                    throw new Dialog.ExtAppRequestedException(extAppInterface);
                }
                
                /* see if dialog definition should be spawned */
                if (nestedDialogDefinition != null)
                {
                    throw new Dialog.DialogRequestedException(nestedDialogDefinition);
                }
            }
        }
        else if (selected)
        {
            // Deselecting only clears the flag; assertions run on selection are not undone and the
            // dialog is not refreshed.
            selected = false;
        }
    }
    
    /**
     * Evaluates each assertion of the definition in list order against the state context; an
     * exception stops the remaining ones.
     */
    private void evaluateAssertions(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        List<Assertion> assertions = getAssertions();
        for (Assertion ass: assertions)
        {
            evaluator.evaluateAssertion(stateContext, ass);
        }
    }

    /**
     * A single choice has no validation of its own; selection counts are checked by
     * MenuImpl.validateInternal.
     */
    public boolean isValid()
    {
        return true;
    }
}
