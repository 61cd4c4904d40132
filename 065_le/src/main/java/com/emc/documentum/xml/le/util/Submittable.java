package com.emc.documentum.xml.le.util;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Contract that defines methods that any 'submittable' class should implement.
 */
public interface Submittable {

    /**
     * Submits current element to the next state.
     */
	void submit(Evaluator evaluator, StateContext context) throws ProcessException;
}
