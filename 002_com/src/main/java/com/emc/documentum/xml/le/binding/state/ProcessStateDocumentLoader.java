package com.emc.documentum.xml.le.binding.state;

// Holds the cached class whose loader resolves the schema type system.
class ProcessStateDocumentLoader {
    static Class processStateDocumentClass = null;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // An unchecked Error lets a field initializer call this; the cause is preserved.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
