/*
 * Caches the ExtAppContextDocument Class object read by its schema type lookup, and loads a class
 * by name, rethrowing ClassNotFoundException as NoClassDefFoundError through sneakyThrow so
 * loadClass declares nothing.
 */
package com.emc.documentum.xml.le.binding.state;

class ExtAppContextDocumentLoader
{
    static Class extAppContextDocumentClass;
    
    static Class loadClass(String name)
    {
        Throwable t;
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            t = new NoClassDefFoundError().initCause(e);
        }
        throw sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
