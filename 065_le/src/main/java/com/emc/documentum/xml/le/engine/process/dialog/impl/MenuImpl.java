/*
 * Holds the runtime state of a dialog menu: its evaluated prompt, the menu choices applicable in
 * the current state and the result of the last validation. assemble creates a MenuChoiceImpl for
 * each applicable choice definition and lets each one assemble itself. updateState refreshes every
 * choice before re-evaluating the menu's own enabled flag. validate counts the selected choices
 * against the definition's mandatory flag and select type, then caches the outcome, which
 * getValidationStatus and isValid report until the next validate call.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.Menu;
import com.emc.documentum.xml.le.engine.process.dialog.MenuChoice;
import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.List;

/**
 * Dialog menu representation implementation.
 *
 */
public final class MenuImpl extends AbstractDialogItemImpl implements Menu
{
    private static final Logger LOGGER = Logger.getLogger(MenuImpl.class);
    
    private List<MenuChoice> menuChoices;
    private Prompt prompt;
    /**
     * Null until validate is first called; getValidationStatus and isValid then treat the menu as
     * valid.
     */
    private ValidationStatus validationStatus;

    public MenuImpl(Dialog dialog, MenuDefinition menuDefinition)
    {
        super(dialog, menuDefinition);
    }

    /**
     * Sets all state directly instead of computing it in assemble; the message argument becomes
     * the prompt and the choice list is wrapped by CollectionUtil.immutableList.
     */
    MenuImpl(Dialog dialog, MenuDefinition menuDefinition, Prompt message, 
             List<MenuChoice> menuChoices,  
             ValidationStatus validationStatus, 
             boolean enabled)
    {
        this(dialog, menuDefinition);
        this.prompt = message;
        this.menuChoices = CollectionUtil.immutableList(menuChoices);
        this.validationStatus = validationStatus;
        setEnabled(enabled);
    }

    public MenuDefinition getMenuDefinition()
    {
        return (MenuDefinition)getDialogItemDefinition();
    }

    public List<MenuChoice> getMenuChoices()
    {
        return menuChoices;
    }

    public boolean isMandatory()
    {
        return getMenuDefinition().isMandatory();
    }

    public int getSelectType()
    {
        return getMenuDefinition().getSelectType();
    }

    public int getFlowType()
    {
        return getMenuDefinition().getFlowType();
    }

    public int getChoiceType()
    {
        return getMenuDefinition().getChoiceType();
    }

    public Prompt getPrompt()
    {
        return prompt;
    }

    /**
     * Searches the choices in list order, so with duplicate ids the first match wins; an unknown
     * id raises ProcessException with DIALOG_ITEM_NOT_FOUND.
     */
    public MenuChoice getMenuChoice(String choiceId) throws ProcessException
    {
        for (MenuChoice choice : menuChoices)
        {
            if (choice.getId().equals(choiceId))
            {
                return choice;
            }
        }
        throw new ProcessException(ProcessException.DIALOG_ITEM_NOT_FOUND, choiceId);
    }
    
    @Override
    public ValidationStatus validate(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        // The result is cached so that getValidationStatus and isValid show the latest validation
        // without evaluating again.
        validationStatus = validateInternal(evaluator, stateContext);
        return validationStatus;
    }

    private ValidationStatus validateInternal(Evaluator evaluator, StateContext stateContext)
        throws ProcessException
    {
        LOGGER.debug("Validating menu: " + this);
        
        // Counts the selected choices; without a choice list the count stays zero.
        int choicesSelected = 0;
        if (menuChoices != null)
        {
            for (MenuChoice choice : menuChoices)
            {
                if (choice.isSelected())
                {
                    choicesSelected++;
                }
            }
        }
        
        // The mandatory check runs first, so a mandatory menu with nothing selected reports only
        // the no-choice message. Example: a non-mandatory menu with zero selected passes, a
        // single-select menu with two selected fails the second check, and a multi-select menu
        // with three selected is valid.
        if (choicesSelected == 0 && isMandatory())
        {
            LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.noChoiceSelected"));
            return new ValidationStatusImpl(
                    MessageUtil.getMessage("le.messages.dialog.validation.noChoiceSelected"));
        }
        else if (getSelectType() == MenuDefinition.SELECT_TYPE_SINGLE && choicesSelected > 1)
        {
            LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.multipleChoicesSelected"));
            return new ValidationStatusImpl(
                    MessageUtil.getMessage("le.messages.dialog.validation.moreThanOneChoiceSelected"));
        }
        
        LOGGER.debug("Item valid");
        return ValidationStatus.STATUS_VALID;
    }

    @Override
    public ValidationStatus getValidationStatus()
    {
        // Before any validate call this reports STATUS_VALID rather than null.
        return validationStatus == null ? ValidationStatus.STATUS_VALID : validationStatus;
    }
    
    /**
     * Every choice is refreshed first, then the menu's own enabled flag.
     */
    public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        if (menuChoices != null)
        {
            /* update menu choices */
            for (MenuChoice menuChoice : menuChoices)
            {
                menuChoice.updateState(evaluator, stateContext);
            }
        }
        /* finally, evaluate enable/disable mode */
        enableDisable(evaluator, stateContext);
    }
    
    /**
     * Rebuilds the prompt and the choices from the definition. Returns false when no choice
     * definition was applicable and assembled, true when at least one choice was kept.
     */
    public boolean assemble(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        /* process message(prompt) */
        PromptDefinition promptDefinition = getMenuDefinition().getPromptDefinition();
        prompt = promptDefinition == null ? null
                                          : new PromptImpl(promptDefinition, evaluator, stateContext);
        
        /* extract menu choices */
        List<MenuChoice> menuChoicesTmp = null;
        MenuDefinition menuDefinition = getMenuDefinition();
        List<MenuChoiceDefinition> menuChoiceDefinitions = menuDefinition
                .getMenuChoiceDefinitions();
        // Choices are filtered by applicability, then by their own assemble result;
        // MenuChoiceImpl.assemble always returns true, so here applicability decides. The list is
        // created on the first kept choice.
        for (MenuChoiceDefinition menuChoiceDefinition : menuChoiceDefinitions)
        {
            if (evaluator.isApplicable(stateContext, menuChoiceDefinition))
            {
                MenuChoice menuChoice = new MenuChoiceImpl(getOwnerDialog(), menuChoiceDefinition);
                if (menuChoice.assemble(evaluator, stateContext))
                {
                    if (menuChoicesTmp == null)
                    {
                        menuChoicesTmp = CollectionUtil.list();
                    }
                    menuChoicesTmp.add(menuChoice);
                }
            }
        }
        menuChoices = CollectionUtil.immutableList(menuChoicesTmp);
        
        /* finally, evaluate enable/disable mode */
        enableDisable(evaluator, stateContext);
        
        return !menuChoices.isEmpty();
    }

    public boolean isValid()
    {
        // True when the menu was never validated or when the last validation passed.
        return validationStatus == null || validationStatus.isValid();
    }
}
