/*
 * Steps view that holds a prebuilt steps element and a list of step groups, both supplied by its
 * creator and returned as given. Next and Previous are handled by the baseline base class.
 */
package com.emc.documentum.xml.le.engine.process.view.impl;

import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.view.StepsProcessView;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Represents a view of steps.
 */
public class StepsProcessViewImpl extends AbstractBaselineProcessViewImpl implements StepsProcessView {

    private final Element stepsContent;
    private final List<StepXAltGroup> stepXGroups;

    public StepsProcessViewImpl(ProcessInstanceImpl processInstance, Element stepsContent, List<StepXAltGroup> stepXGroups) {
        super(VIEW_STEPS, processInstance);
        this.stepsContent = stepsContent;
        this.stepXGroups = stepXGroups;
    }

    /**
     * Declared to throw ProcessException, but here it only returns the stored element and never
     * throws.
     */
    public Element getStepsContent() throws ProcessException {
        return stepsContent;
    }

    public List<StepXAltGroup> getStepXGroups() {
        return stepXGroups;
    }

}
