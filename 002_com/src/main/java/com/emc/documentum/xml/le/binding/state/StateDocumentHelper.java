package com.emc.documentum.xml.le.binding.state;

/**
 * Loads and caches the class used to find the schema type system of {@link StateDocument}.
 */
class StateDocumentHelper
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
      // Converting to an Error lets the failure escape the interface field initializer.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
