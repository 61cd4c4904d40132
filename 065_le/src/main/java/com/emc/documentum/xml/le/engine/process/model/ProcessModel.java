package com.emc.documentum.xml.le.engine.process.model;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.Collection;

/**
 * The ProcessModel interface represents
 * a PLEXIL process model.
 */
public interface ProcessModel {
	
	/**
	 * Returns the initial step of the process,
	 * may be null.
	 * 
	 * @return the initial step
	 */
	public Step getInitialStep();
	
	/**
	 * Returns the VariableDeclarations associated
	 * with this process model.
	 * 
	 * @return the variable declarations
	 */
	public VariableDeclarations getVariableDeclarations();
	
	/**
	 * Returns the DialogDefinition object for the dialog with 
	 * the specified ID.
	 * 
	 * @param Id	the ID of the dialog.
	 * 
	 * @return	the DialogDefinition object.
	 * 
	 * @throws	ProcessException		if the process model does not contain
	 * 									a dialog with the specified ID.
	 */
	public DialogDefinition getDialogDefinition(String Id) throws ProcessException;

	/**
	 * Returns all dialog definitions in this process model.
	 * 
	 * @return	a collection of DialogDefinition objects.
	 */
	public Collection<DialogDefinition> getDialogDefinitions();
	
	/**
	 * Returns the ExtApp instance for the
	 * external application with the specified ID.
	 * 
	 * @param extAppId	the ID of the external 
	 * 					application.
	 * 
	 * @return	the ExtApp instance.
	 * 
	 * @throws	ProcessException		if the process model does not contain
	 * 									an external application with the 
	 * 									specified ID.
	 */
	public ExtAppInterface getExtAppInterface(String extAppId) throws ProcessException;
	
	/**
	 * Returns all ExtApp's associated with this process.
	 * 
	 * @return	a collection of ExtApp instances.
	 */
	public Collection<ExtAppInterface> getExtAppInterfaces();

	/**
	 * Returns the Step object for the step with the specified
	 * ID in this process.
	 * 
	 * @param stepRefId	the ID of the step.
	 * 
	 * @return	the Step object.
	 * 
	 * @throws	ProcessException		if the process model does not contain a 
	 * 									step with the specified ID.
	 */
	public Step getStep(String stepRefId) throws ProcessException;
	
	/**
	 * Returns all steps in this process model.
	 * 
	 * @return	a collection of Step objects.
	 */
	public Collection<Step> getSteps();
	
}
