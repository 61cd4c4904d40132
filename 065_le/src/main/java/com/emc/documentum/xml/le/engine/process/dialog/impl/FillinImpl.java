package com.emc.documentum.xml.le.engine.process.dialog.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Button;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.Fillin;
import com.emc.documentum.xml.le.engine.process.dialog.Prompt;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.ValidateExpression;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.val.BooleanValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.List;

/**
 * Represents a field prompting the user to fill in data.
 *
 */
public final class FillinImpl extends AbstractDialogItemImpl implements Fillin
{
   /**
    * The message logger.
    */
   private static final Logger LOGGER = Logger.getLogger(FillinImpl.class);
   
   /**
    * Value to be displayed/edited.
    */
   private String value;
   
   /**
    * Prompt for the fillin field.
    */
   private Prompt prompt;
   
   /**
    * List of buttons associated with this field.
    */
   private List<Button> buttons;

   /**
    * Validation status of the fillin field.
    */
   private ValidationStatus validationStatus;
   
   /**
    * Creates a <code>FillinImpl</code> instance.
    * 
    * @param dialog
    *           the dialog to which this fillin belongs to
    * @param definition
    *           the definition of this fillin
    */
   public FillinImpl(Dialog dialog, FillinDefinition definition)
   {
      super(dialog, definition);
   }

   /**
    * Creates a <code>FillinImpl</code> instance.
    * 
    * @param dialog
    *           the dialog to which this fillin belongs to
    * @param definition
    *           the definition of this fillin
    * @param prompt
    *           the prompt
    * @param value
    *           the value
    * @param buttons
    *           list of buttons
    * @param validationStatus
    *           the validation status
    * @param enabled
    *           <code>true</code> if this dialog item is enabled.
    */
   FillinImpl(Dialog dialog, FillinDefinition definition, Prompt prompt,
         String value, List<Button> buttons, ValidationStatus validationStatus, boolean enabled)
   {
      // Restores the prompt, value, buttons, enabled flag and last validation result as given,
      // without evaluating the definition.
      this(dialog, definition);
      this.prompt = prompt;
      this.value = value;
      this.buttons = CollectionUtil.immutableList(buttons);
      this.validationStatus = validationStatus;
      setEnabled(enabled);
   }

   public FillinDefinition getFillinDefinition()
   {
      return (FillinDefinition) getDialogItemDefinition();
   }

   public boolean isMandatory()
   {
      return getFillinDefinition().isMandatory();
   }

   public String getValue()
   {
      return value;
   }

   /**
    * Refreshes the whole owning dialog, not only this field, so items that depend on this field's
    * variable are recomputed. That pass reaches this field's updateState, which writes the value
    * to the variable and validates it.
    */
   public void setValue(String newValue, Evaluator evaluator, StateContext stateContext)
         throws ProcessException
   {
      // Set value
      value = newValue;

      // Update the dialog related to this fillin
      Dialog dialog = getOwnerDialog();
      dialog.updateState(evaluator, stateContext);
   }
   
   public VariableRef getVariableRef()
   {
      return getFillinDefinition().getVariableRef();
   }

   public List<Button> getButtons()
   {
      return buttons;
   }
   
   public Button getButton(String buttonId) throws ProcessException
   {
      // Matches by exact ID in list order. When nothing matches it throws error 238 instead of
      // returning null, and DialogGroupImpl treats that code as not found.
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
   
   public Expression getDefaultValueExpression()
   {
      return getFillinDefinition().getDefaultValueExpression();
   }

   public int getFieldSize()
   {
      return getFillinDefinition().getFieldSize();
   }

   public Prompt getPrompt()
   {
      return prompt;
   }

   public void setPrompt(Prompt prompt)
   {
      this.prompt = prompt;
   }

   public ValidateExpression getValidateExpression()
   {
      return getFillinDefinition().getValidateExpression();
   }

   @Override
   public ValidationStatus validate(Evaluator evaluator,
         StateContext stateContext) throws ProcessException
   {
      // Stores the result so getValidationStatus reports the latest check.
      validationStatus = validateInternal(evaluator, stateContext);
      return validationStatus;
   }

   private ValidationStatus validateInternal(Evaluator evaluator,
         StateContext stateContext) throws ProcessException
   {
      // Validate the fillin value
      LOGGER.debug("Validating fillin: " + this);
      // The mandatory check comes first. A non-mandatory field with an empty value is not
      // short-circuited and still goes through the type check below.
      if (isMandatory() && Util.isEmpty(value))
      {
         // Value must be provided
         LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.emptyValue"));
         return new ValidationStatusImpl(MessageUtil.getMessage("le.messages.dialog.validation.valueExpected"));
      }
      else
      {
         VariableRef variableRef = getVariableRef();
         Variable variable = evaluator.getVariable(stateContext, variableRef);
         // The text is checked against the variable's value type: 4 with isValidInteger, 8 with
         // isValidReal, 1 with isValidBoolean and 2 with isValidString. Any other type throws
         // error 232 instead of returning an invalid status.
         int variableType = variable.getValueType();
         if (variableType == Value.TYPE_INTEGER)
         {
            if (evaluator.isValidInteger(value))
            {
               // OK
            }
            else
            {
               // Not a valid integer
               LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.integerExpected"));
               return new ValidationStatusImpl(MessageUtil.getMessage("le.messages.dialog.validation.integerExpected"));
            }
         }
         else if (variableType == Value.TYPE_REAL)
         {
            if (evaluator.isValidReal(value))
            {
               // OK
            }
            else
            {
               // Not a valid real
               LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.realExpected"));
               return new ValidationStatusImpl(MessageUtil.getMessage("le.messages.dialog.validation.realExpected"));
            }
         }
         else if (variableType == Value.TYPE_BOOLEAN)
         {
            if (evaluator.isValidBoolean(value))
            {
               // OK
            }
            else
            {
               // Not a valid boolean
               LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.booleanExpected"));
               return new ValidationStatusImpl(MessageUtil.getMessage("le.messages.dialog.validation.booleanExpected"));
            }
         }
         else if (variableType == Value.TYPE_STRING)
         {
            if (evaluator.isValidString(value))
            {
               // OK
            }
            else
            {
               // Not a valid string
               LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.stringExpected"));
               return new ValidationStatusImpl(MessageUtil.getMessage("le.messages.dialog.validation.stringExpected"));
            }
         }
         else
         {
            // Unsupported variable type
            LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.unsupportedVariableType",
                                                Integer.valueOf(variableType)));
            throw new ProcessException(ProcessException.STATIC_VALUE_ERROR,
                                       new Object[] { value, variableRef, Integer.valueOf(variableType) });
         }
         // Evaluate validation expression if present
         ValidateExpression validateExpression = getFillinDefinition().getValidateExpression();
         if (validateExpression != null)
         {
            Expression expr = validateExpression.getExpression();
            Value result = evaluator.evaluateExpression(stateContext, expr);
            // The comparison is by identity, so only the shared TRUE constant passes. Any other
            // result, including a non-boolean one, marks the field invalid.
            if (result != BooleanValue.TRUE)
            {
               // Not valid according to validation expression
               String errorMsg = validateExpression.getErrorMessage();
               // A missing or empty message falls back to a generic text.
               return new ValidationStatusImpl(Util.isEmpty(errorMsg)
                     ? MessageUtil.getMessage("le.messages.dialog.validation.invalidNoMessage")
                     : errorMsg);
            }
         }
      }
      LOGGER.debug("Item valid");
      return ValidationStatus.STATUS_VALID;
   }
   
   @Override
   public ValidationStatus getValidationStatus()
   {
      // Before the first validation the field reports valid.
      return (validationStatus == null)? ValidationStatus.STATUS_VALID: validationStatus;
   }
   
   /**
    * Sets the default value of this field based on the expression defined in the
    * definition.
    * 
    * @param evaluator
    *           Evaluator to be used for evaluating expressions
    * @param stateContext
    *           The context for evaluation
    * @throws ProcessException
    *            on error
    */
   private void setDefaultValue(Evaluator evaluator, StateContext stateContext)
         throws ProcessException
   {
      Expression defaultValueExpression = getDefaultValueExpression();
      if (defaultValueExpression == null)
      {
         // Without a default expression the value is cleared, so reassembling discards any
         // previously entered text.
         value = null;
      }
      else
      {
         // Value is based on expression
         Value result = evaluator.evaluateExpression(stateContext, defaultValueExpression);
         // The result is kept as text, the same form in which the user edits it.
         value = result.toStaticString();
      }
   }
   
   /**
    * The order matters. The value is written to the variable before validate runs, so the
    * validation expression sees the new value, and enableDisable runs last so it also sees it.
    */
   public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException
   {
      // Update buttons inside this fillin first
      if (buttons != null)
      {
         for (Button button : buttons)
         {
            button.updateState(evaluator, stateContext);
         }
      }

      // Set value to variable
      if (!Util.isEmpty(value))
      {
         // An empty value skips both the variable write and validation. The variable keeps its
         // earlier content and the stored validation status is left unchanged.
         VariableRef variableRef = getVariableRef();
         try
         {
            evaluator.setVariableValue(stateContext, variableRef, value);
         }
         catch (ProcessException pe)
         {
            // Errors while assigning the value are ignored
            pe.getErrorCode();
         }
         
         // Validate
         validate(evaluator, stateContext);
      }

      // Set enabled flag
      enableDisable(evaluator, stateContext);
   }

   /**
    * Rebuilds the prompt, the default value and the buttons from the definition in that order,
    * then sets the enabled flag. Always returns true, so an enclosing group never drops a fillin.
    */
   public boolean assemble(Evaluator evaluator, StateContext stateContext)
         throws ProcessException
   {
      // Set prompt
      PromptDefinition promptDefinition =
            getFillinDefinition().getPromptDefinition();
      prompt = (promptDefinition == null)
            ? null
            : new PromptImpl(promptDefinition, evaluator, stateContext);

      // Set value
      setDefaultValue(evaluator, stateContext);

      // Set buttons
      List<Button> buttonsTmp = null;
      List<ButtonDefinition> buttonDefinitions =
            getFillinDefinition().getButtonDefinitions();
      if (buttonDefinitions != null)
      {
         // Evaluate button definition list
         for (ButtonDefinition buttonDefinition : buttonDefinitions)
         {
            // Buttons follow the same rule as group children: a button is kept only if it is
            // applicable and assembles successfully, and buttons keep their definition order.
            if (evaluator.isApplicable(stateContext, buttonDefinition))
            {
               // Since button is applicable
               Button button = new ButtonImpl(getOwnerDialog(), buttonDefinition);
               if (button.assemble(evaluator, stateContext))
               {
                  // Add it to the instance list only if it is
                  // successfully created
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

      // Set enabled flag
      enableDisable(evaluator, stateContext);

      // No failure occurred
      return true;
   }
}
