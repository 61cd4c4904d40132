/*
 * Holds the lazily filled class cache and the lookup that DialogDocument.type relies on;
 * classForName reports a missing class as NoClassDefFoundError.
 */
package com.emc.documentum.xml.le.binding.dialog;

// Caches the class literal used to locate the schema type system's class loader.
class DialogDocumentClassLiterals {

    static Class classDialogDocument;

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
     * The erased cast lets any Throwable pass through unchecked; returning RuntimeException lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
