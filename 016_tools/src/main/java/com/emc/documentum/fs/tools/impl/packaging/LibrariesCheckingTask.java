/*
 * Prints a notice on standard output when a logging class cannot be loaded. The check can also run
 * inside a new Ant project: executeViaAnt defines the task through a Taskdef, takes the loaded
 * class back from the project and calls execute on it by reflection.
 */
package com.emc.documentum.fs.tools.impl.packaging;

import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

public class LibrariesCheckingTask extends Task {

    public void execute() {
        try {
            // Only whether loading succeeds matters; on failure a notice is printed and execute
            // still returns normally.
            Class.forName("org.apache.log4j.ConsoleAppender");
        }
        catch (ClassNotFoundException e) {
            System.out.println();
            System.out.println("Log4j2 not found. In order to avoid error messages during build process, please include log4j2 jars into your classpath or copy it into $ANT_HOME/lib folder");
            System.out.println();
        }

    }

    public static void executeViaAnt(File dfsSdkHome) {
        Project project = new Project();

        Taskdef log4jCheckerTaskdef = new Taskdef();
        log4jCheckerTaskdef.setProject(project);
        log4jCheckerTaskdef.setName("librariescheckingtask");
        log4jCheckerTaskdef.setClassname(LibrariesCheckingTask.class.getName());

        Path classpath = log4jCheckerTaskdef.createClasspath();

        // Only build-time entries whose file name contains emc-dfs-tools.jar go onto the taskdef
        // classpath; if none match, it stays empty.
        for (File file : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
            if (file.getName().contains("emc-dfs-tools.jar")) {
                Path path = new Path(project);
                path.setLocation(file);
                classpath.add(path);
            }
        }
        try {
            // load the task
            log4jCheckerTaskdef.execute();

            // get handle onto loaded task
            @SuppressWarnings("unchecked")
            Class<LibrariesCheckingTask> libChecking = (Class<LibrariesCheckingTask>) project.getTaskDefinitions().get("librariescheckingtask");

            // The class comes from the project's task definitions, so the check runs with the
            // class the taskdef loaded; any reflection failure is printed, not thrown.
            Object task = libChecking.newInstance();

            libChecking.getMethod("execute").invoke(task);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
