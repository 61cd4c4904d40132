package com.emc.documentum.xml.dds.servlet;

import com.emc.documentum.xml.dds.logging.LogCenter;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Loads data into the web app's stores when it starts, in its own JVM (the in-memory database lives
 * as long as the JVM): runs the target "data" of the Ant build file that the system property or
 * context parameter "dds.data.build" names (the Ant tasks of 061). Without one, nothing is loaded.
 */
public class LoadDataListener implements ServletContextListener {

    public static final String BUILD_FILE = "dds.data.build";

    public void contextInitialized(ServletContextEvent event) {
        String buildFile = System.getProperty(BUILD_FILE, event.getServletContext().getInitParameter(BUILD_FILE));
        if (buildFile == null || buildFile.length() == 0) {
            return;
        }
        File file = new File(buildFile);
        Project project = new Project();
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        project.addBuildListener(logger);
        project.init();
        project.setUserProperty("basedir", file.getAbsoluteFile().getParent());
        ProjectHelper.configureProject(project, file);
        project.executeTarget("data");
        LogCenter.log("Loaded the data of " + file);
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
