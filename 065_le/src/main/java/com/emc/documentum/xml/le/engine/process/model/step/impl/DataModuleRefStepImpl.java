/*
 * Node step that carries a DataModuleRef along with applicability, presets and postsets. It moves
 * on like any node step and adds only a content check.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.step.DataModuleRefStep;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

public class DataModuleRefStepImpl extends AbstractNodeStepImpl implements DataModuleRefStep {

    private final DataModuleRef dataModuleRef;

    public DataModuleRefStepImpl(String id, DataModuleRef dataModuleRef,
            Applicability applicability, List<Assertion> presets, List<Assertion> postsets) {
        super(id, STEP_DMREF, applicability, presets, postsets);
        this.dataModuleRef = dataModuleRef;
    }

    public DataModuleRef getDataModuleRef() {
        return dataModuleRef;
    }

    /**
     * Content counts as empty when no reference was given or the evaluator rejects the reference
     * in the current state. With a null reference the evaluator is never called.
     */
    public boolean isContentEmpty(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return (dataModuleRef == null || !evaluator.isApplicable(context, dataModuleRef));
    }

}
