package com.emc.documentum.xml.le.engine.process.view;

import com.emc.documentum.xml.le.error.ProcessException;

/**
 * A baseline process view.
 *
 * Supports "Next" and "Previous" navigation.
 */
public interface BaselineProcessView extends ProcessView {

    /**
     * Checks whether the "Next" action is enabled.
     *
     * @return true if the "Next" action is enabled
     */
    boolean canNext();

    /**
     * Checks whether the "Previous" action is enabled.
     *
     * @return true if the "Previous" action is enabled
     */
    boolean canPrevious();

    /**
     * The "Next" action.
     *
     * A new view reflecting the new state of the process instance is returned.
     *
     * @return a new process view reflecting new state of the process instance
     * @throws ProcessException if an error occurs while performing the "Next" action
     */
    ProcessView next() throws ProcessException;

    /**
     * The "Previous" action.
     *
     * A new view reflecting the new state of the process instance is returned.
     *
     * @return a new process view reflecting new state of the process instance
     * @throws ProcessException if an error occurs while performing the "Previous" action
     */
    ProcessView previous() throws ProcessException;
}
