/*
 * Declares one selectable entry of a menu with a prompt, buttons, assertions and a default flag,
 * plus an optional nested dialog definition or external application interface.
 */
package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

public interface MenuChoice extends DialogItem
{

    public MenuChoiceDefinition getMenuChoiceDefinition();

    public Prompt getPrompt();

    public List<Button> getButtons();

    public Button getButton(String id) throws ProcessException;

    public ExtAppInterface getExtAppInterface();

    public DialogDefinition getDialogDefinition();

    public List<Assertion> getAssertions();

    public boolean isDefault();

    public boolean isSelected();

    /**
     * Changing the selection can throw ExtAppRequestedException or DialogRequestedException, the
     * same signals Button.push uses, so callers must be ready to open an external application or
     * nested dialog.
     */
    public void setSelected(boolean selected, Evaluator evaluator, StateContext stateContext)
        throws ProcessException, Dialog.ExtAppRequestedException, Dialog.DialogRequestedException;

}
