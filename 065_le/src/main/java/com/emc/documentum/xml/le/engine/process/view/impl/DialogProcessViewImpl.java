/*
 * Dialog view that holds the dialog it shows and forwards each dialog action to the owning process
 * instance. The instance applies the action and returns the resulting view. Because the dialog
 * field is final, it does not track the new state; the returned view is the one built for that
 * state.
 */
package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.DialogProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Represents a view of a dialog.
 */
public final class DialogProcessViewImpl extends AbstractProcessViewImpl implements DialogProcessView {

    /**
     * Set once in the constructor.
     */
    private final Dialog dialog;

    /**
     * Initializes this view.
     *
     * @param processInstance the process instance that generated this view
     * @param dialog          the dialog to view
     */
    public DialogProcessViewImpl(ProcessInstanceImpl processInstance, Dialog dialog) {
        super(VIEW_DIALOG, processInstance);
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ProcessView cancelDialog() throws ProcessException {
        return getProcessInstanceImpl().cancelDialog();
    }

    public ProcessView submitDialog() throws ProcessException {
        return getProcessInstanceImpl().submitDialog();
    }

    public ProcessView resetDialog() throws ProcessException {
        return getProcessInstanceImpl().resetDialog();
    }

    public ProcessView pushButton(String buttonId) throws ProcessException {
        // The interface method pushButton maps to the instance's pressButton; the two names
        // differ.
        return getProcessInstanceImpl().pressButton(buttonId);
    }

    public ProcessView setMenuChoiceSelected(String menuChoiceId, boolean selected) throws ProcessException {
        // The selection flag and the id are passed through as given; checking them is up to the
        // process instance.
        return getProcessInstanceImpl().setMenuChoiceSelected(menuChoiceId, selected);
    }

    public ProcessView setFillinValue(String fillinId, String value) throws ProcessException {
        return getProcessInstanceImpl().setFillinValue(fillinId, value);
    }

}
