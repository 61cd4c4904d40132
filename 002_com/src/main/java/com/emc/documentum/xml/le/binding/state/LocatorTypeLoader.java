package com.emc.documentum.xml.le.binding.state;

// Holds the cached class whose loader resolves the schema type system.
class LocatorTypeLoader {
    static Class locatorTypeClass = null;

    /**
     * Looks the class up by name through this class's loader; a miss becomes an unchecked
     * NoClassDefFoundError.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classNotFoundException) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
        }
    }
}
