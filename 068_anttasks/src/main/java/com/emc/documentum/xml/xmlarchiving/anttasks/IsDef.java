/*
 * Ant condition that is true only when the named project property holds a non-blank value; an
 * unset, empty or whitespace-only property gives false.
 */
package com.emc.documentum.xml.xmlarchiving.anttasks;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.taskdefs.condition.Condition;

public class IsDef extends ProjectComponent
  implements Condition
{
  private String property;
  
  public void setProperty(String property)
  {
    this.property = property;
  }
  
  @Override
  public boolean eval() throws BuildException
  {
    // Without a property attribute, the build fails rather than the condition evaluating to false.
    if (this.property == null) {
      throw new BuildException("No property specified for isdef condition");
    }
    
    String value = getProject().getProperty(this.property);
    
    return (value != null) && (!"".equals(value.trim()));
  }
}
