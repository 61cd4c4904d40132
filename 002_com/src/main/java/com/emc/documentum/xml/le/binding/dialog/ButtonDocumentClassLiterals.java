/*
 * Holds the lazily filled class cache and the lookup that ButtonDocument.type relies on;
 * classForName reports a missing class as NoClassDefFoundError.
 */
package com.emc.documentum.xml.le.binding.dialog;

// Caches the class literal used to locate the schema type system's class loader.
class ButtonDocumentClassLiterals {

    static Class classButtonDocument;

    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException classnotfoundexception) {
                throw (new NoClassDefFoundError()).initCause(classnotfoundexception);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable escapes unchecked; the RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
