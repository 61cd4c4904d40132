/*
 * Ant task that builds a service archive by delegating to a second task class loaded from the DFS
 * SDK build-time classpath. executeTask registers that class in a private Project through a
 * Taskdef whose classpath lists each SDK jar. It then reads the loaded class back by name, creates
 * it, calls its setters and execute reflectively, and passes it the caller's real project plus the
 * values gathered from attributes and nested elements. Ant sets attributes and nested elements
 * before execute, and that is when these fields are filled.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyBuildServiceTask;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

public class BuildServiceTask extends ChainedExceptionReportingTask {
	@Override
	public void executeTask() throws ServiceCreationException {
		File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
		Project project = new Project();
		Taskdef jarBuilder = new Taskdef();
		jarBuilder.setProject(project);
		jarBuilder.setName("jarBuilder");
		jarBuilder.setClassname(DependencyBuildServiceTask.class.getName());
		Path classpath = jarBuilder.createClasspath();
		for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
			Path classpathElement = new Path(project);
			classpathElement.setLocation(classPathElement);
			classpath.add(classpathElement);
		}
		// Running the Taskdef only registers the definition in the private project; the lookup
		// below reads it back by the same name and would get null without this step.
		jarBuilder.execute();
		@SuppressWarnings("unchecked")
		Class<Task> builder = (Class<Task>) project.getTaskDefinitions().get("jarBuilder");
		try {
			Object task = builder.newInstance();
			// The inner task gets the caller's build project, not the private one, which exists
			// only to hold the definition.
			builder.getMethod("setProject", Project.class).invoke(task, getProject());
			builder.getMethod("setDestDir", String.class).invoke(task, m_destDir);
			builder.getMethod("setDestFileName", String.class).invoke(task, m_destFileName);
			builder.getMethod("setGeneratedArtifactsDir", String.class).invoke(task, m_generatedArtifactsDir);
			builder.getMethod("setSrc", Path.class).invoke(task, m_src);
			builder.getMethod("setClasspath", Path.class).invoke(task, m_classpath);
			builder.getMethod("execute").invoke(task);
		} catch (InvocationTargetException e) {
			// A throw inside a reflected setter or execute arrives wrapped, so unwrapping it makes
			// the inner task's own message the build error.
			throw new BuildException(e.getCause().getMessage(), e.getCause());
		} catch (Throwable e) {
			throw new BuildException(e.getMessage(), e);
		}
	}

	public void setDestDir(String destDir) {
		this.m_destDir = destDir;
	}

	/**
	 * The serviceName attribute becomes the destination file name handed to the inner task's
	 * setDestFileName.
	 */
	public void setServiceName(String destFileName) {
		this.m_destFileName = destFileName;
	}

	public void setGeneratedArtifactsDir(String generatedArtifactsDir) {
		this.m_generatedArtifactsDir = generatedArtifactsDir;
	}

	/**
	 * The same Path is returned on every call, so several nested src elements all add to one path.
	 */
	public Path createSrc() {
		return m_src;
	}

	public Path createClasspath() {
		return m_classpath;
	}

	private String m_destDir;
	private String m_destFileName;
	private String m_generatedArtifactsDir;
	private Path m_src = new Path(getProject());
	private Path m_classpath = new Path(getProject());
}
