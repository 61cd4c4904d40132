package com.emc.documentum.xml.le.binding.state;

/**
 * Loads and caches the class used to find the schema type system of {@link SetDocument}.
 */
class SetDocumentHelper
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
      // An Error, unlike the checked exception, can escape an interface field initializer.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
