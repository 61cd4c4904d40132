/*
 * Wraps the SDK's service packager as an Ant task: attributes and nested elements are collected
 * into fields, and executeTask later hands them to the delegate. At run time it finds the SDK home
 * from the calling project and defines DependencyPackageServiceTask in a separate project whose
 * taskdef classpath lists the SDK build-time entries. It then creates an instance of the resulting
 * class and drives it only through reflection, one setter at a time, before calling its execute. A
 * failure inside the delegate comes back as a BuildException built around the delegate's own
 * cause, and the base class then prints the chain.
 */
package com.emc.documentum.fs.tools;

import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.DependencyPackageServiceTask;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.DataType;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.resources.Union;

/**
 * This Ant task is a wrapper for com.emc.documentum.fs.tools.impl.DependencyPackageServiceTask, and is designed
 * to be used for cases when you have service implementation dependencies on Documentum SDK libraries.
 */
public class PackageServiceTask extends ChainedExceptionReportingTask {

    private String m_deploymentName;
    private String m_destinationDir;
    private String m_generatedArtifactsDir;
    /**
     * Set only through createLibraries. Each nested libraries element replaces the previous Path,
     * so only the last one reaches the delegate, and null is passed on when there is none.
     */
    private Path m_libraries;
    private Path m_resources;
    private Path m_webInf;
    /**
     * Holds a CustomUnion so executeTask can read its collections; stays null when there is no
     * nested web element.
     */
    private Union m_web;

    public PackageServiceTask() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void executeTask() throws Exception {

        File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
        // A separate project, so the helper definition goes into this project's task table and not
        // into the calling build's; it serves only as a lookup for the defined class.
        Project intermediaryProject = new Project();

        Taskdef taskdef = new Taskdef();
        taskdef.setProject(intermediaryProject);
        taskdef.setName("servicePackager");
        taskdef.setClassname(DependencyPackageServiceTask.class.getName());
        Path classpath = taskdef.createClasspath();
        // Each SDK build-time entry becomes its own single-location Path added to the taskdef
        // classpath, so the delegate class is resolved with the SDK libraries visible.
        for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
            Path path = new Path(intermediaryProject);
            path.setLocation(classPathElement);
            classpath.add(path);
        }
        taskdef.execute();

        // After execute, the intermediary project's task-definition table maps the name
        // servicePackager to the loaded Class; the name here must match the one given to setName.
        Class packageService = (Class) intermediaryProject.getTaskDefinitions().get("servicePackager");

        // the union's resource collections are only reachable through the subclass
        List resourceCollections = m_web == null ? null : ((CustomUnion) m_web).getResourceCollectionsEx();

        try {
            // Every call below is made by reflection against this Class, so setter names and
            // parameter types must match the delegate exactly; a mismatch raises
            // NoSuchMethodException, which the Throwable branch wraps.
            Object packageServiceInstance = packageService.newInstance();

            // The delegate gets the calling project, not the intermediary one, so its getProject
            // sees the user's build.
            packageService.getMethod("setProject", Project.class).invoke(packageServiceInstance, getProject());
            packageService.getMethod("setDeploymentName", String.class).invoke(packageServiceInstance, m_deploymentName);
            // This task's destDir attribute feeds the delegate's setDestinationDir.
            packageService.getMethod("setDestinationDir", String.class).invoke(packageServiceInstance, m_destinationDir);
            packageService.getMethod("setGeneratedArtifactsDir", String.class).invoke(packageServiceInstance, m_generatedArtifactsDir);
            packageService.getMethod("setLibraries", Path.class).invoke(packageServiceInstance, m_libraries);
            packageService.getMethod("setResources", Path.class).invoke(packageServiceInstance, m_resources);
            packageService.getMethod("setWebInf", Path.class).invoke(packageServiceInstance, m_webInf);
            // The web content goes across as a plain List of resource collections, or as null when
            // absent, rather than as the Union itself.
            packageService.getMethod("setWeb", List.class).invoke(packageServiceInstance, resourceCollections);
            packageService.getMethod("execute").invoke(packageServiceInstance);
        } catch (InvocationTargetException e) {
            // print the clean InvocationTargetException cause
            throw new BuildException(e.getCause().getMessage(), e.getCause());
        } catch (Throwable t) {
            // unexpected error, print the full cause
            throw new BuildException(t.getMessage(), t);
        }
    }

    public void setDeploymentName(String moduleName) {
        m_deploymentName = moduleName;
    }

    public void setDestDir(String destinationDir) {
        m_destinationDir = destinationDir;
    }

    public void setGeneratedArtifactsDir(String generatedArtifactsDir) {
        m_generatedArtifactsDir = generatedArtifactsDir;
    }

    public Path createLibraries() {
        // Binds the Path to a fresh Project instead of getProject(), so it is not tied to the
        // calling build; createResources and createWebInf do the same.
        m_libraries = new Path(new Project());
        return m_libraries;
    }

    public Path createResources() {
        m_resources = new Path(new Project());
        return m_resources;
    }

    public Path createWebInf() {
        m_webInf = new Path(new Project());
        return m_webInf;
    }

    public DataType createWeb() {
        // Returned as a DataType so Ant fills the union's nested resource collections directly.
        m_web = new CustomUnion();
        return m_web;
    }

    // exposes the protected resource collections of the union
    private static class CustomUnion extends Union {
        /**
         * Widens access to the protected getResourceCollections so executeTask can pass the
         * union's contents on.
         */
        public List getResourceCollectionsEx() {
            return super.getResourceCollections();
        }
    }
}
