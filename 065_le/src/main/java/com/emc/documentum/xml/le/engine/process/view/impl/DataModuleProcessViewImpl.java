package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.DataModuleProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;

/**
 * Represents a view of a data module associated with the current state of a process instance.
 */
public class DataModuleProcessViewImpl extends AbstractBaselineProcessViewImpl implements DataModuleProcessView {

    private final DataModuleRef dmRef;

    /**
     * Initializes this data module view.
     *
     * @param processInstance the process instance that generated this view
     * @param dmRef           a reference to the data module being viewed
     */
    public DataModuleProcessViewImpl(ProcessInstanceImpl processInstance, DataModuleRef dmRef) {
        // Baseline type, so the Next and Previous actions are available from this view.
        super(VIEW_DATA_MODULE, processInstance);
        // Stored as given; no null check is made.
        this.dmRef = dmRef;
    }

    public DataModuleRef getDataModuleReference() {
        return dmRef;
    }

}
