/*
 * Holds an applicability's id, expression and applic element, each stored as passed with no
 * checks, so any of them may be null. The constructor and getApplicElement declare
 * ProcessException, but neither throws it.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

public class ApplicabilityImpl implements Applicability {

	private final String id;
	private final Expression expression;
	private final Element applicElt;
	
	public ApplicabilityImpl(String id, Expression expression, Element applicElt) throws ProcessException {
		this.id = id;
		this.expression = expression;
		this.applicElt = applicElt;
	}
	
	public Expression getExpression() {
		return this.expression;
	}

	public Element getApplicElement() throws ProcessException {
		return this.applicElt;
	}

	@Override
	public String getId() {
		return this.id;
	}
	
}
