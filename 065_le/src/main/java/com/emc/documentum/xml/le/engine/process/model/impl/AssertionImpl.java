/*
 * Pairs a variable reference with an expression. Both are stored as given, without null checks,
 * and returned unchanged by the getters. The constructor takes the reference first, even though it
 * assigns the expression first.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;

public class AssertionImpl implements Assertion {
	
	private final VariableRef variableRef;
	private final Expression expression;

	public AssertionImpl(VariableRef variableRef, Expression expression) {
		this.expression = expression;
		this.variableRef = variableRef;
	}

	public Expression getExpression() {
		return this.expression;
	}

	public VariableRef getVariableRef() {
		return this.variableRef;
	}

}
