package com.emc.documentum.rest.util;

public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /**
     * Rethrows a captured exception: unchecked ones as they are, checked ones wrapped. A null
     * exception does nothing.
     */
    public static void throwAsRuntimeException(Exception e) {
        if (e == null) {
            return;
        }
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }
}
