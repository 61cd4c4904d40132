/*
 * Holds the cached DialogContextType Class used to resolve its schema type and loads classes by
 * name, turning ClassNotFoundException into NoClassDefFoundError, thrown via sneakyThrow without a
 * throws clause.
 */
package com.emc.documentum.xml.le.binding.state;

class DialogContextTypeLoader
{
    static Class dialogContextTypeClass;
    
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
