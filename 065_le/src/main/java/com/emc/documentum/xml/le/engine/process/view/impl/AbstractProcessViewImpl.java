/*
 * Holds the state common to every view: a fixed type code and the process instance that produced
 * the view. By default a view is neither baseline nor terminal, and subclasses override these
 * checks.
 */
package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.ProcessInstance;
import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;

/**
 * Base class for all view implementations.
 */
public abstract class AbstractProcessViewImpl implements ProcessView {

    /**
     * Initial view. Used internally.
     */
    public static final int VIEW_INITIAL = -1;

    /**
     * One of the ProcessView VIEW_ constants or VIEW_INITIAL; the constructor does not check the
     * value.
     */
    private final int type;
    private final ProcessInstanceImpl processInstance;

    protected AbstractProcessViewImpl(int type, ProcessInstanceImpl processInstance) {
        this.type = type;
        this.processInstance = processInstance;
    }

    public ProcessInstance getProcessInstance() {
        // Public callers see the interface type; engine code uses getProcessInstanceImpl to reach
        // the implementation's methods.
        return getProcessInstanceImpl();
    }

    public ProcessInstanceImpl getProcessInstanceImpl() {
        return processInstance;
    }

    public int getType() {
        return type;
    }

    public boolean isBaselineView() {
        return false;
    }

    public boolean isTerminal() {
        return false;
    }
}
