package com.emc.documentum.xml.le.engine.process.state;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;

/** 
 * This type contains an "external application" state.  It is an execution context (or part of the execution context) 
 * for an external application scope.  It contains an external application invocation and a variables environment.
 * 
 */
public interface ExtAppStateContext extends StateContext
{
   /**
    * Returns the external application invocation.
    * @return The external application invocation.
    */
   ExtAppInvocation getExtAppInvocation();
}
