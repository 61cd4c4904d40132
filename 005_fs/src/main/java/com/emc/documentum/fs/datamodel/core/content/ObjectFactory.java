/*
 * JAXB registry for this package that gives the binding runtime factory methods for empty
 * ActivityInfo and ProgressInfo instances.
 */
package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{
  public ObjectFactory()
  {
  }
  
  public ActivityInfo createActivityInfo()
  {
    return new ActivityInfo();
  }
  
  public ProgressInfo createProgressInfo()
  {
    return new ProgressInfo();
  }
}
