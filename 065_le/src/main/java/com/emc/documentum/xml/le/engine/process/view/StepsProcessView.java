/*
 * Contract for steps views: it gives the steps content as a DOM element, along with this view's
 * list of StepXAltGroup objects.
 */
package com.emc.documentum.xml.le.engine.process.view;

import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A step process view.
 */
public interface StepsProcessView extends BaselineProcessView {

    Element getStepsContent() throws ProcessException;

    List<StepXAltGroup> getStepXGroups();

}
