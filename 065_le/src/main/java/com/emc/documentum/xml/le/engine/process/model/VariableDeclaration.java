package com.emc.documentum.xml.le.engine.process.model;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;

import java.util.List;

public interface VariableDeclaration {
	
	/**
	 * Scope value for global variables; the only scope constant declared here.
	 */
	int SCOPE_GLOBAL = 0;
	/**
	 * Sentinel from getPrecision meaning the digits after the decimal point are not limited. -1
	 * can never be a real digit count, so test for it before using the precision as a count.
	 */
	int PRECISION_UNLIMITED = -1;	
	
	/**
     * Returns the name of this variable.
     * 
     * @return name of variable
     */
	public String getName();

	/**
     * Returns the description of this variable.
     * 
     * @return description
     */
	public String getDescription();

	/**
     * Returns the initialization expression of this variable.
     * 
     * @return expression for the initial value of this variable, 
	 * 		   may be <b>null</b>
     */
	public Expression getInitExpression();
	
	/**
     * Returns the scope of this variable.
     * 
     * @return scope
     */
	public int getScope();

	/**
     * Returns the value type of this variable.
     * 
     * @return <code>Value.INTEGER</code>, <code>Value.REAL</code>, 
	 * <code>Value.BOOLEAN</code>, or <code>Value.STRING</code>.
     */
	public int getValueType();

	/**
     * Returns the precision of this variable (i.e. max. number of
	 * significant digits after the decimal point), only applicable
	 * when this is a Integer or Real value.
     * The value VariableDeclaration.PRECISION_UNLIMITED means unlimited precision.
	 *
     * @return the precision
     */
	public int getPrecision();

	/**
     * Returns whether this is a configurable variable.
     * 
     * @return if this is a configurable variable.
     */
	public boolean isConfig();

	public List<DialogDefinition> getDialogDefinitions();

}
