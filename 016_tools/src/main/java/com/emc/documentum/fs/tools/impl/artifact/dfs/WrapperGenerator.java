package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.impl.reflection.ReflectionUtil;
import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.servicemodel.Annotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Method;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.VisitableModelEntity;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.artifact.dfs.compat.WrapperGeneratorCompat60;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;

import java.util.List;

/**
 * Instances of this class are used to generate *WebService wrappers. Client's
 * code is deployed as JAX-WS web services. Each method of a DFS service is
 * logically mapped to a separate web service operation. However, only one
 * service instance is needed to process all the web service operations. A
 * WrapperGenerator generates an intermediate JAX-WS bean that uses a single
 * service object to process all the operations.
 * <p>
 * The following features are currently supported:<br>
 * - Exceptions<br>
 * - Holder&lt;T&gt; parameters<br>
 * </p>
 */
public class WrapperGenerator implements ModelEntryVisitor
{
   /** Temporary storage used in the visit* method calls. */
   private StringBuilder m_wrapperContent = new StringBuilder(1024);

   /** Temporary storage used in the visit* method calls. */
   private String        m_wrapperParams;

   /**
    * Package where the service interface is located. The same package is used
    * for declarations of exceptions.
    */
   private String        m_servicePackage;

   /** Platform-specific line separator. */
   private static final String EOL = System.getProperty("line.separator");

   /** Suffix for all wrapper classes. */
   private static final String s_classSuffix = "WebService";
   
   /** Authentication Handler Chain for Authorized/authenticated services. */
   private static final String s_authHandlerChain = "authorized-service-handler-chain.xml";
   
   /** Authentication Handler Chain for UnAuthorized/Non-Authenticated services. */
   private static final String s_unAuthHandlerChain = "anonymous-service-handler-chain.xml";
   
   /** Root of the directory tree to store the generated artifacts */
   private String m_destDir;
   
   /**
    * Constructs a new instance of a WrapperGenerator.
    */
   protected WrapperGenerator(String destDir)
   {
	   m_destDir = destDir;
   }

   public static WrapperGenerator getInstance(String destDir)
   {
	   // Services flagged for the deprecated exception model are written by
	   // WrapperGeneratorCompat60 instead; all others go through this class. Because visitModule
	   // calls service.accept(this), the check applies to every service of a module.
	   return new WrapperGenerator(destDir)
	   {
		   // The compat generator gets the same destination directory, so both kinds of wrappers
		   // land in one tree.
		   WrapperGeneratorCompat60 compat60 = new WrapperGeneratorCompat60(destDir);
		   
		   @Override
		   public void visitService(Service service)
		   {
			   if (service.isUseDeprecatedExceptionModel())
			   {
				   compat60.visitService(service);
				   // The compat generator has already written its file, so the normal wrapper must
				   // not be built as well.
				   return;
			   }
			   
			   super.visitService(service);
		   }			   
	   };
   }
   

   /**
    * Visits a module and generates a wrapper of each service. Generated
    * wrappers are saved in files under the destination directory.
    * 
    * @param module
    *           a module to visit
    */
   public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module)
   {
      for (Service service : module.getService())
         service.accept(this);
   }

   /**
    * Visits a service and generates a wrapper. A generated wrapper is saved in
    * the corresponding file under the destination directory.
    * 
    * @param service
    *           a service to visit
    */
   public void visitService(Service service)
   {
      // This must be set before any method is visited: getThrowsClause and getCatchClause compare
      // exception types against "<servicePackage>.ServiceException".
      m_servicePackage = service.getEndpoint().getPackage();

      // create meta-data for the resulting JAX-WS bean

      String servicePackage = service.getEndpoint().getPackage();
      String serviceName = service.getEndpoint().getName();
      String servicePortName = service.getEndpoint().getEndpoint();
      String targetNamespace = getTargetNamespace(service);
      String bofpojoServiceName = service.getServiceHostAdapter().getName();
      String bofpojoServicePackage = service.getServiceHostAdapter().getPackage();

      // build web service wrapper servlet's package declaration and its wrapper
      // definition

      m_wrapperContent.setLength(0);
      // The buffer is cleared and refilled for each service, so one instance can visit many
      // services in turn but must not visit two at once.
      m_wrapperContent.append("package " + servicePackage + ";" + EOL + EOL);

      // The endpoint name is used for both name and portName. targetNamespace is either empty or
      // already begins with ", ", so it is appended with no separator of its own.
      m_wrapperContent.append("@javax.jws.WebService(" + "serviceName=\"" + serviceName + "\"" + ", name=\"" + servicePortName + "\""
         + ", portName=\"" + servicePortName + "\"" + targetNamespace + ")" + EOL);
      
      // handle SOAPBindingAnnotaion at service level
      handleSoapBindingAnnotation(service.getAnnotations());
      
      Boolean requiresAuthentication = service.isRequiresAuthentication();
      // The handler-chain file chosen here is what separates authenticated services from anonymous
      // ones.
      if (requiresAuthentication)
         m_wrapperContent.append("@javax.jws.HandlerChain(file=\"" + s_authHandlerChain + "\")" + EOL);
      else
         m_wrapperContent.append("@javax.jws.HandlerChain(file=\"" + s_unAuthHandlerChain + "\")" + EOL);
       
      // The class name is the service name plus "WebService", e.g. "ObjectService" becomes
      // "ObjectServiceWebService".
      m_wrapperContent.append("public class " + serviceName + s_classSuffix + EOL + "{" + EOL);

      // The container injects this context. Every generated operation reads the message context
      // from it, and so does initTLCS.
      m_wrapperContent.append("\t@javax.annotation.Resource" + EOL);
      m_wrapperContent.append("\tprotected javax.xml.ws.WebServiceContext m_wsContext;" + EOL);

      // The generated helpers and catch clauses all log through this LOG field.
      m_wrapperContent.append("\tprivate static final com.emc.documentum.fs.rt.impl.IDfsLogger LOG = com.emc.documentum.fs.rt.impl.DfsLogger.getLogger(" + serviceName + s_classSuffix + ".class);" + EOL + EOL);

      // getService, initTLCS and clearTLCS are marked exclude = true, so they never show up as web
      // service operations.
      m_wrapperContent.append(getService(bofpojoServiceName, bofpojoServicePackage, requiresAuthentication) + EOL);

      // These helpers are emitted once per class and shared by the catch clauses of every
      // operation.
      m_wrapperContent.append(getSetExceptionBeanMethod() + EOL);
      m_wrapperContent.append(getNormalizeExceptionMethod() + EOL);

      for (Method method : service.getMethod())
         method.accept(this);

      m_wrapperContent.append("}");

      // save server-side bean to file
      ResourceWriter serverWriter = new ResourceWriter(m_destDir, serviceName + s_classSuffix
         + ".java", servicePackage, m_wrapperContent.toString());
      // The file name matches the public class name, as Java requires.
      serverWriter.saveToFile();
   }
    
   /**
    * Appends the SOAPBinding annotation to the wrapper content if it is present
    * in the given list of annotations.
    * @param annotations
    */
   private void handleSoapBindingAnnotation(List<Annotation> annotations)
   {
      // Only an annotation of exactly SOAPBindingAnnotation class counts; if none is found,
      // nothing is appended.
      VisitableModelEntity soapBindingAnnotation = getAnnotation(SOAPBindingAnnotation.class, annotations);
      if (soapBindingAnnotation != null) {
         AnnotationVisitor modelEntryVisitor = new AnnotationVisitor();
         soapBindingAnnotation.accept(modelEntryVisitor);
         m_wrapperContent.append(modelEntryVisitor.getResult() + EOL);
      }
   }
   
   /**
    * Extract the targetNamespace attribute from the service model.
    * 
    * @param service The model of a service.
    * @return an empty string if targetNamespace is absent. Returns a string in
    *         the format ", targetNamespace = \"%s\"" where
    *         %s is replaced with a value of targetNamespace attribute
    */
   private String getTargetNamespace(Service service)
   {
      // With no namespace, the @WebService annotation leaves out the attribute entirely.
      if (service.getEndpoint().getTargetNamespace() == null)
         return "";

      String result = service.getEndpoint().getTargetNamespace();

      // For example, "urn:x" yields `, targetNamespace = "urn:x"`.
      return String.format(", targetNamespace = \"%s\"", result);
   }

   @SuppressWarnings("deprecation")
   private String getNormalizeExceptionMethod()
   {
      // The generated method returns e unchanged when it is already exactly of clazz. Otherwise it
      // builds clazz through its public no-arg constructor and copies the fields across with
      // ReflectionUtil.assignFields. If any step fails, it logs a warning and returns the original
      // exception.
      return "	@SuppressWarnings(\"unchecked\")" + EOL + "	<T extends Exception> T normalizeException(Class<T> clazz, Exception e)"
         + EOL + "	{" + EOL + "		if (clazz == e.getClass())" + EOL + "			return (T) e;" + EOL + EOL
         + "		try" + EOL + "		{" + EOL + "			java.lang.reflect.Constructor c;" + EOL
         + "			c = clazz.getConstructor();" + EOL + "			T normalizedException = (T) c.newInstance();"
         + EOL + "			" + String.format("return (T) %s.assignFields(e, normalizedException, null);", ReflectionUtil.class.getCanonicalName())
         + EOL + "		}" + EOL + "		catch (Exception ex)" + EOL + "		{" + EOL
         + "			LOG.warn(\"normalizeException: can`t normalize exception (doesn`t have default constructor?) ->\" +ex.getClass());"
         + EOL + "			return (T) e;" + EOL + "		}" + EOL + "	}";
   }

   private String getSetExceptionBeanMethod()
   {
      // The generated method returns true only when the exception has a public
      // setExceptionBean(List) and the call succeeds. A missing method, an access failure or an
      // invocation failure is logged at debug level only and yields false.
      return "	private static boolean setExceptionBean(Exception e) throws "
         + ServiceException.class.getCanonicalName() + EOL + "	{" + EOL + "		try" + EOL + "		{" + EOL
         + "			java.lang.reflect.Method setter = e.getClass().getMethod(\"setExceptionBean\", java.util.List.class);"
         + EOL + "			"
         + String.format("setter.invoke(e, %s.getStackTrace(e));", ExceptionUtil.class.getCanonicalName()) + EOL
         + "			return true;" + EOL + "		}" + EOL + "		catch (NoSuchMethodException e1)" + EOL
         + "		{" + EOL + "			if (LOG.isDebugEnabled())" + EOL
         + "				LOG.debug(\"setExceptionBean: setExceptionBean method was not found\");" + EOL + "		}"
         + EOL + "		catch (IllegalAccessException e1)" + EOL + "		{" + EOL + "			if (LOG.isDebugEnabled())" + EOL
         + "				LOG.debug(\"setExceptionBean: setExceptionBean method has private access\");" + EOL + "		}"
         + EOL + "		catch (java.lang.reflect.InvocationTargetException e1)" + EOL + "		{" + EOL
         + "			if (LOG.isDebugEnabled())" + EOL
         + "				LOG.debug(\"setExceptionBean: can't call setExceptionBean method\");" + EOL + "		}" + EOL
         + EOL + "		" + String.format("%s se = new %s(e);", ServiceException.class.getCanonicalName(), ServiceException.class.getCanonicalName()) + EOL + "		"
         + String.format("se.setExceptionBean(%s.getStackTrace(e));", ExceptionUtil.class.getCanonicalName()) + EOL
         + "		return false;" + EOL + "	}";
   }

   /**
    * Returns the code that is used by the generated server-side wrapper. This
    * code defines methods that are used by all the operations of the wrapper.
    * 
    * @param bofpojoServiceName
    *           a string that contains the name of the service implementation
    * @param bofpojoServicePackage
    *           a string that contains package where the service implementation
    *           is located
    * @param requiresAuthentication
    *           whether the service requires authentication
    * @return a string that contains the code that is used by the generated
    *         wrapper
    */
   private String getService(String bofpojoServiceName, String bofpojoServicePackage, boolean requiresAuthentication)
   {
      // Class names are fully qualified everywhere, so the generated file needs no imports.
      String serviceClassName = bofpojoServicePackage + "." + bofpojoServiceName;

      // getService looks up the implementation through ServerServiceContext on each call. initTLCS
      // copies the message context and its "service-context" entry into thread-local storage.
      // clearTLCS removes all of it again.
      return new StringBuilder().append("  @javax.jws.WebMethod(exclude = true)").append(EOL)
         .append("  public " + serviceClassName + " getService()" + " throws"
            + " com.emc.documentum.fs.rt.ServiceInvocationException" + EOL).append("  {").append(EOL)
         .append("      return com.emc.documentum.fs.rt.context.impl.ServerServiceContext.getInstance().getService("
            + serviceClassName + ".class);").append(EOL).append("  }").append(EOL)

         .append("  @javax.jws.WebMethod(exclude = true)").append(EOL).append("  public void initTLCS()" + EOL)
         .append("  {").append(EOL)
         .append("      javax.xml.ws.handler.MessageContext messageContext = m_wsContext.getMessageContext();")
         .append(EOL)
         .append("      com.emc.documentum.fs.rt.impl.ThreadLocalStorage.set(com.emc.documentum.fs.rt.impl.ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);")
         .append(EOL)
         .append("      com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage.set((com.emc.documentum.fs.rt.context.IServiceContext) messageContext.get(\"service-context\"));")
         .append(EOL).append("  }").append(EOL)

         .append("  @javax.jws.WebMethod(exclude = true)").append(EOL).append("  public void clearTLCS()" + EOL)
         .append("  {").append(EOL)
         .append("      com.emc.documentum.fs.rt.impl.ThreadLocalStorage.clearAll();").append(EOL)
         .append("  }").append(EOL).toString();
   }

   /**
    * Returns a model entity that implements a specified annotation. The method
    * iterates through the list of all annotations and returns the model entity
    * if it belongs to the annotation class. If the annotation is not in the
    * list, then the method returns <code>null</code>.
    * 
    * @param clazz
    *           a class that describes the required annotation
    * @param annotations
    *           a list of annotations
    * @return an annotation model entity or <code>null</code> if the annotation
    *         is not found in the list
    */
   private VisitableModelEntity getAnnotation(Class clazz, List<Annotation> annotations)
   {
      // The class is compared with ==, so subclasses never match; the first exact match wins.
      for (VisitableModelEntity entity : (List<VisitableModelEntity>) (List) annotations)
      {
         if (entity.getClass() == clazz)
            return entity;
      }
      return null;
   }

   /**
    * Handles a WebMethod annotation.<br>
    * If the annotation is defined in the service model, then the method
    * transforms the annotation in the class format. If the annotation in not
    * defined in the service model, then the method creates an annotation using
    * a common algorithm. The results of transformation are saved to
    * <code>m_wrapperContent</code>.
    * 
    * @param method
    *           a method to handle an annotation for
    */
   private void handleWebMethodAnnotation(Method method)
   {
      // An annotation from the model replaces the default; the default uses the method name as
      // operationName.
      VisitableModelEntity entity = getAnnotation(WebMethodAnnotation.class, method.getAnnotations());

      if (entity != null)
      {
         AnnotationVisitor modelEntryVisitor = new AnnotationVisitor();
         entity.accept(modelEntryVisitor);
         m_wrapperContent.append("\t" + modelEntryVisitor.getResult() + EOL);
      }
      else
      {
         m_wrapperContent.append("\t@javax.jws.WebMethod(operationName=\"" + method.getName() + "\")" + EOL);
      }
   }

   /**
    * Handles a WebResult annotation.<br>
    * If the annotation is defined in the service model, then the method
    * transforms the annotation in the class format and saves the result to
    * <code>m_wrapperContent</code>. Otherwise nothing is added.
    * 
    * @param method
    *           a method to handle an annotation for
    */

   private void handleWebResultAnnotation(Method method)
   {
      // Unlike WebMethod, WebResult has no default, so without it JAX-WS applies its own.
      VisitableModelEntity entity = getAnnotation(WebResultAnnotation.class, method.getAnnotations());

      if (entity != null)
      {
         AnnotationVisitor modelEntryVisitor = new AnnotationVisitor();
         entity.accept(modelEntryVisitor);
         m_wrapperContent.append("\t" + modelEntryVisitor.getResult() + EOL);
      }

   }

   /**
    * Visits a method and generates the appropriate operation. The generated
    * code is appended to <code>m_wrapperContent</code>.
    * 
    * @param method
    *           a method to visit
    */
   public void visitMethod(Method method)
   {
      handleWebMethodAnnotation(method);
      handleWebResultAnnotation(method);
      // SOAPBinding may be given per method as well as per service.
      handleSoapBindingAnnotation(method.getAnnotations());
      // create a final name of the generated JAX-WS method
      m_wrapperContent.append("\tpublic " + method.getReturnType() + " " + method.getName() + "(");

      // create a list of actual parameters for the wrapper method
      m_wrapperParams = "";
      // The prefix is empty for the first parameter and ", " afterwards. It is written to both the
      // declaration and the argument list, so for params a and b the call becomes "(a, b)".
      String prefix = "";
      for (Param param : method.getParam())
      {
         m_wrapperContent.append(prefix);
         m_wrapperParams += prefix;
         // visitParam appends the declaration to m_wrapperContent and the name to m_wrapperParams.
         param.accept(this);
         prefix = ", ";
      }

      String soapContextParam = "";

      // handle exceptions that this method throws
      m_wrapperContent.append(soapContextParam + ") " + getThrowsClause(method));
      m_wrapperContent.append(EOL + "\t{" + EOL);

      // find out whether the return type is void
      String retPrefix;
      // This is an exact string match, so only the literal "void" suppresses "return ".
      if (method.getReturnType().equals("void"))
         retPrefix = "";
      else
         retPrefix = "return ";

      // create interception code that delegates the call to the service
      // implementation
      m_wrapperContent.append("\t\ttry" + EOL);
      m_wrapperContent.append("\t\t{" + EOL);

      // initTLCS runs inside try, so the finally block's clearTLCS still runs if it fails. Pooled
      // threads then never keep the previous request's context.
      m_wrapperContent.append("\t\t\tinitTLCS();" + EOL);
      // An exception a handler stored under "handler-exception" is rethrown here, before the
      // service is called. It then passes through the same catch clauses as a service exception.
      m_wrapperContent.append("\t\t\tThrowable throwable = (Throwable) m_wsContext.getMessageContext().get(\"handler-exception\");" + EOL);
      m_wrapperContent.append("\t\t\tif (throwable != null)" + EOL);
      m_wrapperContent.append("\t\t\t{" + EOL);
      m_wrapperContent.append("\t\t\t\tthrow throwable;" + EOL);
      m_wrapperContent.append("\t\t\t}" + EOL);
      m_wrapperContent.append("\t\t\t" + retPrefix + "getService()." + method.getName() + "(" + m_wrapperParams + ");" + EOL);

      m_wrapperContent.append("\t\t}" + EOL);
      // The declared-exception clauses must come before catch (Throwable); otherwise the generated
      // class fails to compile with unreachable catch blocks.
      m_wrapperContent.append(getCatchClause(method));
      m_wrapperContent.append("\t\tcatch (Throwable e)" + EOL);
      m_wrapperContent.append("\t\t{" + EOL);
      // Anything undeclared is wrapped in a ServiceException that copies the message id, exception
      // type, cause code and group from the original.
      m_wrapperContent.append("\t\t\t" + String.format("e = %s.checkAuthenticationExceptionInThrowable(e);", ExceptionUtil.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\t" + String.format("%s se = new %s(e.getMessage(), e);", ServiceException.class.getCanonicalName(), ServiceException.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\t" + String.format("se.setExceptionBean(%s.getStackTrace(e));", ExceptionUtil.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\t" + String.format("se.setMessageId(%s.getMessageId(e));", ExceptionUtil.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\t" + String.format("se.setExceptionType(%s.getExceptionType(e));", ExceptionUtil.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\t" + String.format("se.setCauseCode(%s.getCauseCode(e));", ExceptionUtil.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\t" + String.format("se.setExceptionGroup(%s.getExceptionGroup(e));", ExceptionUtil.class.getCanonicalName()) + EOL);
      m_wrapperContent.append("\t\t\tLOG.error(se.getMessage(), se);" + EOL);
      m_wrapperContent.append("\t\t\tthrow se;" + EOL);
      m_wrapperContent.append("\t\t}" + EOL);
      m_wrapperContent.append("\t\tfinally" + EOL);
      m_wrapperContent.append("\t\t{" + EOL);
      // When "maintain-sticky-http-session" is set, the session id is written back before the
      // thread-local state is cleared.
      m_wrapperContent.append("\t\t\tif (m_wsContext.getMessageContext().get(\"maintain-sticky-http-session\") != null)" + EOL);
      m_wrapperContent.append("\t\t\t{" + EOL);
      m_wrapperContent.append("\t\t\t\tcom.emc.documentum.fs.rt.impl.HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());" + EOL);
      m_wrapperContent.append("\t\t\t}" + EOL);
      m_wrapperContent.append("\t\t\tclearTLCS();" + EOL);
      m_wrapperContent.append("\t\t}" + EOL);
      m_wrapperContent.append("\t}" + EOL + EOL);
   }

   /**
    * Returns the throws clause of the generated JAX-WS method. All declared
    * exceptions are listed except the ServiceException declared in the service
    * package; com.emc.documentum.fs.rt.ServiceException is always included.
    * 
    * @param method
    *           a method to create the throws clause for
    * @return a string that contains the generated throws clause
    */
   private String getThrowsClause(Method method)
   {
      StringBuilder result = new StringBuilder(1024);

      boolean serviceExceptionFound = false;

      for (com.emc.documentum.fs.rt.impl.servicemodel.Exception e : method.getException())
      {
         // The service package's own ServiceException is left out, and the runtime
         // ServiceException is appended once at the end. For package "a.b" declaring
         // [a.b.ServiceException, a.b.FooException], this gives "throws
         // a.b.FooException,com.emc.documentum.fs.rt.ServiceException".
         if (!(m_servicePackage + "." + ServiceException.class.getSimpleName()).equals(e.getType()))
         {
            if (result.length() > 0)
               result.append(',');
            result.append(e.getType());
         }
         if (ServiceException.class.getCanonicalName().equals(e.getType()))
            serviceExceptionFound = true;
      }
      if (!serviceExceptionFound)
      {
         if (result.length() > 0)
            result.append(",");
         result.append(ServiceException.class.getCanonicalName());
      }

      return "throws " + result.toString();
   }

   /**
    * Returns the code that is used to catch exceptions thrown by the service
    * method implementation. One catch clause is generated for each declared
    * exception.
    * 
    * @param m
    *           a method to create the catch clause for
    * @return a string that contains the generated catch clauses
    */
   private String getCatchClause(Method m)
   {
      // A null exception list yields no declared catch clauses, only the catch-all.
      if (m.getException() == null)
         return "";

      StringBuilder result = new StringBuilder(1024);

      for (com.emc.documentum.fs.rt.impl.servicemodel.Exception e : m.getException())
         result.append(getCatchClause(e));

      return result.toString();
   }

   private String getCatchClause(com.emc.documentum.fs.rt.impl.servicemodel.Exception e)
   {
      String exceptionName = e.getType();

      // The same substitution as in getThrowsClause, so the catch type matches what the method
      // declares.
      if ((m_servicePackage + "." + ServiceException.class.getSimpleName()).equals(e.getType()))
         exceptionName = ServiceException.class.getCanonicalName();

      String result = "";

      result += "\t\t" + String.format("catch (%s e)", exceptionName) + EOL;
      result += "\t\t{" + EOL;
      // Authentication failures are detected first and rethrown as AuthenticationException,
      // bypassing bean and normalization handling.
      result += "\t\t\tjava.lang.Exception ex = com.emc.documentum.fs.rt.impl.ExceptionUtil.checkAuthenticationExceptionInException(e);"
         + EOL;
      result += "\t\t\tLOG.error(ex.getMessage(), ex);" + EOL;
      result += "\t\t\tif (ex instanceof com.emc.documentum.fs.rt.AuthenticationException)" + EOL;
      result += "\t\t\t{" + EOL;
      result += "\t\t\t\tthrow (com.emc.documentum.fs.rt.AuthenticationException)ex;" + EOL;
      result += "\t\t\t}" + EOL;
      // When the exception bean was set, the exception is converted to exactly the declared class.
      // Otherwise it is rethrown as is.
      result += "\t\t\tif (setExceptionBean(ex) == true) {" + EOL;
      result += "\t\t\t\t" + String.format("throw normalizeException(%s.class, ex);", exceptionName) + EOL;
      result += "\t\t\t}" + EOL;
      result += "\t\t\tif(ex instanceof com.emc.documentum.fs.rt.ServiceException)" + EOL;
      result += "\t\t\t{" + EOL;
      result += "\t\t\t\tthrow (com.emc.documentum.fs.rt.ServiceException) ex;" + EOL;
      result += "\t\t\t}" + EOL;
      result += "\t\t\telse" + EOL;
      result += "\t\t\t{" + EOL;
      result += "\t\t\t\t" + String.format("throw (%s) ex;", exceptionName) + EOL;
      result += "\t\t\t}" + EOL;
      result += "\t\t}" + EOL;

      return result;
   }

   /**
    * Visits a parameter and generates its declaration in the wrapper method.
    * 
    * @param param
    *           a parameter to visit
    */
   public void visitParam(Param param)
   {
      // The name goes into the argument list no matter which declaration form follows.
      m_wrapperParams += param.getName();
      // This is a substring test, so any Holder<...> type matches; such parameters default to
      // INOUT mode.
      if (param.getType().contains("javax.xml.ws.Holder"))
      {

         VisitableModelEntity entity = getAnnotation(WebParamAnnotation.class, param.getAnnotations());

         if (entity != null)
         {
            AnnotationVisitor visitor = new AnnotationVisitor();
            entity.accept(visitor);
            m_wrapperContent.append(visitor.getResult() + " " + param.getType() + " " + param.getName());
         }
         else // take default description
            m_wrapperContent.append("@javax.jws.WebParam(" + "name=\"" + param.getName() + "\" ,"
               + " mode = javax.jws.WebParam.Mode.INOUT ) " + param.getType() + " " + param.getName());
      }
      else
      {
         VisitableModelEntity entity = getAnnotation(WebParamAnnotation.class, param.getAnnotations());

         if (entity != null)
         {
            AnnotationVisitor visitor = new AnnotationVisitor();
            entity.accept(visitor);
            m_wrapperContent.append(visitor.getResult() + " " + param.getType() + " " + param.getName());
         }
         else // take default description
            m_wrapperContent.append("@javax.jws.WebParam(" + "name=\"" + param.getName() + "\") " + param.getType()
               + " " + param.getName());
      }
   }

   /**
    * Visits an exception and generates the corresponding declaration for a
    * wrapper method.
    * 
    * @param exception
    *           an exception to visit
    */
   public void visitException(com.emc.documentum.fs.rt.impl.servicemodel.Exception exception)
   {
      m_wrapperContent.append("com.emc.documentum.fs.rt.SerializableException");
   }

   /**
    * Annotations are rendered through AnnotationVisitor in the handle* methods, so this visitor
    * ignores them.
    */
   @Override
   public void visitWebResultAnnotation(WebResultAnnotation webResultAnnotation)
   {
      // nothing
   }

   @Override
   public void visitWebMethodAnnotation(WebMethodAnnotation webMethodAnnotation)
   {
      // nothing
   }

   @Override
   public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation)
   {
      // nothing
   }

   @Override
   public void visitSOAPBindingAnnotation(SOAPBindingAnnotation soapBindingAnnotation)
   {
      // nothing
   }
}
