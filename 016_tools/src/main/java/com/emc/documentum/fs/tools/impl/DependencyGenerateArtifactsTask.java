/*
 * Passes a service model file, source and classpath entries, and the destination and WSDL
 * destination directories to DfsArtifactGenerator. The generator is configured with the SDK home
 * found from the project and with the verbose and debug flags.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.tools.impl.artifact.DfsArtifactGenerator;
import com.emc.documentum.fs.tools.impl.util.AntUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * This Ant task is designed to be used for cases when you have service implementation dependencies on
 * Documentum SDK libraries.
 */
public class DependencyGenerateArtifactsTask extends Task {

    private String m_serviceModel;
    private File m_destinationDir;
    private File m_wsdlDestinationDir;
    /**
     * verbose and debug default to false when their attributes are absent.
     */
    private boolean m_verbose;
    private boolean m_debug;
    private Path m_sources;
    private Path m_classpath;

    public DependencyGenerateArtifactsTask() {
    }

    @Override
    public void execute() {
        List<File> sources = new ArrayList<File>();

        // sources and classpath are optional; an absent path gives an empty list, never null.
        if (m_sources != null) {
            for (String path : m_sources.list()) {
                sources.add(new File(path));
            }
        }

        List<File> classpath = new ArrayList<File>();

        if (m_classpath != null) {
            for (String path : m_classpath.list()) {
                classpath.add(new File(path));
            }
        }

        File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
        DfsArtifactGenerator dfsArtifactGenerator = new DfsArtifactGenerator(dfsSdkHome, m_verbose, m_debug);

        // serviceModel is required, because new File with a null path throws NullPointerException.
        // Unlike the build and model tasks, failures here are not wrapped and leave as thrown.
        dfsArtifactGenerator.generate(new File(m_serviceModel), m_destinationDir,
                m_wsdlDestinationDir, sources, classpath);
    }

    public void setServiceModel(String serviceModel) {
        m_serviceModel = serviceModel;
    }

    public void setDestinationDir(File destinationDir) {
        m_destinationDir = destinationDir;
    }

    public void setWsdlDestinationDir(File wsdlDestinationDir) {
        m_wsdlDestinationDir = wsdlDestinationDir;
    }

    public void setVerbose(boolean verbose) {
        m_verbose = verbose;
    }

    public void setDebug(boolean debug) {
        m_debug = debug;
    }

    public void setSources(Path sources) {
        m_sources = sources;
    }

    public void setClasspath(Path classpath) {
        m_classpath = classpath;
    }
}
