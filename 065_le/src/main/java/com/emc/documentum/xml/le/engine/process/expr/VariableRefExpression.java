package com.emc.documentum.xml.le.engine.process.expr;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;

/**
 * Represents expressions that are variable references.
 * This is a specialization of <CODE>Expression</CODE>.
 * The actual variable being referenced by this expression is accessible through
 * the <CODE>getVariableRef()</CODE> method and is represented as a
 * <CODE>VariableRef</CODE> object.
 * <P>
 * For example, an expression containing the variable <CODE>$x</CODE>, i.e.
 * <BLOCKQUOTE>
 * sizeof($x)
 * </BLOCKQUOTE>
 * would be modeled as <BLOCKQUOTE> SIZEOF(VAR($x))</BLOCKQUOTE>
 *
 */
public interface VariableRefExpression extends Expression
{
  /**
   * This is the reference, not its value. Resolving it needs a state context and may raise
   * VariableNotBoundException.
   */
  VariableRef getVariableRef();
}
