package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.TerminalProcessView;

/**
 * Represents a view for a terminate state.
 */
public class TerminalProcessViewImpl extends AbstractBaselineProcessViewImpl implements TerminalProcessView {

    /**
     * Initializes this terminal view.
     *
     * @param processInstance the process instance that generated this view
     */
    public TerminalProcessViewImpl(ProcessInstanceImpl processInstance) {
        // This type makes isTerminal return true. The view is still baseline, so navigation checks
        // still go to the instance.
        super(VIEW_TERMINAL, processInstance);
    }
}
