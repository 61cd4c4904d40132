/*
 * Describes a step unit with raw content and with content assembled against an evaluator and state
 * context. It also has child groups of alternatives and, being Applicable, may carry an
 * applicability.
 */
package com.emc.documentum.xml.le.engine.process.model;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

import org.w3c.dom.Element;

public interface StepX extends Applicable {
	
	public Element getContent();
	
	public Element getAssembledContent(Evaluator evaluator, StateContext context) throws ProcessException;

	public List<StepXAltGroup> getChildStepXGroups();
}
