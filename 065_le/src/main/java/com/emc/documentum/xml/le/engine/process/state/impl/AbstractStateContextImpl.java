/*
 * Stores the variables environment shared by the baseline, dialog and external application state
 * contexts, leaving getType and asXml to each subclass.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public abstract class AbstractStateContextImpl implements StateContext
{
   /**
    * Held exactly as passed in; any copying of a source context's variables happens in the
    * subclass constructors before they reach this field.
    */
   private Variables variables;
   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   public AbstractStateContextImpl(Variables variables)
   {
      this.variables = variables;
   }

   // ------------------------------------------------------------------------
   // StateContext implementation
   // ------------------------------------------------------------------------

   public Variables getVariables()
   {
      return variables;
   }

   /**
    * Replaces the reference outright; the readers call this right after construction to install
    * variables rebuilt from XML.
    */
   public void setVariables(Variables variables) throws ProcessException
   {
      this.variables = variables;
   }
}
