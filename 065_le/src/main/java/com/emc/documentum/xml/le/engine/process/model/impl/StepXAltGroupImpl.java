/*
 * Fixed list of StepX alternatives, built either from a single step or from a list, both passed
 * through CollectionUtil.immutableList. getStepXList and iterator both read that same stored list.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.model.StepX;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.List;

public class StepXAltGroupImpl implements StepXAltGroup {
	
	private final List<StepX> steps;

	/**
	 * Single-step form, for a group that offers only one alternative.
	 */
	public StepXAltGroupImpl(StepX step) {
		this.steps = CollectionUtil.immutableList(step);
	}
		
	public StepXAltGroupImpl(List<StepX> steps) {
		this.steps = CollectionUtil.immutableList(steps);		
	}

	public List<StepX> getStepXList() {
		return this.steps;
	}

	@Override
	public Iterator<StepX> iterator() {
		return this.steps.iterator();
	}
	
}
