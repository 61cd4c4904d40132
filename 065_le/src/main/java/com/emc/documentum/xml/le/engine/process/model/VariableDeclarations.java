package com.emc.documentum.xml.le.engine.process.model;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Iteration covers the same declarations that getVariableDeclarations returns as a collection.
 */
public interface VariableDeclarations extends Iterable<VariableDeclaration> {

	/*
	 * Puts a variable declaration with the specified variable declaration.
	 * Replaces the old declaration if the variable has already been
	 * declared.
	 * 
	 * 
	 * @param	variableDeclaration
	 */
	public void putVariableDeclaration(VariableDeclaration variableDeclaration);
	
	/**
	 * Gets the variable declaration for the variable with the 
	 * specified variable name.
	 * 
	 * @param variableName	name of the variable
	 * 
	 * @return the variable declaration for the variable with specified 
	 * 	       variable name
	 * 
	 * @throws ProcessException
	 */
	public VariableDeclaration getVariableDeclaration(String variableName) throws ProcessException;
	
	public Collection<VariableDeclaration> getVariableDeclarations();

	/**
	 * Builds Variables for the given state context from these declarations, using the evaluator.
	 */
	public Variables getVariables(Evaluator evaluator, StateContext context) throws ProcessException;
	
	/**
	 * Overload that also takes caller-supplied parameters keyed by name and a strict flag.
	 */
	public Variables getVariables(Evaluator evaluator, StateContext context, Map<String,Object> params, boolean strict)
		throws ProcessException;
		
	public Variables getUninitializedVariables() throws ProcessException;
	
	public Iterator<VariableDeclaration> iterator();
	
}
