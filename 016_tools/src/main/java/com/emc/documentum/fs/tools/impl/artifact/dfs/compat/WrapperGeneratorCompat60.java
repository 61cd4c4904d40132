/*
 * Generates, for each service in a module, the Java source of a JAX-WS endpoint class that
 * forwards every operation to the service's host adapter. It works as a visitor: visitModule hands
 * each service to visitService, which writes the class header, fields and helper methods, then has
 * each method call visitMethod, which has each parameter call visitParam. After the methods,
 * visitService closes the class and writes the file. The text builds up in two instance fields
 * shared across these calls, so one instance must finish one service before starting the next, and
 * visitMethod and visitParam only make sense inside that sequence.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs.compat;

import com.emc.documentum.fs.rt.impl.ExceptionUtil;
import com.emc.documentum.fs.rt.impl.servicemodel.ModelEntryVisitor;
import com.emc.documentum.fs.rt.impl.servicemodel.Param;
import com.emc.documentum.fs.rt.impl.servicemodel.SOAPBindingAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.rt.impl.servicemodel.WebMethodAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebParamAnnotation;
import com.emc.documentum.fs.rt.impl.servicemodel.WebResultAnnotation;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;

public class WrapperGeneratorCompat60 implements ModelEntryVisitor
{
	/**
	 * Source text of the class being generated; visitService replaces it for each service and
	 * every other visit method appends to it.
	 */
	private String m_wrapperContent = null;
	/**
	 * Platform line separator, so generated files use the local line endings.
	 */
	private final static String EOL = System.getProperty("line.separator");
	/**
	 * Appended to the service name to form the generated class name, e.g. service "Foo" becomes
	 * class FooWebService.
	 */
	private final static String s_classSuffix = "WebService";
	private static final String s_authHandlerChain = "authorized-service-handler-chain.xml";
	private static final String s_unAuthHandlerChain = "anonymous-service-handler-chain.xml";
	private String m_destDir;
	/**
	 * Comma-separated argument names for the forwarding call in the method being generated;
	 * visitMethod resets it and visitParam fills it.
	 */
	private String m_wrapperParams;
	

	
	/**
	 * Root directory under which ResourceWriter places the generated package folders and files.
	 */
	public WrapperGeneratorCompat60(final String destDir)
	{
		this.m_destDir = destDir;
	}
	
	/**
	 * Each service is visited in the order the module returns them, and each produces its own
	 * file.
	 */
	public void visitModule(com.emc.documentum.fs.rt.impl.servicemodel.Module module) 
	{
		for (Service service: module.getService())
		{
			service.accept(this);
		}
	}

	public void visitService(Service service) 
	{
		// The endpoint supplies the generated class's package, service and port names; the host
		// adapter is the class the wrapper forwards calls to.
		String servicePackage = service.getEndpoint().getPackage();
		String serviceName = service.getEndpoint().getName();
		String servicePortName = service.getEndpoint().getEndpoint();
		String bofpojoServiceName = service.getServiceHostAdapter().getName();
		String bofpojoServicePackage = service.getServiceHostAdapter().getPackage();
		// Assignment rather than append starts a fresh file, discarding the text of any earlier
		// service.
		this.m_wrapperContent = "package " + servicePackage + ";" + WrapperGeneratorCompat60.EOL + WrapperGeneratorCompat60.EOL;
		this.m_wrapperContent += "@javax.jws.WebService(serviceName=\"" + serviceName + "\", name=\"" + servicePortName + "\", portName=\"" + servicePortName + "\")" + WrapperGeneratorCompat60.EOL;
		// The Boolean is unboxed by the if, so a null value throws NullPointerException here.
		Boolean requiresAuthentication = service.isRequiresAuthentication();
		if (requiresAuthentication)
		{
			m_wrapperContent+="@javax.jws.HandlerChain(file=\"" + WrapperGeneratorCompat60.s_authHandlerChain + "\")" + WrapperGeneratorCompat60.EOL;
		}
		else
		{
			m_wrapperContent+="@javax.jws.HandlerChain(file=\"" + WrapperGeneratorCompat60.s_unAuthHandlerChain + "\")" + WrapperGeneratorCompat60.EOL;
		}
		m_wrapperContent += "public class " + serviceName + WrapperGeneratorCompat60.s_classSuffix + WrapperGeneratorCompat60.EOL  + "{"  + WrapperGeneratorCompat60.EOL;		      
		// The container injects m_wsContext; the generated helper and operation methods read the
		// message context through it.
		m_wrapperContent += "\t@javax.annotation.Resource" + WrapperGeneratorCompat60.EOL + "\tprotected javax.xml.ws.WebServiceContext m_wsContext;" +  WrapperGeneratorCompat60.EOL;
		m_wrapperContent+="\tprivate static final com.emc.documentum.fs.rt.impl.IDfsLogger LOG = com.emc.documentum.fs.rt.impl.DfsLogger.getLogger(" + serviceName + WrapperGeneratorCompat60.s_classSuffix + ".class);" +  WrapperGeneratorCompat60.EOL + WrapperGeneratorCompat60.EOL;
		// Helper methods come before the operations, which call them.
		m_wrapperContent+=getService(bofpojoServiceName, bofpojoServicePackage) + WrapperGeneratorCompat60.EOL;	
	    for (com.emc.documentum.fs.rt.impl.servicemodel.Method method: service.getMethod())
		{
	    	method.accept(this);
		}
	    m_wrapperContent += "}";
	    // File name matches the class name, e.g. FooWebService.java in servicePackage under
	    // m_destDir.
	    ResourceWriter serverWriter = new ResourceWriter(m_destDir, serviceName + WrapperGeneratorCompat60.s_classSuffix + ".java", servicePackage, m_wrapperContent);
		serverWriter.saveToFile();
	}
	
	/**
	 * Builds the text of three helper methods, each excluded from the web service's operations.
	 * getService() stores the message context and its "service-context" entry in thread-local
	 * storage, then looks up the adapter by its qualified class name. initTLCS() does the same
	 * storing without the lookup, and clearTLCS() clears all thread-local storage.
	 */
	private String getService( String bofpojoServiceName, String bofpojoServicePackage)
    {
    	String serviceClassName = bofpojoServicePackage + "."+bofpojoServiceName ;
     	return  new StringBuilder()
    	.append("  @javax.jws.WebMethod(exclude = true)").append(WrapperGeneratorCompat60.EOL )
    	.append("  public " + serviceClassName + " getService() throws com.emc.documentum.fs.rt.ServiceInvocationException"+ WrapperGeneratorCompat60.EOL)
    	.append("  {" ).append(WrapperGeneratorCompat60.EOL)
     	.append("      javax.xml.ws.handler.MessageContext messageContext = m_wsContext.getMessageContext();" ).append(WrapperGeneratorCompat60.EOL)
     	.append("      com.emc.documentum.fs.rt.impl.ThreadLocalStorage.set(com.emc.documentum.fs.rt.impl.ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);" ).append(WrapperGeneratorCompat60.EOL)
     	.append("      com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage.set((com.emc.documentum.fs.rt.context.IServiceContext) messageContext.get(\"service-context\"));" ).append(WrapperGeneratorCompat60.EOL)
    	.append("      return com.emc.documentum.fs.rt.context.impl.ServerServiceContext.getInstance().getService(" + serviceClassName + ".class);" ).append(WrapperGeneratorCompat60.EOL) 	
    	.append("  }" ).append(WrapperGeneratorCompat60.EOL )
    	.append("  @javax.jws.WebMethod(exclude = true)").append(WrapperGeneratorCompat60.EOL)
    	.append("  public void initTLCS()" + WrapperGeneratorCompat60.EOL)
    	.append("  {" ).append(WrapperGeneratorCompat60.EOL)
     	.append("      javax.xml.ws.handler.MessageContext messageContext = m_wsContext.getMessageContext();" ).append(WrapperGeneratorCompat60.EOL)
    	.append("      com.emc.documentum.fs.rt.impl.ThreadLocalStorage.set(com.emc.documentum.fs.rt.impl.ThreadLocalStorage.Entry.MESSAGE_CONTEXT, messageContext);" ).append(WrapperGeneratorCompat60.EOL)
    	.append("      com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage.set((com.emc.documentum.fs.rt.context.IServiceContext) messageContext.get(\"service-context\"));" ).append(WrapperGeneratorCompat60.EOL)
    	.append("  }" ).append(WrapperGeneratorCompat60.EOL)
    	.append("  @javax.jws.WebMethod(exclude = true)").append(WrapperGeneratorCompat60.EOL)
    	.append("  public void clearTLCS()" + WrapperGeneratorCompat60.EOL)
    	.append("  {" ).append(WrapperGeneratorCompat60.EOL)
    	.append("      com.emc.documentum.fs.rt.impl.ThreadLocalStorage.clearAll();" ).append(WrapperGeneratorCompat60.EOL)
    	.append("  }" ).append(WrapperGeneratorCompat60.EOL)
		.toString();
    }
	

	public void visitMethod(com.emc.documentum.fs.rt.impl.servicemodel.Method method) 
	{
		// The WSDL operation name is the Java method name unchanged.
		m_wrapperContent += "\t@javax.jws.WebMethod(operationName=\"" +  method.getName() + "\")" +  WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\tpublic " + method.getReturnType() +  " " + method.getName() + "(";	
		// Reset per method so argument names from the previous method do not carry into this call.
		m_wrapperParams = "";
		String prefix = "";
		// The prefix is empty for the first parameter and ", " after it, so parameters a and b
		// give "a, b" in both the signature and the forwarding call.
		for (com.emc.documentum.fs.rt.impl.servicemodel.Param param: method.getParam())
		{
			m_wrapperContent += prefix;
			m_wrapperParams += prefix;
			param.accept(this);
			prefix = ", ";
		}
		// Only SerializableException is declared, because the generated catch block converts every
		// Throwable into one.
		m_wrapperContent += ") throws com.emc.documentum.fs.rt.SerializableException";	
		m_wrapperContent +=  WrapperGeneratorCompat60.EOL + "\t{" +  WrapperGeneratorCompat60.EOL;
		String retPrefix;
		// Exact string match on "void": void methods get a bare call, all others return the
		// forwarded result.
		if (method.getReturnType().equals("void"))
		{
			retPrefix  = "";
        }
		else
		{
			retPrefix  = "return ";
		}
		m_wrapperContent += "\t\ttry" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t{" + WrapperGeneratorCompat60.EOL;
		// initTLCS runs first so the handler-exception check and getService see the current
		// request's message context.
		m_wrapperContent += "\t\t\tinitTLCS();" + WrapperGeneratorCompat60.EOL;
		// An exception that a handler stored under "handler-exception" is rethrown here, so it
		// goes through the same conversion as one from the service.
		m_wrapperContent += "\t\t\tThrowable throwable = (Throwable) m_wsContext.getMessageContext().get(\"handler-exception\");" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tif (throwable != null)" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\t{" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\t\tthrow throwable;" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\t}" + WrapperGeneratorCompat60.EOL;
    	// For a non-void method "get" with parameters a and b this emits "return
    	// getService().get(a, b);".
    	m_wrapperContent += "\t\t\t" + retPrefix + "getService()." + method.getName() + "(" + m_wrapperParams + ");" +   WrapperGeneratorCompat60.EOL;	
		m_wrapperContent += "\t\t}" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\tcatch (Throwable e)" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t{" + WrapperGeneratorCompat60.EOL;
		// Check if there is a nested authentication exception
		m_wrapperContent += "\t\t\t" + String.format("e = %s.checkAuthenticationExceptionInThrowable(e);", ExceptionUtil.class.getCanonicalName()) + WrapperGeneratorCompat60.EOL;
		// The error is logged, then wrapped in a SerializableException carrying the stack trace,
		// message id, type, cause code and group taken from ExceptionUtil.
		m_wrapperContent += "\t\t\tLOG.error(e.getMessage(), e);" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tcom.emc.documentum.fs.rt.SerializableException serializableException = new com.emc.documentum.fs.rt.SerializableException(e.getMessage(), e);" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tserializableException.setExceptionBean(com.emc.documentum.fs.rt.impl.ExceptionUtil.getStackTrace(e));" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tserializableException.setMessageId(com.emc.documentum.fs.rt.impl.ExceptionUtil.getMessageId(e));" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tserializableException.setExceptionType(com.emc.documentum.fs.rt.impl.ExceptionUtil.getExceptionType(e));" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tserializableException.setCauseCode(com.emc.documentum.fs.rt.impl.ExceptionUtil.getCauseCode(e));" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tserializableException.setExceptionGroup(com.emc.documentum.fs.rt.impl.ExceptionUtil.getExceptionGroup(e));" + WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tthrow serializableException;" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t}" +   WrapperGeneratorCompat60.EOL;
		// The finally block sets the session id when the message context holds
		// "maintain-sticky-http-session", then clears thread-local state on every exit, normal or
		// thrown.
		m_wrapperContent += "\t\tfinally" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t{" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tif (m_wsContext.getMessageContext().get(\"maintain-sticky-http-session\") != null)" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\t{" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\t\tcom.emc.documentum.fs.rt.impl.HttpSessionUtil.setJSessionId(m_wsContext.getMessageContext());" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\t}" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t\tclearTLCS();" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t\t}" +   WrapperGeneratorCompat60.EOL;
		m_wrapperContent += "\t}" +   WrapperGeneratorCompat60.EOL + WrapperGeneratorCompat60.EOL;
	}

	/**
	 * Appends the argument name to the call list and the annotated declaration to the signature;
	 * visitMethod supplies the separator before each call.
	 */
	public void visitParam(Param param) 
	{
		m_wrapperParams +=param.getName();
		// contains() also matches generic forms such as javax.xml.ws.Holder<String>; those
		// parameters are marked INOUT.
		if (param.getType().contains("javax.xml.ws.Holder"))
		{
			m_wrapperContent += "@javax.jws.WebParam(name=\"" +  param.getName() + "\" , mode = javax.jws.WebParam.Mode.INOUT ) " + param.getType() + " " + param.getName();
		}
		else
		{
			m_wrapperContent += "@javax.jws.WebParam(name=\"" +  param.getName() + "\") " + param.getType() +  " " + param.getName();
		}
	}

	/**
	 * Appends the SerializableException type name whatever exception the model describes.
	 */
	public void visitException(
			com.emc.documentum.fs.rt.impl.servicemodel.Exception exception) 
	{
		m_wrapperContent += "com.emc.documentum.fs.rt.SerializableException";
	}

	/**
	 * The annotation visits emit nothing; the generated annotations all come from visitService,
	 * visitMethod and visitParam.
	 */
	public void visitWebResultAnnotation(
			WebResultAnnotation webResultAnnotation) 
	{
	}

	public void visitWebMethodAnnotation(
			WebMethodAnnotation webMethodAnnotation) 
	{	
	}

	public void visitWebParamAnnotation(WebParamAnnotation webParamAnnotation) 
	{
	}

	public void visitSOAPBindingAnnotation(
			SOAPBindingAnnotation soapBindingAnnotation) 
	{	
	}
}
