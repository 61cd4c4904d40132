/*
 * Caches the class objects used to locate ShowAttribute's schema types, rethrowing a class that
 * cannot be found as NoClassDefFoundError.
 */
package org.w3.xlink;

class ShowAttributeHelper
{
    static Class cachedShowAttributeClass;
    
    static Class cachedShowAttributeShowClass;
    
    static Class loadClass( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e )
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
        }
    }
}
