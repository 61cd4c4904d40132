/*
 * Ant task that generates a remote client for a service from a WSDL location, deriving the
 * service's address parts from the WSDL URL when they are not given. executeTask first requires a
 * WSDL URI and a destination directory, then tries to parse the URI as a URL split on '/' and
 * fills each blank field from the matching segment. If anything in that parse fails, it treats the
 * URI as a local file or file: URL, takes the service name from the file name and requires every
 * address field to have been set explicitly. The resolved values are printed and passed by
 * reflection to a generator task class loaded from the DFS SDK build-time classpath. Derived
 * values are written back into the fields, so the getters report them after execution.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyGenerateRemoteClientTask;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

public class GenerateRemoteClientTask extends ChainedExceptionReportingTask {
	@Override
	public void executeTask() throws Exception {
		if (isBlankString(m_wsdlUri))
			throw new ServiceCreationException("Please specify WSDL URI");
		if (m_destDir == null) {
			throw new ServiceCreationException("Please specify destination directory");
		}
		
		try {
			// This only checks that the text parses as a URL; a MalformedURLException jumps
			// straight to the local-file branch below.
			new URL(m_wsdlUri);
			
			String[] tokens = m_wsdlUri.split("/");
			if(isBlankString(m_serviceName))
			{
				// e.g. http://host.example:8080/core/serviceFactory/acme.AgreementService/wsdl?version=0.91
				if (tokens.length == 6) {
					// The service name is the last segment up to its '?', so "Svc?wsdl" gives
					// "Svc"; a segment without '?' makes indexOf return -1, substring throws, and
					// control passes to the catch below.
					m_serviceName = tokens[5].substring(0, tokens[5].indexOf("?"));
				} else if (tokens.length == 7) {
					// URL with a version segment before the service name
					m_serviceName = tokens[6].substring(0,
							tokens[6].indexOf("?"));
				} else {
					// Any other token count is rejected here, and this exception is caught by the
					// local-file branch below rather than leaving the method.
					throw new RuntimeException("Unknown service url format");
				}
			}
			// The trailing ':' of the scheme token is dropped, so "http:" becomes "http".
			if(isBlankString(m_serviceProtocol))
				m_serviceProtocol = tokens[0].substring(0, tokens[0].length()-1);
			// Host is the authority token up to ':' and port is what follows, so "host:8080" gives
			// "host" and "8080"; an authority without a port makes substring throw into the catch,
			// and any fields already set keep their values.
			if(isBlankString(m_serviceHost))
				m_serviceHost = tokens[2].substring(0, tokens[2].indexOf(":"));
			if(isBlankString(m_servicePort))
				m_servicePort = tokens[2].substring(tokens[2].indexOf(":")+1);
			// When the service name was supplied, the token count is never checked, so a URL with
			// too few segments throws here and lands in the catch.
			if(isBlankString(m_serviceContextRoot))
				m_serviceContextRoot = tokens[3];
			
			if(isBlankString(m_serviceModuleName))
				m_serviceModuleName = tokens[4];
			
			// Version is derived only in the 7-token layout; in the 6-token layout it stays as
			// given, possibly blank.
			if(isBlankString(m_serviceVersion) && tokens.length == 7 ) {
				m_serviceVersion = tokens[5];
			}
			
		} 
		catch (Exception e) {
			// Check, if we have local wsdl file
			
			if(isBlankString(m_serviceName))
			{
				// With the name still blank, a plain path naming an existing file gives the text
				// before the first '.', so Svc.wsdl gives Svc.
				File file = new File(m_wsdlUri);
				if(file.isFile())
				{
					m_serviceName = file.getName().substring(0, file.getName().indexOf("."));
				}
				else
				{
					// Now we need to check for local url wsdl file
					try {
						
						URL localWsdlUrl = new URL(m_wsdlUri);
						// Only a file: URL is accepted as the WSDL source here.
						if("file".equals(localWsdlUrl.getProtocol()))
						{
							m_serviceName = new File(localWsdlUrl.getFile()).getName().substring(0, file.getName().indexOf("."));
						}
						else
						{
							// This exception, and any failure while parsing, is replaced by the
							// single message thrown in the catch below.
							throw new RuntimeException("Unknown protocol. Only file protocol is supported.");
						}
					}
					catch (Exception me) {
						throw new RuntimeException("Unknown service url format or local wsdl file not exist.");
					}
				}
			}
			
			// Once the URL parse has failed nothing more is derived, so every address field and
			// the service name must already be non-blank; version alone may stay empty.
			if(isBlankString(m_serviceProtocol) || 
			isBlankString(m_serviceHost) ||
			isBlankString(m_servicePort)||
			isBlankString(m_serviceContextRoot)||
			isBlankString(m_serviceModuleName)||
			isBlankString(m_serviceName))
			{
				// The message has one CRLF-terminated line per blank field and is printed to
				// standard output before the task fails.
				String missingParamsMessage = showWhatParametersAreMissing();
				
				System.out.println("Error! You specified wsdl location source as file, all optional parameters are required now.");
				System.out.println();
				System.out.println(missingParamsMessage);
				
				throw new ServiceCreationException("Insufficient input parameters");
			}
		}
		
		
		// Echoes the resolved values; version is printed only when present.
		System.out.println("Wsdl Uri = " + m_wsdlUri);
		System.out.println("Service Protocol = " + m_serviceProtocol);
		System.out.println("Service Host = " + m_serviceHost);
		System.out.println("Service Port = " + m_servicePort);
		System.out.println("Service Context Root = " + m_serviceContextRoot);
		System.out.println("Service Module Name = " + m_serviceModuleName);
		System.out.println("Service Name = " + m_serviceName);
		if(!isBlankString(m_serviceVersion)){
		    System.out.println("Service Version = " + m_serviceVersion);
		}

		File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
		Project project = new Project();
		Taskdef generateClient = new Taskdef();
		generateClient.setProject(project);
		generateClient.setName("generateClient");
		generateClient.setClassname(DependencyGenerateRemoteClientTask.class
				.getName());
		Path classpath = generateClient.createClasspath();
		for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
			Path classpathElement = new Path(project);
			classpathElement.setLocation(classPathElement);
			classpath.add(classpathElement);
		}
		// Registering the definition under generateClient in the private project is what lets the
		// lookup below return the loaded class.
		generateClient.execute();
		@SuppressWarnings("unchecked")
		Class<Task> builder = (Class<Task>) project.getTaskDefinitions().get("generateClient");
		try {
			Object task = builder.newInstance();
			builder.getMethod("setProject", Project.class).invoke(task, getProject());
			builder.getMethod("setDestDir", File.class).invoke(task, m_destDir);
			builder.getMethod("setWsdlUri", String.class).invoke(task, m_wsdlUri);
			// setVerbose and setDebug are looked up with boolean.class to match primitive
			// parameters, and invoke unboxes the autoboxed values.
			builder.getMethod("setVerbose", boolean.class).invoke(task, m_verbose);
			builder.getMethod("setDebug", boolean.class).invoke(task, m_debug);
			builder.getMethod("setServiceProtocol", String.class).invoke(task, m_serviceProtocol);
			builder.getMethod("setServiceHost", String.class).invoke(task, m_serviceHost);
			builder.getMethod("setServicePort", String.class).invoke(task, m_servicePort);
			builder.getMethod("setServiceContextRoot", String.class).invoke(task, m_serviceContextRoot);
			builder.getMethod("setServiceModuleName", String.class).invoke(task, m_serviceModuleName);
			// Version may still be null or blank here and is passed on as it is.
			builder.getMethod("setServiceVersion", String.class).invoke(task, m_serviceVersion);
			builder.getMethod("setServiceName", String.class).invoke(task, m_serviceName);
			builder.getMethod("execute").invoke(task);
		} catch (InvocationTargetException e) {
			throw new BuildException(e.getCause().getMessage(), e.getCause());
		} catch (Throwable e) {
			throw new BuildException(e.getMessage(), e);
		}
	}
	/**
	 * Lines are added in a fixed order: protocol, host, port, version, context root, module name,
	 * service name; the result is an empty string when none is blank.
	 */
	private String showWhatParametersAreMissing(){
		
		String missingParameters = "";
		
		if(isBlankString(m_serviceProtocol))
			missingParameters+="serviceProtocol parameter is missing\r\n";
		
		if(isBlankString(m_serviceHost))
			missingParameters+="serviceHost parameter is missing\r\n";
		
		if(isBlankString(m_servicePort))
			missingParameters+="servicePort parameter is missing\r\n";
		
		if(isBlankString(m_serviceVersion))
			missingParameters+="serviceVersion parameter is missing\r\n";
		
		
		if(isBlankString(m_serviceContextRoot))
			missingParameters+="serviceContextRoot parameter is missing\r\n";
		
		if(isBlankString(m_serviceModuleName))
			missingParameters+="serviceModuleName parameter is missing\r\n";
		
	
		if(isBlankString(m_serviceName))
			missingParameters+="serviceName parameter is missing\r\n";
		
		return missingParameters;
	}
	
	/**
	 * Null, empty and whitespace-only strings all count as blank.
	 */
	private boolean isBlankString(String str){
		return str == null || str.trim().length()==0;
	}

	/**
	 * Checks if debug output is required
	 * @return true if debug output required
	 */
	public boolean getDebug() {
		return this.m_debug;
	}

	/**
	 * Turns on debug output
	 * @param debug state of debug output
	 */
	public void setDebug(boolean debug) {
		m_debug = debug;
	}

	/**
	 * Checks if verbose output required
	 * @return true if output required
	 */
	public boolean getVerbose() {
		return this.m_verbose;
	}

	/**
	 * Turns on verbose output
	 * @param verbose state of verbose output
	 */
	public void setVerbose(boolean verbose) {
		this.m_verbose = verbose;
	}

	/**
	 * Sets Wsdl Uri
	 * @param wsdlUri service wsdl url address
	 */
	public void setWsdlUri(String wsdlUri) {
		this.m_wsdlUri = wsdlUri;
	}


	/**
	 * Gets Wsdl Uri
	 * @return service wsdl url address
	 */
	public String getWsdlUri() {
		return this.m_wsdlUri;
	}

	/**
	 * Gets the location of the directory
	 * where artifacts from stubs generation will be placed
	 * @return directory where the artifacts will be placed
	 */
	public File getDestDir() {
		return this.m_destDir;
	}

	/**
	 * Sets the location of the directory
	 * where artifacts from stubs generation will be placed
	 * @param destDir directory where the artifacts will be placed
	 */
	public void setDestDir(File destDir) {
		this.m_destDir = destDir;
	}
	
	public String getServiceProtocol() {
		return m_serviceProtocol;
	}

	/**
	 * A non-blank value given through any of these service setters overrides the part executeTask
	 * would otherwise derive from the WSDL URL.
	 */
	public void setServiceProtocol(String serviceProtocol) {
		this.m_serviceProtocol = serviceProtocol;
	}

	public String getServiceHost() {
		return m_serviceHost;
	}

	public void setServiceHost(String serviceHost) {
		this.m_serviceHost = serviceHost;
	}

	public String getServicePort() {
		return m_servicePort;
	}

	public void setServicePort(String servicePort) {
		this.m_servicePort = servicePort;
	}

	public String getServiceContextRoot() {
		return m_serviceContextRoot;
	}

	public void setServiceContextRoot(String serviceContextRoot) {
		this.m_serviceContextRoot = serviceContextRoot;
	}

	public String getServiceModuleName() {
		return m_serviceModuleName;
	}

	public void setServiceModuleName(String serviceModuleName) {
		this.m_serviceModuleName = serviceModuleName;
	}

	public String getServiceVersion() {
		return m_serviceVersion;
	}

	public void setServiceVersion(String serviceVersion) {
		this.m_serviceVersion = serviceVersion;
	}

	public String getServiceName() {
		return m_serviceName;
	}

	/**
	 * A non-blank name here stops executeTask from deriving the name from the URI or from the file
	 * name.
	 */
	public void setServiceName(String serviceName) {
		this.m_serviceName = serviceName;
	}

	private String m_wsdlUri;
	private boolean m_verbose, m_debug;
	private File m_destDir;
	private String m_serviceProtocol;
	private String m_serviceHost;
	private String m_servicePort;
	private String m_serviceContextRoot;
	private String m_serviceModuleName;
	private String m_serviceVersion;
	private String m_serviceName;
}
