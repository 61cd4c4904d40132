/*
 * Holds the state of an external application scope: the invocation object plus a variables
 * environment taken from a source context. The constructor copies the source's variables when
 * there are any and keeps the invocation as given. getType reports CONTEXT_EXTAPP, and asXml
 * delegates serialization to ExtAppStateContextWriter.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.state.ExtAppStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/** 
 * This class contains a "external application" state.  It is an execution context (or part of the execution context) for a 
 * external application scope.
 * 
 */
public final class ExtAppStateContextImpl extends AbstractStateContextImpl implements ExtAppStateContext
{
   /**
    * Final and stored by reference; ExtAppStateContextReader creates it before constructing this
    * context.
    */
   private final ExtAppInvocation extAppInvocation;

   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   public ExtAppStateContextImpl(StateContext srcContext, ExtAppInvocation extAppInvocation)
   {
      // Null variables result when either srcContext is null or it has no variables; otherwise
      // this context holds the result of copy() on them.
      super((srcContext == null) || (srcContext.getVariables() == null) ? null : srcContext.getVariables().copy());
      this.extAppInvocation = extAppInvocation;
   }

   // ------------------------------------------------------------------------
   // Utility methods
   // ------------------------------------------------------------------------

   public Element asXml() throws ProcessException
   {
      // Delegates to ExtAppStateContextWriter, which receives this whole context.
      return ExtAppStateContextWriter.writeContext(this);
   }

   // ------------------------------------------------------------------------
   // StateContext implementation
   // ------------------------------------------------------------------------

   public int getType()
   {
      // CONTEXT_EXTAPP is 2 in StateContext, which distinguishes this from the baseline (0) and
      // dialog (1) contexts.
      return CONTEXT_EXTAPP;
   }

   // ------------------------------------------------------------------------
   // ExtAppStateContext implementation
   // ------------------------------------------------------------------------

   public ExtAppInvocation getExtAppInvocation()
   {
      return extAppInvocation;
   }
}
