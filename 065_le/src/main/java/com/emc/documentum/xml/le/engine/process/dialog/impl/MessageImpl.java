/*
 * Holds a dialog message: a list of prompts evaluated from the MessageDefinition, while the submit
 * caption and title are read straight from the definition. assemble evaluates every prompt
 * definition once; updateState does nothing, so the prompt text stays as it was at assembly time
 * even if the state changes later.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.Message;
import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * Dialog message representation implementation.
 *
 */
public final class MessageImpl extends AbstractDialogItemImpl implements Message
{
    private List<Prompt> prompts;

    public MessageImpl(Dialog dialog, MessageDefinition messageDefinition)
    {
        super(dialog, messageDefinition);
    }
    
    /**
     * Sets the prompt list directly instead of evaluating it in assemble; the list is wrapped by
     * CollectionUtil.immutableList.
     */
    MessageImpl(Dialog dialog, MessageDefinition messageDefinition, List<Prompt> prompts)
    {
        this(dialog, messageDefinition);
        this.prompts = CollectionUtil.immutableList(prompts);
    }

    public MessageDefinition getMessageDefinition()
    {
        return (MessageDefinition)getDialogItemDefinition();
    }

    public List<Prompt> getPrompts()
    {
        return prompts;
    }

    public String getSubmitCaption()
    {
        return getMessageDefinition().getSubmitCaption();
    }

    public Title getTitle()
    {
        return getMessageDefinition().getTitle();
    }
    
    public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        /* message cannot be updated */
    }

    /**
     * Every prompt definition is evaluated, with no applicability check, and the list is created
     * on the first prompt. Returns true even when there are no prompt definitions.
     */
    public boolean assemble(Evaluator evaluator, StateContext stateContext) throws ProcessException
    {
        List<Prompt> promptInstances = null;
        List<PromptDefinition> promptDefinitions = getMessageDefinition().getPromptDefinitions();
        for (PromptDefinition promptDefinition : promptDefinitions)
        {
            if (promptInstances == null)
            {
                promptInstances = CollectionUtil.list();
            }
            promptInstances.add(new PromptImpl(promptDefinition, evaluator, stateContext));
        }
        prompts = CollectionUtil.immutableList(promptInstances);
        return true;
    }
}
