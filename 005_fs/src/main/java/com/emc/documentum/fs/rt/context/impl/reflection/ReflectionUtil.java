package com.emc.documentum.fs.rt.context.impl.reflection;

import com.emc.documentum.fs.rt.context.impl.ClientReflectionServiceInvoker;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * Helper class to perform assignment of properties/fields with identical names.
 */
public class ReflectionUtil {
    private static final IDfsLogger LOG = DfsLogger.getLogger(ClientReflectionServiceInvoker.class);

    /**
     * Assigns all public properties with identical names from src bean to dst bean.
     *
     * @param    srcBean           source bean.
     * @param    dstBean           destination bean.
     * @param    excludedMethods   set of methods to be excluded from reflection.
     *
     * @return   destination bean.
     */
    public static <T> T assignProperties(Object srcBean, T dstBean, Set<String> excludedMethods) {
        // getMethods() includes inherited public methods such as getClass(), which also pass the
        // getter test; with no matching setter they end in NoSuchMethodException and are skipped.
        for (final Method m : srcBean.getClass().getMethods()) {
            if ((excludedMethods != null) && excludedMethods.contains(m.getName())) {
                continue;
            }

            // Only public no-argument methods named get* or is* are copied; everything else is
            // ignored.
            if (!isGetterMethod(m.getName()) || (m.getReturnType() == null) ||
                (m.getParameterTypes().length != 0)) {
                continue;
            }

            try {
                // The setter name comes from the getter name, e.g. getName becomes setName and
                // isActive becomes setActive. Its parameter type must equal the getter's return
                // type exactly, so an int getter will not match setX(Integer).
                final Method setParam = dstBean.getClass().getMethod(
                    "set" +
                    (m.getName().startsWith("get") ? m.getName().substring(3) : m.getName().substring(2)),
                    m.getReturnType());
                // Copying is best effort: a missing setter, an access error or an exception inside
                // the getter or setter is logged at debug level and the property is skipped. The
                // caller gets no failure.
                final Object val = m.invoke(srcBean, new Object[] {  });
                setParam.invoke(dstBean, new Object[] { val });
            } catch (NoSuchMethodException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("assignProperties: can't find setter for " + m.getName());
                }
            } catch (IllegalAccessException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("assignProperties: " + m.getName() + " has private access");
                }
            } catch (InvocationTargetException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("assignProperties: can't set value for " + m.getName());
                }
            }
        }

        return dstBean;
    }

    private static boolean isGetterMethod(String methodName) {
        return methodName.startsWith("get") || methodName.startsWith("is");
    }

    /**
     * Returns whichever class is a supertype of the other, or Object. For two sibling subclasses
     * of A, the result is Object, not A.
     */
    public static Class getFirstCommonClass(Class c1, Class c2) {
        if (c1.isAssignableFrom(c2)) {
            return c1;
        } else if (c2.isAssignableFrom(c1)) {
            return c2;
        } else {
            return Object.class;
        }
    }

    /**
     * Assigns all declared fields of the common class hierarchy from src object to dst object.
     *
     * @param    src               source object.
     * @param    dst               destination object.
     * @param    excludedFields   set of fields to be excluded from reflection.
     *
     * @return   destination object.
     */
    public static <T> T assignFields(T src, T dst, Set<String> excludedFields) {
        // Walks from the common class up to Object, excluding Object. Fields declared below the
        // common class are not copied, and unrelated classes copy nothing.
        for (Class srcClass = getFirstCommonClass(src.getClass(), dst.getClass()); srcClass != Object.class;
             srcClass = srcClass.getSuperclass()) {
            for (final Field field : srcClass.getDeclaredFields()) {
                // Exclusion is by simple field name and applies at every level of the hierarchy.
                if ((excludedFields != null) && excludedFields.contains(field.getName())) {
                    continue;
                }

                try {
                    // Opens private fields for access. A static final field still fails on set and
                    // is only logged.
                    field.setAccessible(true);
                    field.set(dst, field.get(src));
                } catch (IllegalAccessException e) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("assignFields: " + field.getName() + " has private access");
                    }
                }
            }
        }

        return dst;
    }
}
