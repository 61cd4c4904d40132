package org.w3.xlink;

// Lazily loaded class references used to find the schema type system's class loader
class ActuateAttributeClassRefs {
    /**
     * Filled on first use by the type initializers, with no lock. Class.forName returns the same
     * Class each time, so a race only costs a second lookup.
     */
    static java.lang.Class actuateAttributeClass;
    static java.lang.Class actuateClass;

    static java.lang.Class loadClass(String className) {
        try {
            try {
                return java.lang.Class.forName(className);
            } catch (ClassNotFoundException e) {
                // A missing class becomes an error, so type initialization fails instead of going
                // on without a class loader.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions through without a throws clause. The return
        // type exists only so callers can write "throw rethrow(t)".
        throw (T) thrown;
    }
}
