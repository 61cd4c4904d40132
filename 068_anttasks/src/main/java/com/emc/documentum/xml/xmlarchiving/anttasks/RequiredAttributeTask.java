/*
 * Base Ant task whose require methods fail the build on a null attribute value, with a message
 * such as "federation missing required attribute name"; an empty string passes.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public abstract class RequiredAttributeTask extends Task
{
  protected void require(Object value, String attribute)
    throws BuildException
  {
    require(value, attribute, getTaskName());
  }
  
  protected void require(Object value, String attribute, String task) throws BuildException
  {
    if (value == null)
      throw new BuildException(task + " missing required attribute " + attribute);
  }
}
