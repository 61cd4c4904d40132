/*
 * Ant task that generates service stubs from a WSDL by loading a stub-generator task class from
 * the DFS SDK build-time classpath and driving it by reflection. executeTask defines that class in
 * a private Project via a Taskdef and retrieves it by the definition name. It creates an instance
 * and passes it the caller's project, the WSDL URI as its WSDL location, the destination directory
 * and the debug and verbose flags, then runs it. The values are read through this class's getters,
 * so they reflect whatever Ant set through the setters beforehand.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyGenerateStubsFromWsdl;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

/**
 * Generating stubs required for services development
 */
public class GenerateServiceTask extends ChainedExceptionReportingTask {

	public boolean isDebug() {
		return m_debug;
	}

	public void setDebug(boolean debug) {
		m_debug = debug;
	}

	public String getDestDir() {
		return m_destDir;
	}

	public void setDestDir(String destDir) {
		m_destDir = destDir;
	}

	/**
	 * @return the verbose
	 */
	public boolean isVerbose() {
		return this.m_verbose;
	}

	/**
	 * @param verbose the verbose to set
	 */
	public void setVerbose(boolean verbose) {
		this.m_verbose = verbose;
	}

	/**
	 * @return the wsdlUri
	 */
	public String getWsdlUri() {
		return this.m_wsdlUri;
	}

	/**
	 * @param wsdlUri the wsdlUri to set
	 */
	public void setWsdlUri(String wsdlUri) {
		this.m_wsdlUri = wsdlUri;
	}

	@Override
	public void executeTask() {
		System.out.println( "GenerateServiceTask with no dependency" );
		File dfsSdkHome = AntUtil.getDfsSdkHome( getProject() );
		Project project = new Project();
		Taskdef generateStubs = new Taskdef();
		generateStubs.setProject(project);
		generateStubs.setName("generateStubsFromWsdl");
		generateStubs.setClassname(DependencyGenerateStubsFromWsdl.class.getName());
		Path classpath = generateStubs.createClasspath();
		// Every SDK jar is added as its own path element to the Taskdef classpath that the
		// generator class is loaded from.
		for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
			Path classpathElement = new Path(project);
			classpathElement.setLocation(classPathElement);
			classpath.add(classpathElement);
		}
		// The definition must be registered before the lookup below, which otherwise returns null.
		generateStubs.execute();
		@SuppressWarnings("unchecked")
		Class<Task> genTask = (Class<Task>) project.getTaskDefinitions().get("generateStubsFromWsdl");
		try {
			Object task = genTask.newInstance();
			genTask.getMethod("setProject", Project.class).invoke(task, getProject());
			// The inner setter is named setWsdlLocation, while this task's attribute is wsdlUri.
			genTask.getMethod("setWsdlLocation", String.class).invoke(task, getWsdlUri());
			genTask.getMethod("setDestDir", String.class).invoke(task, getDestDir());
			genTask.getMethod("setDebug", boolean.class).invoke(task, isDebug());
			genTask.getMethod("setVerbose", boolean.class).invoke(task, isVerbose());
			genTask.getMethod("execute").invoke(task);
		} catch (InvocationTargetException e) {
			// Unwrapping the InvocationTargetException makes the generator's own message the build
			// error.
			throw new BuildException(e.getCause().getMessage(), e.getCause());
		} catch (Throwable e) {
			throw new BuildException(e.getMessage(), e);
		}	
	}

	/**
	 * These fields are package-private, so classes in the same package can set them without going
	 * through the setters.
	 */
	boolean m_debug;
	String m_destDir;
	boolean m_verbose;
	String m_wsdlUri;
}
