/*
 * Declares a dialog item that holds a text value bound to a variable reference. It also carries a
 * prompt, field size, attached buttons, a validation expression and a default-value expression,
 * and is Mandatory.
 */
package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.ValidateExpression;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Mandatory;

import java.util.List;

public interface Fillin extends DialogItem, Mandatory
{

    public FillinDefinition getFillinDefinition();

    /**
     * Setting the value takes the evaluator and state context, so storing a value can evaluate
     * expressions against current state and may fail with ProcessException.
     */
    public void setValue(String value, Evaluator evaluator, StateContext stateContext) throws ProcessException;

    public String getValue();

    public Prompt getPrompt();

    public int getFieldSize();

    public List<Button> getButtons();

    public Button getButton(String id) throws ProcessException;

    public ValidateExpression getValidateExpression();

    public Expression getDefaultValueExpression();

    public VariableRef getVariableRef();

}
