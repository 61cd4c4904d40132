/*
 * Holds the lazily filled class cache and the lookup that ButtonType.type relies on; classForName
 * reports a missing class as NoClassDefFoundError.
 */
package com.emc.documentum.xml.le.binding.dialog;

// Caches the class literal used to locate the schema type system's class loader.
class ButtonTypeClassLiterals {

    static Class classButtonType;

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
     * Type erasure makes the cast to T a no-op, so the Throwable is rethrown unchecked; returning
     * RuntimeException lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
