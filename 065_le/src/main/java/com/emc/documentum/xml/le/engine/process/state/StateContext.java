package com.emc.documentum.xml.le.engine.process.state;

import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/** 
 * This type contains an implementation specific process state:
 * <ul>
 *   <li>
 * Baseline context.
 *   </li>
 *   <li>
 * Dialog context.
 *   </li>
 *   <li>
 * External application context.
 *   </li>
 * </ul>
 *
 */
public interface StateContext
{
   /**
    * Values returned by getType, one per implementation: baseline, dialog and external
    * application. Each value belongs to one sub-interface, so they must stay distinct.
    */
   public static final int CONTEXT_BASELINE                   = 0;
   public static final int CONTEXT_DIALOG                     = 1;
   public static final int CONTEXT_EXTAPP                     = 2;

   /**
    * Returns the context type.
    * @return The context type.
    */
   int getType();

   /**
    * Returns the variables environment.
    * @return The variables environment.
    */
   Variables getVariables();

   /**
    * Sets the variables environment.
    * @param variables The variables environment.
    */
   void setVariables(Variables variables) throws ProcessException;

   /**
    * Returns the current state as XML.
    * @return The current state as XML.
    */
   Element asXml() throws ProcessException;
}
