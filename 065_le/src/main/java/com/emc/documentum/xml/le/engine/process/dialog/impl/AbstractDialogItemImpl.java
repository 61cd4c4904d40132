/*
 * Provides the shared base for dialog item implementations by keeping the owning dialog and the
 * item definition, and forwarding id, type, enable expression and applicability to that
 * definition. It also tracks an enabled flag. Subclasses call enableDisable during assembly or
 * state updates to recompute that flag from the definition's enable expression. Validation here
 * always reports the shared STATUS_VALID, so a subclass that checks input must override both
 * validate and getValidationStatus.
 */
package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.DialogItem;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.val.BooleanValue;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public abstract class AbstractDialogItemImpl implements DialogItem
{

    private final Dialog dialog;
    private final DialogItemDefinition dialogItemDefinition;

    /**
     * Starts true, so an item counts as enabled until enableDisable or setEnabled runs.
     */
    private boolean enabled = true;

    protected AbstractDialogItemImpl(Dialog dialog, DialogItemDefinition dialogItemDefinition)
    {
        this.dialog = dialog;
        this.dialogItemDefinition = dialogItemDefinition;
    }

    public final Dialog getOwnerDialog()
    {
        return dialog;
    }

    public final String getId()
    {
        return dialogItemDefinition.getId();
    }

    public final int getType()
    {
        return dialogItemDefinition.getType();
    }

    public final Expression getEnableExpression()
    {
        return dialogItemDefinition.getEnableExpression();
    }

    public final Applicability getApplicability()
    {
        return dialogItemDefinition.getApplicability();
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    protected final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final DialogItemDefinition getDialogItemDefinition()
    {
        return dialogItemDefinition;
    }

    public ValidationStatus validate(Evaluator evaluator, StateContext stateContext)
        throws ProcessException
    {
        return ValidationStatus.STATUS_VALID;
    }

    public ValidationStatus getValidationStatus()
    {
        return ValidationStatus.STATUS_VALID;
    }

    protected void enableDisable(Evaluator evaluator, StateContext stateContext)
        throws ProcessException
    {
        Expression enableExpression = getDialogItemDefinition().getEnableExpression();
        // A missing enable expression means enabled. Otherwise the item is enabled only if the
        // result is the BooleanValue.TRUE instance, compared by reference, so any other result
        // disables it.
        enabled = enableExpression == null ||
                  evaluator.evaluateExpression(stateContext, enableExpression) == BooleanValue.TRUE;
    }

}
