/*
 * Caches ToAttribute's class object and loads classes by name, rethrowing a missing class as
 * NoClassDefFoundError.
 */
package org.w3.xlink;

class ToAttributeHelper
{
    static Class cachedToAttributeClass;
    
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
