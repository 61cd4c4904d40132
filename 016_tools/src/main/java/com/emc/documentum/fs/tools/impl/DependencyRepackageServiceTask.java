/*
 * Ant task that repackages the configured file. It turns the optional classpath into a list of
 * files and builds a RepackagerFactory from the SDK home that AntUtil finds for the project. It
 * then runs the repackager that the factory picks for that file and classpath.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.tools.impl.packaging.repackage.RepackagerFactory;
import com.emc.documentum.fs.tools.impl.util.AntUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

public class DependencyRepackageServiceTask extends Task {

    public void execute() throws BuildException {
        List<File> classpath = new ArrayList<File>();
        // Without a classpath, the list stays empty rather than null.
        if (m_classpath != null) {
            for (String path : m_classpath.list()) {
                classpath.add(new File(path));
            }
        }

        RepackagerFactory repackagerFactory = new RepackagerFactory(AntUtil.getDfsSdkHome(getProject()));
        repackagerFactory.getPackager(m_file, classpath).repackage();
    }

    public void setFile(File file) {
        m_file = file;
    }

    public void setClasspath(Path classpath) {
        m_classpath = classpath;
    }

    private File m_file;
    private Path m_classpath;
}
