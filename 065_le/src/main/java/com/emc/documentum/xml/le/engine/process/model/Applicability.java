package com.emc.documentum.xml.le.engine.process.model;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Identifiable;

import org.w3c.dom.Element;

/**
 * Ties an expression and its applic element to an id.
 */
public interface Applicability extends Identifiable {

	/**
	 * Returns the Expression associated with
	 * this Applicability instance.
	 */
	public Expression getExpression();
	
    /**
     * Returns the &lt;applic&gt; Element associated with
     * this Applicability instance.
     * May be null if the associated &lt;applic&gt; Element
     * cannot be found in the process.
     * 
     * @return the &lt;applic&gt; Element
     */
    public Element getApplicElement() throws ProcessException;

	/**
	 * Redeclares getId from Identifiable. ApplicabilityImpl returns the id given at construction.
	 */
	public String getId();
}
