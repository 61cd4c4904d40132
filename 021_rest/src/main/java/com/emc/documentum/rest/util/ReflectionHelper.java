/*
 * A single-instance enum whose newInstance scans clazz.getConstructors() and invokes the first
 * constructor that accepts the arguments. accepts decides the fit by comparing parameter count
 * first, then each argument. When no constructor fits, it throws an IllegalArgumentException whose
 * message comes from MessageBundle. When the chosen constructor throws a RuntimeException, that
 * exception is rethrown unchanged. A checked cause, or a reflective failure, is wrapped in an
 * IllegalStateException.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.MessageBundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang.ClassUtils;

/**
 * Creates instances by reflection, picking the public constructor whose parameters accept the
 * given arguments (a null argument fits any non-primitive parameter).
 */
public enum ReflectionHelper {
    INSTANCE;

    public <T> T newInstance(Class<T> clazz) {
        return newInstance(clazz, new Object[0]);
    }

    @SuppressWarnings("unchecked")
    public <T> T newInstance(Class<T> clazz, Object... args) {
        // A null varargs array is treated as no arguments, so newInstance(clazz, (Object[]) null)
        // looks for the no-arg constructor.
        Object[] arguments = args == null ? new Object[0] : args;
        // getConstructors returns only public constructors in no guaranteed order, so when two of
        // them accept the same arguments, for example a null argument with String and Object
        // overloads, which one runs is not fixed.
        for (Constructor<?> constructor : clazz.getConstructors()) {
            if (accepts(constructor.getParameterTypes(), arguments)) {
                try {
                    return (T) constructor.newInstance(arguments);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FAILED_TO_INIT_CLASS_INSTANCE", clazz));
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        // The third argument to isAssignable turns on autoboxing, so an Integer argument fits an
        // int parameter.
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any reference parameter but no primitive one, since null cannot
            // be unboxed.
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!ClassUtils.isAssignable(args[i].getClass(), types[i], true)) {
                return false;
            }
        }
        return true;
    }
}
