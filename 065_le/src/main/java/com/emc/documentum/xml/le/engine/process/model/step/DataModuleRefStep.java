package com.emc.documentum.xml.le.engine.process.model.step;

import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;

/**
 * A step that references a data module.
 * 
 */
public interface DataModuleRefStep extends Step {
 
  /**
   * Retrieves the data module reference.
   * 
   * @return the data module reference
   */
  DataModuleRef getDataModuleRef();
}
