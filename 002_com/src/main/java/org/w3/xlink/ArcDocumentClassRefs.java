package org.w3.xlink;

// Lazily loaded class references used to find the schema type system's class loader
class ArcDocumentClassRefs {
    /**
     * Filled lazily without a lock. A race only repeats Class.forName, which returns the same
     * Class.
     */
    static java.lang.Class arcDocumentClass;
    static java.lang.Class arcClass;

    static java.lang.Class loadClass(String className) {
        try {
            try {
                return java.lang.Class.forName(className);
            } catch (ClassNotFoundException e) {
                // A missing class becomes an error, so type initialization fails instead of going
                // on with no loader.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast passes checked exceptions through undeclared. Callers write "throw
        // rethrow(t)".
        throw (T) thrown;
    }
}
