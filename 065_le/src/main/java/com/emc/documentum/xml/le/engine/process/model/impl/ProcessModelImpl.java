/*
 * Holds a compiled process model: an initial step and variable declarations fixed at construction,
 * plus dialog definitions, external application interfaces and steps keyed by id. The keyed maps
 * are filled after construction through setters. Each setter replaces its whole map with the
 * result of CollectionUtil.map on the argument. Lookups by id never return null: an id rejected by
 * Util.isEmpty raises MALFORMED_ID, and an absent key raises a not-found code. The collection
 * getters pass the map values through CollectionUtil.immutableCollection and fall back to an empty
 * collection when a map is null.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Collection;
import java.util.Map;

public class ProcessModelImpl implements ProcessModel {

	private final Step initialStep;
	private final VariableDeclarations variableDeclarations;
	/**
	 * These maps are not final so the setters can replace them after construction.
	 */
	private Map<String,DialogDefinition> dialogDefinitions = CollectionUtil.map();
	private Map<String,ExtAppInterface> extAppInterfaces = CollectionUtil.map();
	private Map<String,Step> steps = CollectionUtil.map();
	
	public ProcessModelImpl(Step initialStep, VariableDeclarations variableDeclarations) {
		this.initialStep = initialStep;
		this.variableDeclarations = variableDeclarations;
	}
	
	@Override
	public Step getInitialStep() {
		return this.initialStep;
	}

	@Override
	public VariableDeclarations getVariableDeclarations() {
		return this.variableDeclarations;
	}

	/**
	 * The previous map is discarded rather than merged, so entries from earlier calls are not
	 * kept.
	 */
	public void setDialogDefinitions(Map<String,DialogDefinition> dialogDefinitions) {
		this.dialogDefinitions = CollectionUtil.map(dialogDefinitions);
	}

	public void setExtAppInterfaces(Map<String,ExtAppInterface> extAppInterfaces) {
		this.extAppInterfaces = CollectionUtil.map(extAppInterfaces);
	}
	
	public void setSteps(Map<String,Step> steps) {
		this.steps = CollectionUtil.map(steps);
	}
	
	@Override
	public DialogDefinition getDialogDefinition(String dialogId) throws ProcessException {
		// For example, getDialogDefinition("d1") on a model without that key passes this check,
		// gets null from the map and raises DIALOG_NOT_FOUND with "d1".
		if (Util.isEmpty(dialogId)) {
			throw new ProcessException(ProcessException.MALFORMED_ID,dialogId);
		}
		DialogDefinition dialogDefinition = dialogDefinitions.get(dialogId);
		// A key mapped to a null value is reported the same way as a missing key, because get
		// returns null in both cases.
		if (dialogDefinition == null) {
			throw new ProcessException(ProcessException.DIALOG_NOT_FOUND,dialogId);
		}
		return dialogDefinition;	
	}

	@Override
	public ExtAppInterface getExtAppInterface(String extAppId) throws ProcessException {
		if (Util.isEmpty(extAppId)) {
			throw new ProcessException(ProcessException.MALFORMED_ID,extAppId);
		}
		// Same validation order as dialogs: the id check comes first, then the lookup, then
		// EXTAPP_INTERFACE_NOT_FOUND on a miss.
		ExtAppInterface extAppinterface = extAppInterfaces.get(extAppId);
		if (extAppinterface == null) {
			throw new ProcessException(ProcessException.EXTAPP_INTERFACE_NOT_FOUND,extAppId);
		}
		return extAppinterface;	
	}

	@Override
	public Step getStep(String stepId) throws ProcessException {
		if (Util.isEmpty(stepId)) {
			throw new ProcessException(ProcessException.MALFORMED_ID,stepId);
		}
		Step step = steps.get(stepId);
		// A step id absent from the map raises STEP_NOT_FOUND, so callers can use the result
		// without a null check.
		if (step == null) {
			throw new ProcessException(ProcessException.STEP_NOT_FOUND,stepId);
		}
		return step;	
	}
	
	@Override
	public Collection<Step> getSteps() {
		// A null map yields an empty collection instead of a NullPointerException; the same guard
		// is repeated for the other two maps.
		if (steps == null)
			return CollectionUtil.immutableCollection();
		return CollectionUtil.immutableCollection(steps.values());
	}

	@Override
	public Collection<DialogDefinition> getDialogDefinitions() {
		if (dialogDefinitions == null) {
			return CollectionUtil.immutableCollection();
		}
		return CollectionUtil.immutableCollection(dialogDefinitions.values());
	}

	@Override
	public Collection<ExtAppInterface> getExtAppInterfaces() {
		if (extAppInterfaces == null) {
			return CollectionUtil.immutableCollection();
		}
		return CollectionUtil.immutableCollection(extAppInterfaces.values());
	}

}
