/*
 * Base class for views that support Next and Previous. Every navigation call is forwarded to the
 * owning process instance, so whether an action is allowed, and which view results, depend on the
 * instance's current state rather than on this object. Views of this kind report true for
 * isBaselineView.
 */
package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Base class for all baseline view implementations.
 */
public abstract class AbstractBaselineProcessViewImpl extends AbstractProcessViewImpl implements BaselineProcessView {

    protected AbstractBaselineProcessViewImpl(int type, ProcessInstanceImpl processInstance) {
        super(type, processInstance);
    }

    public boolean isBaselineView() {
        return true;
    }

    public boolean isTerminal() {
        // True only for views built with VIEW_TERMINAL; initial (-1), data-module and steps views
        // give false.
        return getType() == ProcessView.VIEW_TERMINAL;
    }

    public boolean canNext() {
        return getProcessInstanceImpl().canNext();
    }

    public boolean canPrevious() {
        return getProcessInstanceImpl().canPrevious();
    }

    public ProcessView next() throws ProcessException {
        return getProcessInstanceImpl().next();
    }

    public ProcessView previous() throws ProcessException {
        return getProcessInstanceImpl().previous();
    }
}
