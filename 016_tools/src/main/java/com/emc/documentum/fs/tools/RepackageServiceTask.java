/*
 * Runs the SDK's service repackager as an Ant task with the SDK libraries on its classpath.
 * executeTask finds the SDK home and defines DependencyRepackageServiceTask under the name taskdef
 * in a separate project whose classpath lists the SDK build-time entries. It then creates an
 * instance through reflection, passes in the calling project, the file and the nested classpath,
 * and calls its execute. An exception thrown by that execute is rethrown as a BuildException
 * around its own cause.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyRepackageServiceTask;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

/**
 * This Ant task is a wrapper for com.emc.documentum.fs.tools.impl.DependencyRepackageServiceTask, and is designed
 * to be used for cases when you have (re) packaging dependencies on Documentum SDK libraries.
 */
public class RepackageServiceTask extends ChainedExceptionReportingTask {

    /**
     * Passed unchanged to the delegate's setFile; null when the attribute is absent.
     */
    private File m_file;
    private Path m_classpath;

    public RepackageServiceTask() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void executeTask() throws Exception {

        File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
        Project intermediaryProject = new Project();

        Taskdef taskdef = new Taskdef();
        taskdef.setProject(intermediaryProject);
        // The definition name serves only as the key for the lookup below and must match it.
        taskdef.setName("taskdef");
        taskdef.setClassname(DependencyRepackageServiceTask.class.getName());
        Path taskdefClasspath = taskdef.createClasspath();
        for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
            Path path = new Path(intermediaryProject);
            path.setLocation(classPathElement);
            taskdefClasspath.add(path);
        }
        taskdef.execute();

        // Looks up the Class just defined; every later call goes through reflection on this Class
        // rather than through a direct reference.
        Class repackageService = (Class) intermediaryProject.getTaskDefinitions().get("taskdef");

        try {
            Object repackageServiceInstance = repackageService.newInstance();

            repackageService.getMethod("setProject", Project.class).invoke(repackageServiceInstance, getProject());
            repackageService.getMethod("setFile", File.class).invoke(repackageServiceInstance, m_file);
            repackageService.getMethod("setClasspath", Path.class).invoke(repackageServiceInstance, m_classpath);
            repackageService.getMethod("execute").invoke(repackageServiceInstance);
        } catch (InvocationTargetException e) {
            // print the clean InvocationTargetException cause
            throw new BuildException(e.getCause().getMessage(), e.getCause());
        } catch (Throwable t) {
            // unexpected error, print the full cause
            throw new BuildException(t.getMessage(), t);
        }
    }

    public void setFile(File file) {
        m_file = file;
    }

    public Path createClasspath() {
        // Unlike the packaging task's nested paths, this one is bound to the calling project; a
        // repeated nested classpath element replaces the earlier one.
        m_classpath = new Path(getProject());
        return m_classpath;
    }
}
