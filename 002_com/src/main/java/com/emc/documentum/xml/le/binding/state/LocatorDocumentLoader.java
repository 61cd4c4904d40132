package com.emc.documentum.xml.le.binding.state;

// Holds the cached class whose loader resolves the schema type system.
class LocatorDocumentLoader {
    static Class locatorDocumentClass = null;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classNotFoundException) {
            // An unchecked Error lets a field initializer call this; the original exception stays
            // as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
        }
    }
}
