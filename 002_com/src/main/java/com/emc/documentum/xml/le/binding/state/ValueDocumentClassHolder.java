/*
 * Caches the Class looked up by name for the ValueDocument type constant, and turns a missing
 * class into NoClassDefFoundError so a field initializer can call it.
 */
package com.emc.documentum.xml.le.binding.state;

class ValueDocumentClassHolder
{
    static Class valueDocumentClass;

    static Class classForName( String newClassName )
    {
        Class result = null;
        try
        {
            result = Class.forName( newClassName );
        } catch( java.lang.ClassNotFoundException e )
        {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause( e );
        }
        return result;
    }
}
