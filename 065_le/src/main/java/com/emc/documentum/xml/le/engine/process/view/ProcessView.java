package com.emc.documentum.xml.le.engine.process.view;

import com.emc.documentum.xml.le.engine.process.ProcessInstance;

/**
 * Represents a view of the content associated with the current state of a process instance.
 */
public interface ProcessView {

    /**
     * A terminal view.
     *
     * A terminal view is a place holder for a view that is to be generated in the case
     * where a process instance reaches a terminate state.
     */
    int VIEW_TERMINAL = 0;

    /**
     * A data module view.
     */
    int VIEW_DATA_MODULE = 1;

    /**
     * A dialog view.
     */
    int VIEW_DIALOG = 2;

    /**
     * A step view.
     */
    int VIEW_STEPS = 3;

    /**
     * An external application view.
     */
    int VIEW_EXTAPP = 4;

    /**
     * Gets the process instance that generated this view.
     *
     * @return the process instance that generated this view
     */
    ProcessInstance getProcessInstance();

    /**
     * Gets the type of this view.
     *
     * @return the type of this view
     */
    int getType();

    /**
     * Checks that this view is a baseline view.
     *
     * @return true if this view is a baseline view
     */
    boolean isBaselineView();

    /**
     * Checks that this view is a terminal view.
     *
     * @return true if this view is a terminal view
     */
    boolean isTerminal();
}
