package com.emc.documentum.xml.le.engine.process.dialog;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Identifiable;

import org.w3c.dom.Document;

/**
 * A dialog is created from a DialogDefinition. Call assemble to build its contents, updateState to
 * refresh them and validate to check them, all against the same evaluator and state context.
 */
public interface Dialog extends Identifiable, Applicable
{

    public DialogDefinition getDialogDefinition();

    public Title getTitle();

    public String getSubmitCaption();

    public String getCancelCaption();

    public String getResetCaption();

    public String getHelpInfo();

    public DialogGroup getDialogGroup();

    /**
     * Looks up an item in this dialog by its id.
     */
    public DialogItem getDialogItem(String id) throws ProcessException;

    /**
     * Assembles the contents of this <code>Dialog</code>.
     *
     * @param evaluator evaluator
     * @param stateContext state context
     * @throws ProcessException ProcessException
     */
    public void assemble(Evaluator evaluator, StateContext stateContext) throws ProcessException;

    /**
     * Updates the state of the contents of this <code>Dialog</code>.
     *
     * @param evaluator evaluator
     * @param stateContext state context
     * @throws ProcessException ProcessException
     */
    public void updateState(Evaluator evaluator, StateContext stateContext) throws ProcessException;

    /**
     * Validates the contents of this <code>Dialog</code>.
     *
     * @param evaluator evaluator
     * @param stateContext state context
     * @throws ProcessException ProcessException
     * @return validation status
     */
    public ValidationStatus validate(Evaluator evaluator, StateContext stateContext) throws ProcessException;

    /**
     * Returns an XML representation of the internal state of this dialog.
     *
     * @return an XML representation of the internal state of this dialog.
     * @throws ProcessException ProcessException
     */
    public Document getDialogState() throws ProcessException;

    /**
     * Thrown as a signal rather than an error: it carries the nested dialog that a button push or
     * menu selection asks for. It is checked, so every caller must catch or declare it.
     */
    static class DialogRequestedException extends Exception
    {

        /**
         * This is fixed because Exception is Serializable. Changing it stops earlier serialized
         * instances from being read back.
         */
        private static final long serialVersionUID = 3879742651185828974L;

        private final DialogDefinition dialogDefinition;

        public DialogRequestedException(DialogDefinition dialogDefinition)
        {
            this.dialogDefinition = dialogDefinition;
        }

        /**
         * ButtonImpl.push only throws this with a non-null definition.
         */
        public final DialogDefinition getDialogDefinition()
        {
            return dialogDefinition;
        }

    }

    /**
     * The same signal for an external application. It carries the interface to start instead of a
     * dialog.
     */
    static class ExtAppRequestedException extends Exception
    {

        /**
         * This is fixed for the same serialization reason as DialogRequestedException.
         */
        private static final long serialVersionUID = -7508988689594886595L;

        private final ExtAppInterface extAppInterface;

        public ExtAppRequestedException(ExtAppInterface extAppInterface)
        {
            this.extAppInterface = extAppInterface;
        }

        public final ExtAppInterface getExtAppInterface()
        {
            return extAppInterface;
        }

    }

}
