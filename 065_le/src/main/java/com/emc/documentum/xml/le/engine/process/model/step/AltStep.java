package com.emc.documentum.xml.le.engine.process.model.step;

import java.util.List;

/**
 * A step that links to a list of alternative steps.
 * 
 */
public interface AltStep extends Step {
  
  /**
   * Retrieves the alternative steps. 
   * 
   * @return the alternative steps
   */
  List<Step> getAltSteps();
}
