/*
 * Ant task that generates service artifacts by loading a generator task class from the DFS SDK
 * build-time classpath and driving it through reflection. executeTask defines that class in a
 * private Project via a Taskdef and fetches the loaded Class back from that project's task
 * definitions. It instantiates the class, passes the service model, both destination directories,
 * the source path and the classpath, and then calls execute. The attribute setters and the
 * createSrc and createClasspath nested-element methods fill the fields it reads, so they must have
 * run first.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyGenerateArtifactsTask;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

public class GenerateArtifactsTask extends ChainedExceptionReportingTask {

	@Override
	public void executeTask() {
		File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
		Project project = new Project();
		Taskdef artifacts = new Taskdef();
		artifacts.setProject(project);
		artifacts.setName("artifacts");
		artifacts.setClassname(DependencyGenerateArtifactsTask.class.getName());
		// Each SDK jar becomes its own single-location Path added to the Taskdef classpath, which
		// is where the definition's class is loaded from.
		Path classpath = artifacts.createClasspath();
		for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
			Path classpathElement = new Path(project);
			classpathElement.setLocation(classPathElement);
			classpath.add(classpathElement);
		}
		artifacts.execute();
		@SuppressWarnings("unchecked")
		Class<Task> genTask = (Class<Task>) project.getTaskDefinitions().get("artifacts");
		try {
			Object task = genTask.newInstance();
			genTask.getMethod("setProject", Project.class).invoke(task, getProject());
			// Setters are found by exact name and parameter type, so a missing setter or a changed
			// type surfaces as NoSuchMethodException and is wrapped by the last catch.
			genTask.getMethod("setServiceModel", String.class).invoke(task, m_serviceModel);
			genTask.getMethod("setDestinationDir", File.class).invoke(task, m_destinationDir);
			genTask.getMethod("setWsdlDestinationDir", File.class).invoke(task, m_wsdlDestinationDir);
			genTask.getMethod("setSources", Path.class).invoke(task, m_sourceDirs);
			genTask.getMethod("setClasspath", Path.class).invoke(task, m_classpath);
			genTask.getMethod("execute").invoke(task);
		} catch (InvocationTargetException e) {
			throw new BuildException(e.getCause().getMessage(), e.getCause());
		} catch (Throwable e) {
			throw new BuildException(e.getMessage(), e);
		} 		
	}

	public boolean getDebug() {
		return m_debug;
	}

	public void setDebug(boolean debug) {
		this.m_debug = debug;
	}

	public boolean getVerbose() {
		return m_verbose;
	}

	public void setVerbose(boolean verbose) {
		this.m_verbose = verbose;
	}

	public void setServiceModel(String serviceModel) {
		this.m_serviceModel = serviceModel;
	}

	/**
	 * Each call replaces the stored Path, so with several nested src elements only the last one
	 * reaches the generator; with none, null is passed on.
	 */
	public Path createSrc() {
		m_sourceDirs = new Path(getProject());
		return m_sourceDirs;
	}

	/**
	 * Ant resolves the wsdlDestdir attribute text against the project base directory before
	 * calling this File setter.
	 */
	public void setWsdlDestdir(File destinationDir) {
		this.m_wsdlDestinationDir = destinationDir;
	}

	public void setDestdir(File destinationDir) {
		this.m_destinationDir = destinationDir;
	}

	public void setCoreServices( boolean isCore ) {
		m_coreServices = isCore;
	}

	/**
	 * As with createSrc, a later nested classpath replaces an earlier one, and without any, null
	 * is handed to the inner setClasspath.
	 */
	public Path createClasspath() {
		m_classpath = new Path(getProject());
		return m_classpath;
	}

	private String m_serviceModel;
	private File m_destinationDir;
	private File m_wsdlDestinationDir;
	private boolean m_verbose, m_debug;
	private Path m_sourceDirs, m_classpath;

	@SuppressWarnings("unused")
	private boolean m_coreServices = false;
}
