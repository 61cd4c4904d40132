/*
 * Checks the generated-artifacts directory, turns the src and classpath paths into file lists, and
 * hands them to RemoteAndFullClientPackager together with the destination directory and file name,
 * using the SDK home found from the project. Any exception, including those from the directory
 * checks, is wrapped in a single jar-build failure that names the destination file with a .jar
 * suffix.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.packaging.RemoteAndFullClientPackager;
import com.emc.documentum.fs.tools.impl.util.AntUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * This Ant task is designed to be used for cases when you have service implementation dependencies on
 * Documentum SDK libraries.
 */
public class DependencyBuildServiceTask extends Task {

    private String m_destDir;
    private String m_destFileName;
    private String m_generatedArtifactsDir;
    private Path m_src;
    private Path m_classpath;

    public DependencyBuildServiceTask() {
    }

    @Override
    public void execute() throws BuildException {
        try {
            // The checks run in order: unset, missing, then not a directory. An unset value is
            // reported with the literal text null as its argument.
            if (m_generatedArtifactsDir == null) {
                throw new ServiceCreationException("E_SC_DIR_DOES_NOT_EXIST", "null");
            } else if (!new File(m_generatedArtifactsDir).exists()) {
                throw new ServiceCreationException("E_SC_DIR_DOES_NOT_EXIST", m_generatedArtifactsDir);
            } else if (!new File(m_generatedArtifactsDir).isDirectory()) {
                throw new ServiceCreationException("E_SC_EXPECTED_DIRECTORY_GOT_FILE", m_generatedArtifactsDir);
            }

            List<File> classes = new ArrayList<File>();

            // src and classpath are read without null checks, so both must be set before execute.
            for (String src : m_src.list()) {
                classes.add(new File(src));
            }

            List<File> classpath = new ArrayList<File>();

            for (String libPath : m_classpath.list()) {
                classpath.add(new File(libPath));
            }

            File dfsSdkHome = AntUtil.getDfsSdkHome(getProject());
            RemoteAndFullClientPackager packager = new RemoteAndFullClientPackager(getProject(),
                    dfsSdkHome);

            // The failure message below shows destFileName followed by .jar; when no destFileName
            // was given it reads null.jar.
            packager.build(m_destFileName, classes, classpath, new File(m_destDir), new File(m_generatedArtifactsDir));
        } catch (Exception e) {
            throw new ServiceCreationException("E_SC_JAR_BUILD_FAILED", e, m_destFileName + ".jar");
        }

    }

    public void setDestDir(String destDir) {
        m_destDir = destDir;
    }

    public void setDestFileName(String destFileName) {
        m_destFileName = destFileName;
    }

    public void setGeneratedArtifactsDir(String generatedArtifactsDir) {
        m_generatedArtifactsDir = generatedArtifactsDir;
    }

    public void setSrc(Path src) {
        m_src = src;
    }

    public void setClasspath(Path classpath) {
        m_classpath = classpath;
    }
}
