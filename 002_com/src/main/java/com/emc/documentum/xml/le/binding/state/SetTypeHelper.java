package com.emc.documentum.xml.le.binding.state;

/**
 * Loads and caches the class used to find the schema type system of {@link SetType}.
 */
class SetTypeHelper
{
  static Class classRef;
  
  static Class loadClass(java.lang.String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // An unchecked Error lets the failure escape the field initializer that calls this.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
