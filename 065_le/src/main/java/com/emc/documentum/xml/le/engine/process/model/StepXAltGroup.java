/*
 * Ordered group of StepX alternatives, available as a list or by iteration.
 */
package com.emc.documentum.xml.le.engine.process.model;

import java.util.List;

public interface StepXAltGroup extends Iterable<StepX> {
	
	public List<StepX> getStepXList();
}
