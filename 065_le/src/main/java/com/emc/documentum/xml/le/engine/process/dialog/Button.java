package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;

/**
 * A dialog item that acts when pushed. Its only outcomes are returning normally or throwing one of
 * the two request exceptions declared on Dialog.
 */
public interface Button extends DialogItem
{

    public ButtonDefinition getButtonDefinition();

    /**
     * The text shown for this button.
     */
    public Prompt getPrompt();

    /**
     * This method is invoked when this button is pressed.
     *
     * @throws DialogRequestedException if there is a nested dialog associated with this button
     * @throws ExtAppRequestedException if there is an external application associated with this button
     */
    public void push() throws Dialog.DialogRequestedException, Dialog.ExtAppRequestedException;

    /**
     * Returns the nested dialog definition for this button, or null if there is no
     * nested dialog associated with this button.
     *
     * @return the nested dialog definition for this button, or null if there is no
     * nested dialog.
     */
    public DialogDefinition getDialogDefinition();

    /**
     * Returns the external application interface for this button, or null if there is
     * no external application interface associated with this button.
     *
     * @return the external application interface for this button, or null if there is
     * no external application interface associated with this button.
     */
    public ExtAppInterface getExtAppInterface();

}
