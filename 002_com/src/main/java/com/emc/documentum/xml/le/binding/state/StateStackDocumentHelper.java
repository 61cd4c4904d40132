package com.emc.documentum.xml.le.binding.state;

/**
 * Loads and caches the class used to find the schema type system of {@link StateStackDocument}.
 */
class StateStackDocumentHelper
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
      // Turned into an Error so that the field initializer calling this needs no checked-exception
      // handling.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
