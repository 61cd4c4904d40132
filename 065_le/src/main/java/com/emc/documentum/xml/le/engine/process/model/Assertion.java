/*
 * Pairs an expression with a reference to a process variable.
 */
package com.emc.documentum.xml.le.engine.process.model;

import com.emc.documentum.xml.le.engine.process.expr.Expression;

public interface Assertion {

	public Expression getExpression();

	public VariableRef getVariableRef();

}
