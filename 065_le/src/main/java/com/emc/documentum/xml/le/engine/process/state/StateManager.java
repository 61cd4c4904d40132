package com.emc.documentum.xml.le.engine.process.state;

import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.util.xml.XmlInput;

/** 
 * This interface defines all methods needed to manage process state information in a persistent store.
 * 
 */
public interface StateManager
{
   /**
    * Load the state information for the specified data module reference and user context.
    * @param dmRef The data module reference.
    * @param userCtx The user context.
    * @returns The loaded state information as XML document.
    */
   XmlInput loadStateInformation(DataModuleRef dmRef, Object userCtx) throws Exception;

   /**
    * Write the state information for the specified data module reference and user context.
    * @param dmRef The data module reference.
    * @param userCtx The user context.
    * @param stateDoc The state information as XML document.
    */
   void storeStateInformation(DataModuleRef dmRef, Object userCtx, XmlInput stateDoc) throws Exception;

   /**
    * Delete the state information for the specified data module reference and user context.
    * @param dmRef The data module reference.
    * @param userCtx The user context.
    */
   void deleteStateInformation(DataModuleRef dmRef, Object userCtx) throws Exception;

   /**
    * Check whether state information for the specified data module reference and user context exists.
    * @param dmRef The data module reference.
    * @param userCtx The user context.
    * @returns true if state information for the specified data module reference and user context exists, otherwise false. 
    */
   boolean existsStateInformation(DataModuleRef dmRef, Object userCtx) throws Exception;
}
