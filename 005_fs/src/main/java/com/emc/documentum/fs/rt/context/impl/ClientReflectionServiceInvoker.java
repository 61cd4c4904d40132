package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.DfsAttributeHolder;
import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.fs.rt.IDfsException;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.StackTraceHolder;
import com.emc.documentum.fs.rt.context.UnrecoverableException;
import com.emc.documentum.fs.rt.context.impl.compat.ClientReflectionServiceInvokerCompat60;
import com.emc.documentum.fs.rt.context.impl.reflection.ReflectionUtil;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.SafeContextClassLoader;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.ArrayUtils;

/**
 * This class logs and invokes the actual method call on the object instance of
 * the service using reflection. It also handles exceptions thrown by the
 * service call.
 * 
 */
public final class ClientReflectionServiceInvoker implements InvocationHandler
{
    private final DfsService m_service;
    /**
     * This is used only when mapping remote faults back to the exceptions declared on the
     * interface methods.
     */
    private final Class m_wsInterface;

    /**
     * Instances are created through getInstance, which picks between this handler and the compat
     * one.
     */
    protected ClientReflectionServiceInvoker(final DfsService service, final Class wsInterface)
    {
        m_service = service;
        m_wsInterface = wsInterface;
    }

    /**
     * This returns either a ClientReflectionServiceInvoker or a
     * ClientReflectionServiceInvokerCompat60 based on whether the service model
     * uses the deprecated exception model.
     * 
     * @param modelService
     * @param service
     * @param wsInterface
     * @return InvocationHandler
     */
    @SuppressWarnings("unchecked")
    public static InvocationHandler getInstance(final Service modelService, final DfsService service,
            final Class wsInterface)
    {
        InvocationHandler invocationHandler = null;

        // The deprecated model gets the compat handler, which is built without the web-service
        // interface.
        if (modelService.isUseDeprecatedExceptionModel())
        {
            invocationHandler = new ClientReflectionServiceInvokerCompat60(service);
        }
        else
        {
            invocationHandler = new ClientReflectionServiceInvoker(service, wsInterface);
        }

        return invocationHandler;
    }

    /**
     * Every invocation of this proxy is received by this method. Therefore this
     * is central point for logging and invoking the actual method call on the
     * object instance of the service.
     */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
            throws Throwable
    {
        Object serviceInstance = null;
        Method methodToInvoke = null;

        // Invoking the service
        try
        {
            // A service instance is obtained on every call; no instance is cached in this handler.
            serviceInstance = m_service.getInstance();
            // The proxy's Method belongs to the interface, so the public method with the same name
            // and parameter types is looked up on the concrete instance class.
            methodToInvoke = serviceInstance.getClass().getMethod(
                    method.getName(),
                    method.getParameterTypes());
        }
        catch (final ServiceInvocationException e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug(e.getMessage(), e);
            }

            // ServiceInvocationException is rethrown unchanged. This catch must stay ahead of the
            // Throwable catch, or it would be wrapped a second time.
            throw e;
        }
        catch (final Throwable e)
        {
            // Any other failure to obtain the instance or the method, such as
            // NoSuchMethodException, is wrapped together with the method name.
            throw new ServiceInvocationException(
                    "E_SERVICE_METHOD_RETRIEVAL_INVOCATION_FAILED",
                    e,
                    new Object[] {method.getName()});
        }

        try
        {
            return methodToInvoke.invoke(serviceInstance, args);
        }
        catch (final InvocationTargetException e1)
        {
            // This trace belongs to the client-side InvocationTargetException. It is appended
            // after the server frames before rethrowing.
            StackTraceElement[] clientStackTrace = e1.getStackTrace();

            // Throwable cause = wrapped exception from reference server
            Throwable cause = e1.getCause();

            // exceptionWrapper = reference spec wrapped exception
            final Method m;

            try
            {
                m = cause.getClass().getMethod("getFaultInfo");
            }
            catch (NoSuchMethodException e)
            {
                // A cause without getFaultInfo carries no wrapper and is rethrown as it is.
                throw cause;
            }

            // The fault info is the wrapper that may carry DfsExceptionHolder beans.
            final Object exceptionWrapper = m.invoke(cause);

            // Get DfsExceptionBean from exception wrapper
            Method m2 = null;

            try
            {
                // When getExceptionBean exists, the holder list drives reconstruction; otherwise
                // the declared exception is matched by name.
                m2 = exceptionWrapper.getClass().getMethod("getExceptionBean");
            }
            catch (NoSuchMethodException nsme)
            {
                // in this case no DfsExceptionBeans are passed with the Exception wrapper
                // However there should be a registered concrete WS Exception in the service interface not
                // on the wrapper exception like broadly described in the reference spec.
                String simpleException = e1.getCause().getClass().getSimpleName();
                // The cause's simple name is expected to contain "_Exception", so "Foo_Exception"
                // gives "Foo". If the suffix is absent, lastIndexOf returns -1 and substring
                // throws StringIndexOutOfBoundsException.
                String exceptionName = simpleException.substring(0, simpleException.lastIndexOf("_Exception"));
                String methodName = method.getName();

                // Find concrete thrown Exception in Service Interface by service method
                for (Method intMethod : m_wsInterface.getMethods())
                {
                    if (intMethod.getName().equals(methodName))
                    {
                        for (Class exceptionType : intMethod.getExceptionTypes())
                        {
                            // If concrete exception is found...
                            if (exceptionType.getSimpleName().equals(exceptionName))
                            {
                                // Get exception instance by name
                                Throwable exception = getExceptionInstance(exceptionType.getName(), e1.getCause()
                                        .getMessage(), intMethod.getExceptionTypes());

                                // Transfer of fields with assigned getters for the properties of Bean into new
                                // instance
                                assignFields(exceptionWrapper, exception);

                                // On this path the client stack trace is not appended, unlike the
                                // holder-based path below.
                                throw exception;
                            }
                        }
                    }
                }

                // If no declared exception of the interface method matches by simple name, the
                // original cause is thrown.
                throw cause;
            }

            // Exception holders carried by the wrapper
            final List<DfsExceptionHolder> exceptionBeans = (List<DfsExceptionHolder>) m2.invoke(exceptionWrapper);

            Throwable previousException = null;

            // Concrete exception instance, used for assigning future exceptions
            Throwable thrownException = null;

            // Walk the holders from last to first, so the last holder becomes the innermost cause
            // and the holder at index 0 becomes the outermost exception, which is the one thrown.
            for (int i = exceptionBeans.size() - 1; i >= 0; i--)
            {
                final DfsExceptionHolder exceptionBean = exceptionBeans.get(i);
                // This is the interface method whose declared exception types steer class-name
                // resolution and constructor choice. NoSuchMethodException propagates if the
                // interface lacks it.
                final Method clientMethod = m_wsInterface.getMethod(
                        methodToInvoke.getName(),
                        methodToInvoke.getParameterTypes());

                if (previousException == null)
                {
                    thrownException = getExceptionInstance(
                            exceptionBean.getExceptionClass(),
                            exceptionBean.getMessage(),
                            clientMethod.getExceptionTypes());
                }
                else
                {
                    thrownException = getExceptionInstance(
                            exceptionBean.getExceptionClass(),
                            exceptionBean.getMessage(),
                            previousException,
                            clientMethod.getExceptionTypes());

                }

                // set properties of exceptionBean to exception object
                // (using setMessage, setMessageId, setAdditionalParameters) -
                // setMessage first!
                Field overrideField = Throwable.class.getDeclaredField("detailMessage");

                overrideField.setAccessible(true);
                // The message is written straight into Throwable's private field, so the thrown
                // message is exactly the holder's message, whatever the chosen constructor did
                // with its argument.
                overrideField.set(thrownException, exceptionBean.getMessage());

                // The message id is applied only when the holder has one.
                if (exceptionBean.getMessageId() != null)
                {
                    setMessageId(thrownException, exceptionBean);
                }

                // Without holder frames, the exception keeps the stack trace recorded when it was
                // constructed on the client.
                if (exceptionBean.getStackTrace() != null && exceptionBean.getStackTrace().size() > 0)
                {
                    setStackTrace(thrownException, exceptionBean);
                }

                if (exceptionBean.getAttribute() != null && exceptionBean.getAttribute().size() > 0)
                {
                    setAdditionalParameters(thrownException, exceptionBean);
                }

                // Cause code and exception group are applied only to IDfsException instances;
                // other types ignore them.
                if (thrownException instanceof IDfsException)
                {
                    ((IDfsException) thrownException).setCauseCode(exceptionBean.getCauseCode());
                    ((IDfsException) thrownException).setExceptionGroup(exceptionBean.getExceptionGroup());

                }

                // helper reference for setting cause in the next iteration
                previousException = thrownException;
            }

            // With an empty holder list no exception is built and the original cause is thrown.
            // Otherwise the wrapper's getter values are copied onto the outermost exception before
            // it is thrown.
            previousException = thrownException != null ? assignFields(exceptionWrapper, previousException)
                    : cause;

            // The server-side frames come first, then a marker frame, then the client frames. For
            // example, 3 server frames and 5 client frames give 9 elements.
            previousException.setStackTrace(getClientStackTrace(previousException.getStackTrace(), clientStackTrace));

            throw previousException;
        }
        catch (final IllegalAccessException e)
        {
            // These two catches only cover the invoke call in the try block. Reflection failures
            // raised inside the InvocationTargetException handler propagate unwrapped.
            throw new ServiceInvocationException(
                    "E_SERVICE_METHOD_INVOCATION_FAILED",
                    e,
                    new Object[] {method.getName()});
        }
        catch (final IllegalArgumentException e)
        {
            throw new ServiceInvocationException(
                    "E_SERVICE_METHOD_INVOCATION_FAILED",
                    e,
                    new Object[] {method.getName()});
        }
    }

    /**
     * This method returns the exception stacktrace with the client side exception stacktrace.
     * 
     * @param stackTrace Server side stacktrace.
     * @param clientStackTrace Client side stacktrace
     * @return Array of StackTrace elements.
     */
    private StackTraceElement[] getClientStackTrace(final StackTraceElement[] stackTrace,
            final StackTraceElement[] clientStackTrace)
    {
        StackTraceElement[] elements = stackTrace;
        // The marker frame separates server frames from client frames in the combined trace.
        StackTraceElement element = new StackTraceElement("local", "stacktrace", "0", 0);

        elements = ArrayUtils.add(elements, element);
        return ArrayUtils.addAll(elements, clientStackTrace);

    }

    /**
     * Assigns fields from exceptionWrapper to specified exception object. This is necessary when client side
     * method declares specific WS Exception in Throws realizing the same interface as the thrown WS Exception.
     * getMessage and getExceptionBean are not transferred.
     */
    @SuppressWarnings("unchecked")
    public <T> T assignFields(Object bean, T e)
    {
        // Getters that are not transferred
        Set<String> methodsToNotCalled = new HashSet<String>();

        // The message is set directly on the exception, and the holder list has already been
        // consumed, so neither is copied again.
        methodsToNotCalled.add("getMessage");
        methodsToNotCalled.add("getExceptionBean");

        // The object returned by ReflectionUtil is what the caller goes on to throw.
        return ReflectionUtil.assignProperties(bean, e, methodsToNotCalled);
    }

    /**
     * Sets the message id on the exception through its setMessageId method, if it has one.
     * 
     * @param result exception the message id is set on
     * @param exceptionBean
     */
    private void setMessageId(final Throwable result, final DfsExceptionHolder exceptionBean)
    {
        // Any failure, including a missing setter or one with a different signature, is swallowed.
        try
        {
            Method method = result.getClass().getMethod("setMessageId", new Class[] {String.class});
            method.invoke(result, exceptionBean.getMessageId());
        }
        catch (Throwable e)
        {
            // Ignored: not every exception type supports setMessageId.
        }
    }

    private void setAdditionalParameters(final Throwable result, final DfsExceptionHolder exceptionBean)
    {
        List<DfsAttributeHolder> attributes = exceptionBean.getAttribute();
        // Each attribute is handled on its own; a logged failure does not stop the remaining ones.
        // Exceptions other than the four caught ones propagate.
        for (DfsAttributeHolder attr : attributes)
        {
            try
            {
                // Attributes lacking a value or a type are skipped.
                if (attr.getValue() != null && attr.getType() != null)
                {
                    // A new JAXBContext is created for each attribute, from that attribute's type.
                    JAXBContext jc = JAXBContext.newInstance(attr.getType());
                    Unmarshaller unmarshaller = jc.createUnmarshaller();
                    XMLInputFactory inputFactory = XMLInputFactory.newInstance();
                    // DTDs and external entities are not resolved in attribute values
                    inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
                    // External entities are also turned off, so parsing the value never reaches
                    // outside the string.
                    inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
                    XMLStreamReader source = inputFactory.createXMLStreamReader(new StringReader(attr.getValue()));
                    JAXBElement<?> obj = unmarshaller.unmarshal(source, attr.getType());
                    // A null unmarshalled value is not passed to the setter.
                    if (obj.getValue() != null)
                    {
                        invokeMethod(result, attr.getName(), obj.getValue());
                    }
                }
            }
            catch (JAXBException e)
            {
                // The attribute value could not be converted into a value object
                LOG.warn("Unmarshalling fails: " + e.getMessage());
            }
            catch (XMLStreamException e)
            {
                LOG.warn("Unmarshalling fails: " + e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                // Setter on the exception is not accessible
                LOG.warn("IllegalAccessException: " + e.getMessage());
            }
            catch (InvocationTargetException e)
            {
                // Setter on the exception failed
                LOG.warn("InvocationTargetException: " + e.getMessage());
            }
        }
    }

    private void invokeMethod(Throwable result, String name, Object obj) throws IllegalAccessException,
            InvocationTargetException
    {
        Method method = getSetterMethodName(result.getClass(), name);
        // An attribute with no matching setter is skipped silently.
        if (method != null)
        {
            method.invoke(result, obj);
        }
    }

    private static Method getSetterMethodName(final Class clazz, final String name)
    {
        Method method;
        Method[] methods = clazz.getMethods();
        // Only the first letter is upper-cased, so "messageArgs" becomes "MessageArgs". An empty
        // name makes substring throw.
        String property = name.substring(0, 1).toUpperCase() + name.substring(1, name.length());

        for (Method getter : methods)
        {
            // The first getter found decides. Its setter must take exactly the getter's return
            // type, otherwise null is returned.
            if (getter.getName().equals("get" + property) || getter.getName().equals("is" + property))
            {
                try
                {
                    method = clazz.getMethod("set" + property, getter.getReturnType());
                }
                catch (NoSuchMethodException e)
                {
                    method = null;
                }
                return method;
            }
        }

        return null;
    }

    /**
     * Set stack trace from exception bean object.
     * 
     * @param result Exception message object.
     * @param exceptionBean Exception bean.
     */
    private void setStackTrace(final Throwable result, final DfsExceptionHolder exceptionBean)
    {
        final StackTraceElement[] stackTraceElements = new StackTraceElement[exceptionBean.getStackTrace().size()];
        int i = 0;

        // convert remote stacktrace beans to local stack trace elements
        for (final StackTraceHolder stackTraceBean : exceptionBean.getStackTrace())
        {
            // Frames are copied in the holder order, so index 0 stays the top frame.
            stackTraceElements[i] = new StackTraceElement(
                    stackTraceBean.getClassName(),
                    stackTraceBean.getMethodName(),
                    stackTraceBean.getFileName(),
                    stackTraceBean.getLineNumber());
            i++;
        }

        // set remote stacktrace
        result.setStackTrace(stackTraceElements);
    }

    /**
     * Get exception instance from exception class name.
     * 
     * @param exceptionClassName Exception class name.
     * @param message message for the exception to create.
     * @param exceptionTypes Types that declared on webservice method of the exception class.
     * @return Exception instance.
     * @throws Exception If an error occurs.
     */
    private Throwable getExceptionInstance(final String exceptionClassName, final String message,
            final Class<?>[] exceptionTypes) throws Exception
    {
        Throwable result = null;

        String modifiedExceptionClassName = exceptionClassName;
        // If the class name is not among the interface thrown types but its simple name is,
        // use the package of the matching interface thrown type.
        if (!existsAtInterfaceThrownTypes(exceptionClassName, exceptionTypes, true)
                && existsAtInterfaceThrownTypes(exceptionClassName, exceptionTypes, false))
        {
            String exceptionSimpleName = exceptionClassName.substring(exceptionClassName.lastIndexOf(".") + 1);

            String exceptionPackage = getExceptionPackage(exceptionSimpleName, exceptionTypes);

            modifiedExceptionClassName = exceptionPackage + "." + exceptionSimpleName;
        }

        // The choice depends on getConstructors order, which Java leaves unspecified, so the first
        // matching (String) or (String, array) constructor wins. The array argument is always an
        // empty Object[].
        Constructor[] constructors = getExceptionClass(modifiedExceptionClassName).getConstructors();

        boolean exceptionCreated = false;

        for (Constructor constructor : constructors)
        {
            Type[] params = constructor.getGenericParameterTypes();

            if (params != null && params.length == 1 && params[0] instanceof Class)
            {
                Class param1 = (Class) params[0];
                if (param1 != null && param1.getName().equals(String.class.getName()))
                {
                    result = (Throwable) constructor.newInstance(message);
                    exceptionCreated = true;
                    break;
                }
            }
            else if (params != null && params.length == 2 && params[0] instanceof Class
                    && params[1] instanceof Class)
            {
                Class param1 = (Class) params[0];
                Class param2 = (Class) params[1];
                if (param1 != null && param1.getName().equals(String.class.getName()) && param2.isArray())
                {
                    result = (Throwable) constructor.newInstance(message, new Object[] {});
                    exceptionCreated = true;
                    break;
                }
            }
        }

        // The fallback UnrecoverableException(String) is used when no constructor matched.
        if (!exceptionCreated)
        {
            result = (Throwable) getExceptionClass(UnrecoverableException.class.getName()).getConstructor(
                    new Class[] {String.class}).newInstance(message);
        }

        return result;
    }

    /**
     * Check if exception class name exists at thrown types.
     * 
     * @param exceptionClassName Exception class name.
     * @param exceptionTypes Types that declared on webservice method of the exception class.
     * @param useFullClassNames Use full class name for comparison. If true is set then full name including
     *            package is used. If false is set then only simple name is used.
     * @return true if exception exists at thrown types, false otherwise.
     */
    private static boolean existsAtInterfaceThrownTypes(final String exceptionClassName,
            final Class<?>[] exceptionTypes, final boolean useFullClassNames)
    {
        String toBeCompared = exceptionClassName;
        if (useFullClassNames == false)
        {
            // The simple name is the text after the last '.'. A name without any '.' is compared
            // whole.
            toBeCompared = exceptionClassName.substring(exceptionClassName.lastIndexOf(".") + 1);
        }

        boolean result = false;
        for (Class exceptionType : exceptionTypes)
        {
            String exceptionTypeName = exceptionType.getName();
            if (useFullClassNames == false)
            {
                exceptionTypeName = exceptionTypeName.substring(exceptionTypeName.lastIndexOf(".") + 1);
            }

            if (toBeCompared.equals(exceptionTypeName))
            {
                result = true;
                break;
            }

        }

        return result;
    }

    /**
     * Check at interface thrown types to find package name of exception.
     * 
     * @param exceptionSimpleName Exception simple name.
     * @param exceptionTypes Exception types.
     * @return Package name of exception or null if it cannot be found.
     */
    private static String getExceptionPackage(final String exceptionSimpleName, final Class<?>[] exceptionTypes)
    {
        String result = null;
        for (Class exceptionType : exceptionTypes)
        {
            // The first declared type with that simple name supplies the package. The result is
            // null when none matches.
            if (exceptionType.getSimpleName().equals(exceptionSimpleName))
            {
                result = exceptionType.getPackage().getName();
                break;
            }
        }

        return result;
    }

    /**
     * This method returns a exception instance of the specified type and chained exception.
     * 
     * @param exceptionClassName Exception class name.
     * @param message Exception message.
     * @param chainedException Chained exception.
     * @param exceptionTypes Types that declared on webservice method of the exception class.
     * @return Throwable Exception instance.
     * @throws Exception If an error occurs during retrieval of the exception.
     */
    private Throwable getExceptionInstance(final String exceptionClassName, final String message,
            final Throwable chainedException, final Class<?>[] exceptionTypes) throws Exception
    {
        Throwable result = null;

        String modifiedExceptionClassName = exceptionClassName;
        // If the class name is not among the interface thrown types but its simple name is,
        // use the package of the matching interface thrown type.
        if (!existsAtInterfaceThrownTypes(exceptionClassName, exceptionTypes, true)
                && existsAtInterfaceThrownTypes(exceptionClassName, exceptionTypes, false))
        {
            String exceptionSimpleName = exceptionClassName.substring(exceptionClassName.lastIndexOf(".") + 1);

            String exceptionPackage = getExceptionPackage(exceptionSimpleName, exceptionTypes);

            modifiedExceptionClassName = exceptionPackage + "." + exceptionSimpleName;

        }

        Constructor[] constructors = getExceptionClass(modifiedExceptionClassName).getConstructors();

        boolean exceptionCreated = false;

        for (Constructor constructor : constructors)
        {
            Type[] params = constructor.getGenericParameterTypes();

            // Only a constructor declared exactly as (String, Throwable) matches; a (String,
            // Exception) constructor is not used.
            if (params != null && params.length == 2 && params[0] instanceof Class && params[1] instanceof Class)
            {
                Class param1 = (Class) params[0];
                Class param2 = (Class) params[1];
                if (param1 != null && param2 != null && param1.getName().equals(String.class.getName())
                        && param2.getName().equals(Throwable.class.getName()))
                {
                    result = (Throwable) constructor.newInstance(message, chainedException);
                    exceptionCreated = true;
                    break;
                }
            }
        }

        // The fallback UnrecoverableException(String, Throwable) keeps the chain intact.
        if (!exceptionCreated)
        {
            result = (Throwable) getExceptionClass(UnrecoverableException.class.getName()).getConstructor(
                    new Class[] {String.class, Throwable.class}).newInstance(message, chainedException);
        }

        return result;
    }

    /**
     * Return exception class by name.
     * 
     * @param name Class name.
     * @return Exception class.
     */
    @SuppressWarnings("unchecked")
    private static Class getExceptionClass(final String name)
    {
        Class exceptionClass;

        try
        {
            exceptionClass = SafeContextClassLoader.getInstance().loadClass(name);
        }
        catch (ClassNotFoundException e)
        {
            // An unknown class name yields Exception.class, so an unloadable remote type becomes a
            // plain Exception rather than failing the call.
            exceptionClass = Exception.class;
        }
        return exceptionClass;
    }

    /**
     * This logger is shared by all handler instances.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(ClientReflectionServiceInvoker.class);
}
