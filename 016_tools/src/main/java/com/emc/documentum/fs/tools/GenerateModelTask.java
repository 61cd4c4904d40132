/*
 * Ant task that generates a service model by delegating to a generator task class loaded from the
 * DFS SDK build-time classpath. executeTask registers that class in a private Project through a
 * Taskdef and retrieves the loaded Class by its definition name. It then creates an instance
 * reflectively and hands it the caller's project, context root, module name, destination
 * directory, services path, services classpath and version before running it. Failures from the
 * inner task are rethrown as a BuildException carrying the inner cause.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyGenerateModelTask;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

public class GenerateModelTask extends ChainedExceptionReportingTask {
    @Override
    public void executeTask() throws Exception {
        // The SDK home is taken from the caller's project and decides which jars make up the
        // loader classpath.
        File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
        Project project = new Project();
        Taskdef modelGenerator = new Taskdef();
        modelGenerator.setProject(project);
        modelGenerator.setName("modelGenerator");
        modelGenerator.setClassname(DependencyGenerateModelTask.class.getName());
        Path classpath = modelGenerator.createClasspath();
        for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
            Path classpathElement = new Path(project);
            classpathElement.setLocation(classPathElement);
            classpath.add(classpathElement);
        }
        // This must run before the lookup below, because until the Taskdef executes the private
        // project has no modelGenerator entry and get returns null.
        modelGenerator.execute();
        @SuppressWarnings("unchecked")
        Class<Task> builder = (Class<Task>) project.getTaskDefinitions().get("modelGenerator");
        try {
            Object task = builder.newInstance();
            // The inner task runs against the caller's project rather than the private one used
            // only for the definition.
            builder.getMethod("setProject", Project.class).invoke(task, getProject());
            builder.getMethod("setContextRoot", String.class).invoke(task, m_contextRoot);
            builder.getMethod("setModuleName", String.class).invoke(task, m_moduleName);
            builder.getMethod("setDestDir", String.class).invoke(task, m_destDir);
            builder.getMethod("setServices", Path.class).invoke(task, m_services);
            builder.getMethod("setServicesClasspath", Path.class).invoke(task, m_servicesClasspath);
            // Version is passed even when unset, so the inner task receives null unless the
            // version attribute was given.
            builder.getMethod("setVersion", String.class).invoke(task, m_version);
            builder.getMethod("execute").invoke(task);
        } catch (InvocationTargetException e) {
            // The InvocationTargetException is unwrapped so the build reports the inner task's own
            // message and cause.
            throw new BuildException(e.getCause().getMessage(), e.getCause());
        } catch (Throwable e) {
            throw new BuildException(e.getMessage(), e);
        }
    }

    public void setContextRoot(String contextRoot) {
        m_contextRoot = contextRoot;
    }

    public void setModuleName(String moduleName) {
        m_moduleName = moduleName;
    }

    public void setDestDir(String destDir) {
        m_destDir = destDir;
    }

    /**
     * Each nested services element replaces the previous Path, which is bound to a new, separate
     * Project rather than to this task's project.
     */
    public Path createServices() {
        m_services = new Path(new Project());
        return m_services;
    }

    /**
     * The nested element is named classpath, but it fills the services classpath handed to
     * setServicesClasspath.
     */
    public Path createClasspath() {
        m_servicesClasspath = new Path(new Project());
        return m_servicesClasspath;
    }

    public String getVersion() {
        return m_version;
    }

    public void setVersion(String version) {
        this.m_version = version;
    }

    private String m_contextRoot;
    private String m_moduleName;
    private String m_destDir;
    private Path m_services;
    private Path m_servicesClasspath;
    private String m_version;
}
