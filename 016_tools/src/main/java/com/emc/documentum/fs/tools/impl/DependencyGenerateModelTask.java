/*
 * Validates its inputs and asks ServiceModelGenerator to generate a service model for the given
 * services into a destination directory. It requires a module name and a services path, falls back
 * to a default destination, and reads the SDK home from the dfs.sdk.home property only when that
 * property is present. Every exception, including its own validation errors, is rethrown as a
 * model-generation failure with the original exception as its cause.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.ServiceModelGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * This Ant task is designed to be used for cases when you have service implementation dependencies on
 * Documentum SDK libraries.
 */
public class DependencyGenerateModelTask extends Task {

    private String m_contextRoot;
    private String m_moduleName;
    private String m_destDir;
    private Path m_services;
    private Path m_servicesClasspath;
    private String m_version;

    public DependencyGenerateModelTask() {
    }

    @Override
    public void execute() throws BuildException {
        try {
            // The module name is checked before the services, so when both are missing only the
            // module-name error is raised, and it becomes the cause of the model-generation
            // failure.
            if (m_moduleName == null) {
                throw new ServiceCreationException("E_SC_MODULE_NAME_NOT_SPECIFIED");
            }

            // without a destination, fall back to the base directory of a fresh project
            File destination = m_destDir == null ? new File(new Project().getBaseDir().getAbsolutePath())
                    : new File(m_destDir);

            if (m_services == null) {
                throw new ServiceCreationException("E_SC_SERVICES_NOT_SPECIFIED");
            }

            List<File> services = new ArrayList<File>();

            for (String servicePath : m_services.list()) {
                services.add(new File(servicePath));
            }

            List<File> servicesClasspath = new ArrayList<File>();

            // The services classpath is optional and becomes an empty list when absent.
            if (m_servicesClasspath != null) {
                for (String serviceClasspath : m_servicesClasspath.list()) {
                    servicesClasspath.add(new File(serviceClasspath));
                }
            }

            // the SDK home is optional here
            String dfsSdkHomeProperty = getProject().getProperty("dfs.sdk.home");
            // A missing property passes a null SDK home to the generator, unlike the other tasks
            // here, which go through AntUtil.getDfsSdkHome.
            File dfsSdkHome = dfsSdkHomeProperty == null ? null : new File(dfsSdkHomeProperty);

            // version is passed as set, null when the attribute was never given; contextRoot can
            // be null in the same way.
            ServiceModelGenerator serviceModelGenerator = new ServiceModelGenerator(getProject(), dfsSdkHome, m_version);

            serviceModelGenerator.generate(m_contextRoot, m_moduleName, destination, services, servicesClasspath);
        } catch (Exception e) {
            // No message arguments are given, so the original exception is kept only as the cause.
            throw new ServiceCreationException("E_SC_MODEL_GENERATION_FAILED", e);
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

    public void setServices(Path services) {
        m_services = services;
    }

    public void setServicesClasspath(Path servicesClasspath) {
        m_servicesClasspath = servicesClasspath;
    }

    public String getVersion() {
        return m_version;
    }

    public void setVersion(String version) {
        m_version = version;
    }
}
