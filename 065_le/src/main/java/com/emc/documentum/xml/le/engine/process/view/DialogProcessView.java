/*
 * Contract for dialog views: it exposes the pending dialog and the user actions on it. Each action
 * returns the process view that follows it, which may be a view of a different kind.
 */
package com.emc.documentum.xml.le.engine.process.view;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * A dialog process view.
 */
public interface DialogProcessView extends ProcessView {

    Dialog getDialog();
    
    ProcessView cancelDialog() throws ProcessException;

    ProcessView submitDialog() throws ProcessException;

    ProcessView resetDialog() throws ProcessException;

    ProcessView pushButton(String buttonId) throws ProcessException;

    ProcessView setMenuChoiceSelected(String menuChoiceId, boolean selected) throws ProcessException;

    ProcessView setFillinValue(String fillinId, String value) throws ProcessException;
}
