/*
 * Caches the Class objects that ResourceDocument and Resource load by name, and rethrows a missing
 * class as NoClassDefFoundError that keeps its cause.
 */
package org.w3.xlink;

class ResourceDocumentHelper
{
    
    static Class resourceClass;
    
    static Class documentClass;
    
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
            
        }
        catch (ClassNotFoundException cnfe)
        {
            
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
            
        }
    }
    
}
