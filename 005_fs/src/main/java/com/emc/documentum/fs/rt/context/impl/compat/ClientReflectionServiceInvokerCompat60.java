/*
 * Acts as a proxy invocation handler that forwards each call to the method with the same name and
 * parameter types on the object supplied by a DfsService. When that method throws, it rebuilds any
 * fault-carried exception chain into real Throwable objects. invoke resolves the target and calls
 * it. On failure it reads the list of DfsExceptionHolder beans from the fault, builds exceptions
 * from the last bean to the first with getExceptionInstance and getExceptionClass, and then copies
 * the message, message id, stack trace and cause data onto each one. No state is shared between
 * calls apart from the service reference.
 */
package com.emc.documentum.fs.rt.context.impl.compat;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.IDfsException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.StackTraceHolder;
import com.emc.documentum.fs.rt.context.impl.DfsService;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Invocation handler for invoking services within container class loader.
 * 
 * 
 */
public final class ClientReflectionServiceInvokerCompat60 implements
        InvocationHandler {
    private static final IDfsLogger LOG;
    /**
     * Source of the target object; invoke asks it for an instance on every call.
     */
    private final DfsService m_service;

    static {
        LOG = DfsLogger.getLogger(ClientReflectionServiceInvokerCompat60.class);
    }
    
    /**
     * Creates a client reflection service invoker.
     * @param service target service
     */
    public ClientReflectionServiceInvokerCompat60(final DfsService service) {
        m_service = service;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.reflect.InvocationHandler #invoke(java.lang.Object,
     * java.lang.reflect.Method, java.lang.Object[])
     */
    /**
     * Invokes the service methods within a different classloader and registers
     * any thrown exceptions within the caller thread classloader.
     */
    @Override
    public Object invoke(final Object proxy, final Method method,
            final Object[] args) throws Throwable {
        final Object serviceImpl;
        final Method serviceInmplMethod;

        // A ServiceInvocationException from getInstance is logged at debug level and rethrown
        // unchanged. Any other failure, such as a NoSuchMethodException from getMethod or a
        // NullPointerException if getInstance returns null, is wrapped with a retrieval error key
        // and the method name.
        try {
            serviceImpl = m_service.getInstance();
            // getMethod finds only public methods, inherited ones included, that match the proxy
            // method's parameter types exactly.
            serviceInmplMethod = serviceImpl.getClass().getMethod(
                    method.getName(), method.getParameterTypes());
        } catch (ServiceInvocationException ex) {
            // Debug the exception, otherwise this gets lost
            if (LOG.isDebugEnabled()) {
                LOG.debug(ex.getMessage(), ex);
            }
            throw ex;
        } catch (Throwable t) {
            throw new ServiceInvocationException(
                    "E_SERVICE_METHOD_RETRIEVAL_INVOCATION_FAILED", t,
                    method.getName());
        }

        // The arguments are passed through untouched. Method.invoke accepts null args for a method
        // with no parameters.
        try {
            // Invoke the same method, but within a different classloader.
            return serviceInmplMethod.invoke(serviceImpl,
                    args);
        } catch (InvocationTargetException ex) {
            // Unwrap the proxy exception.
            Throwable e = ex.getCause();

            // The cause may carry a service fault; see if we've got a real
            // service exception nested within it.
            Method faultInfoMethod;
            Object faultInfoObj;
            try {
                // A cause with no public getFaultInfo is rethrown as it is, so the caller sees the
                // service's own exception rather than the InvocationTargetException wrapper.
                faultInfoMethod = e.getClass().getMethod("getFaultInfo");
            } catch (NoSuchMethodException fnsme) {
                // Not a fault carrier; throw what we originally got.
                throw e;
            }

            // Failures while reading the fault, for example a NoSuchMethodException from
            // getExceptionBean, leave invoke directly, because the sibling catch clauses below do
            // not cover code inside this block.
            faultInfoObj = faultInfoMethod.invoke(e);
            final Method getExceptionBeanMethod = faultInfoObj
                    .getClass().getMethod("getExceptionBean");

            // Unchain the fault and rebuild its exception chain.
            final List<DfsExceptionHolder> chainedExceptions;
            chainedExceptions = (List<DfsExceptionHolder>) getExceptionBeanMethod
                    .invoke(faultInfoObj);

            Throwable lastThrowable = null;
            // Index 0 is the outermost exception. For beans [A, B, C], C is built without a cause,
            // then B(message, C), then A(message, B), and A is the exception thrown.
            for (int index = chainedExceptions.size() - 1; index >= 0; index--) {
                DfsExceptionHolder exceptionBean = chainedExceptions.get(index);
                if (lastThrowable == null) {
                    lastThrowable = getExceptionInstance(exceptionBean
                            .getExceptionClass(), exceptionBean.getMessage(),
                            exceptionBean.getGenericType());
                } else {
                    lastThrowable = getExceptionInstance(exceptionBean
                            .getExceptionClass(), exceptionBean.getMessage(),
                            exceptionBean.getGenericType(), lastThrowable);
                }

                // set the message using reflection
                Field exceptionDetailMessageField = Throwable.class
                        .getDeclaredField("detailMessage");
                // Setting the private detailMessage field replaces whatever message the chosen
                // constructor produced with the bean's message.
                exceptionDetailMessageField.setAccessible(true);
                exceptionDetailMessageField.set(lastThrowable, exceptionBean
                        .getMessage());

                // The message id is copied only when present, and setMessageId ignores any
                // failure.
                if (exceptionBean.getMessageId() != null) {
                    setMessageId(lastThrowable, exceptionBean);
                }

                // When the bean has no frames, the exception keeps the local stack trace recorded
                // when it was constructed.
                if (exceptionBean.getStackTrace() != null
                        && exceptionBean.getStackTrace().size() > 0) {
                    setStackTrace(lastThrowable, exceptionBean);
                }

                // Cause code and exception group are applied only to exceptions that implement
                // IDfsException. Others silently skip them.
                if (lastThrowable instanceof IDfsException) {
                    ((IDfsException) lastThrowable).setCauseCode(exceptionBean
                            .getCauseCode());
                    ((IDfsException) lastThrowable)
                            .setExceptionGroup(exceptionBean.getExceptionGroup());
                }
            }

            // An empty bean list leaves lastThrowable null, so the original cause is thrown
            // instead.
            throw lastThrowable != null ? lastThrowable : e;
        } catch (IllegalAccessException ex) {
            // Reflection failures from the target call itself, such as an inaccessible method or
            // mismatched argument types, are wrapped with the method name.
            throw new ServiceInvocationException(
                    "E_SERVICE_METHOD_INVOCATION_FAILED", ex, method.getName());
        } catch (IllegalArgumentException ex) {
            throw new ServiceInvocationException(
                    "E_SERVICE_METHOD_INVOCATION_FAILED", ex, method.getName());
        }
    }

    /**
     * Looks up a public setMessageId(String) on the exception's runtime class. Any failure is
     * swallowed, which leaves the message already written through detailMessage in place.
     */
    private void setMessageId(final Throwable result,
            final DfsExceptionHolder exceptionBean) {
        try {
            Method setMessageIdMethodCompat60 = result.getClass().getMethod("setMessageId", new Class[] {String.class});
            setMessageIdMethodCompat60.invoke(result, exceptionBean.getMessageId());
        } catch (Throwable t) {
            //don't throw any, silently fail - the exception will keep the message
        }
    }

    private void setStackTrace(final Throwable result,
            final DfsExceptionHolder exceptionBean) {
        // The array is sized from the holder list, and the holders are converted to
        // StackTraceElement objects in list order.
        StackTraceElement[] stackTraceElements = new StackTraceElement[exceptionBean
                .getStackTrace().size()];
        int index = 0;
        for (StackTraceHolder stackTraceBean : exceptionBean.getStackTrace()) {
            stackTraceElements[index] = new StackTraceElement(stackTraceBean
                    .getClassName(), stackTraceBean.getMethodName(),
                    stackTraceBean.getFileName(), stackTraceBean
                            .getLineNumber());
            index++;
        }

        // Replaces the exception's recorded trace with the service-side frames.
        result.setStackTrace(stackTraceElements);
    }
    

    @SuppressWarnings("unchecked")
    private static Throwable getExceptionInstance(
            final String exceptionClassName, final String message,
            final String genericType) throws Exception {
        // Public constructors are scanned in the order getConstructors returns them, and the first
        // (String) or (String, array) constructor found is used.
        for (Constructor c : getExceptionClass(exceptionClassName)
                .getConstructors()) {
            // Try for String param
            Type[] paramTypes = c.getGenericParameterTypes();
            // The instanceof Class test skips constructors whose parameter is a parameterized
            // type.
            if (paramTypes != null && paramTypes.length == 1
                    && paramTypes[0] instanceof Class) {
                Class stringParamClass = (Class) paramTypes[0];
                if (stringParamClass != null
                        && stringParamClass.getName().equals(
                                String.class.getName())) {
                    return (Throwable) c.newInstance(message);
                }
            } else if (paramTypes != null && paramTypes.length == 2
                    && paramTypes[0] instanceof Class
                    && paramTypes[1] instanceof Class) {
                // String plus varargs
                Class stringParamClass = (Class) paramTypes[0];
                Class varargParamClass = (Class) paramTypes[1];

                if (stringParamClass != null
                        && stringParamClass.getName().equals(
                                String.class.getName())
                        && varargParamClass.isArray()) {
                    // The array parameter receives an empty Object[], so only the message is
                    // supplied.
                    return (Throwable) c.newInstance(message, new Object[] {});
                }
            }
        }
        // fall back to the generic type's String constructor
        return (Throwable) getExceptionClass(genericType).getConstructor(
                String.class).newInstance(message);
    }

    /**
     * The chained variant accepts only an exact (String, Throwable) constructor, so the cause is
     * attached when the exception is created.
     */
    @SuppressWarnings("unchecked")
    private static Throwable getExceptionInstance(
            final String exceptionClassName, final String message,
            final String genericType, final Throwable chainedException)
            throws Exception {
        for (Constructor c : getExceptionClass(exceptionClassName)
                .getConstructors()) {
            Type[] paramTypes = c.getGenericParameterTypes();
            if (paramTypes != null && paramTypes.length == 2
                    && paramTypes[0] instanceof Class
                    && paramTypes[1] instanceof Class) {
                Class stringParamClass = (Class) paramTypes[0];
                Class thParamClass = (Class) paramTypes[1];
                if (stringParamClass != null
                        && thParamClass != null
                        && stringParamClass.getName().equals(
                                String.class.getName())
                        && thParamClass.getName().equals(
                                Throwable.class.getName())) {
                    return (Throwable) c.newInstance(message, chainedException);
                }
            }
        }
        // fall back to the generic type's (String, Throwable) constructor
        return (Throwable) getExceptionClass(genericType).getConstructor(
                String.class, Throwable.class).newInstance(message,
                chainedException);
    }

    /**
     * Resolves class names through SafeContextClassLoader. A ClassNotFoundException falls back to
     * Exception.class, so if both the exception class and the generic type are unknown, the result
     * is a plain Exception carrying the message.
     */
    private static Class getExceptionClass(String name) {
        Class result;
        try {
            result = SafeContextClassLoader.getInstance().loadClass(name);
        } catch (ClassNotFoundException e) {
            result = Exception.class;
        }
        return result;
    }

}
