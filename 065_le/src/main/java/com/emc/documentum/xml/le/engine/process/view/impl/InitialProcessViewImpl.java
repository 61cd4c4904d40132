package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;

/**
 * Represents an initial view before a process instance is started.
 */
public class InitialProcessViewImpl extends AbstractBaselineProcessViewImpl implements BaselineProcessView {

    /**
     * Initializes this initial view.
     *
     * @param processInstance the process instance that generated this view
     */
    public InitialProcessViewImpl(ProcessInstanceImpl processInstance) {
        // VIEW_INITIAL (-1) is not one of the ProcessView types, but the view is baseline, so Next
        // works before the process starts.
        super(VIEW_INITIAL, processInstance);
    }
}
