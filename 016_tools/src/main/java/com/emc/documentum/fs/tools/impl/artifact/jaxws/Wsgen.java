package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.DescriptorGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.InterfaceGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.JBTValidator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.WrapperGenerator;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;
import com.emc.documentum.fs.tools.impl.util.FileUtil;
import com.emc.documentum.fs.tools.impl.util.JavaCompiler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

/**
 * Runs the wsgen Ant task after generating and compiling the DFS artifacts
 * it needs to produce the server side classes and WSDLs.
 */
public class Wsgen {
    /**
     * These paths are relative to the destinationDir passed to execute; Wsimport passes its
     * "wsimport" directory, so the same layout appears under it.
     */
    public static final String GENERATED_SOAP_SERVER_SOURCES = "wsgen/src";
    public static final String GENERATED_SOAP_SERVER_CLASSES = "wsgen/classes";
    public static final String GENERATED_SOAP_WSDLS = "wsgen/wsdl";

    public static final String GENERATED_DFS_ARTIFACT_CLASSES = "wsgen/generated/classes";
    public static final String GENERATED_DFS_ARTIFACT_SOURCES = "wsgen/generated/src";

    private final File dfsSdkHome;
    private final boolean verbose;
    private final boolean debug;
    private final JavaCompiler javac;

    public Wsgen(File dfsSdkHome, boolean verbose, boolean debug) {
        this.dfsSdkHome = dfsSdkHome;
        this.verbose = verbose;
        this.debug = debug;
        javac = new JavaCompiler(dfsSdkHome);
    }

    /**
     * Execute the underlying Ant task.
     *
     * @param src source files to compile
     * @param cp classpath (user defined only)
     */
    public void execute(File serviceModelXml, File destinationDir, Collection<File> src, Collection<File> cp)
            throws ServiceCreationException {
        File destDir = new File(destinationDir, GENERATED_SOAP_SERVER_CLASSES);
        destDir.mkdirs();
        File wsdlDestDir = new File(destinationDir, GENERATED_SOAP_WSDLS);
        wsdlDestDir.mkdirs();
        File srcDestDir = new File(destinationDir, GENERATED_SOAP_SERVER_SOURCES);
        srcDestDir.mkdirs();
        File generatedSrcDir = new File(destinationDir, GENERATED_DFS_ARTIFACT_SOURCES);
        File generatedClassesDir = new File(destinationDir, GENERATED_DFS_ARTIFACT_CLASSES);

        // Load the Module from the service model.
        Module module = JavaBeanTreeFactory.getInstance().getModule(serviceModelXml.getAbsolutePath());
        // Validate the service model.
        module.accept(new JBTValidator());
        // Generate the interface, descriptor and wrapping class.
        module.accept(new InterfaceGenerator(generatedSrcDir.getAbsolutePath()));
        module.accept(new DescriptorGenerator(generatedSrcDir.getAbsolutePath(),
                                              module.getContextRoot(), module.getName()));
        module.accept(WrapperGenerator.getInstance(generatedSrcDir.getAbsolutePath()));

        List<File> classpath = new ArrayList<File>();

        // The generated sources are compiled first so that their classes can be added
        // to the classpath handed to wsgen.
        File tmpDir = FileUtil.createTmpDir("javac");
        // File.deleteOnExit removes a directory only if it is empty at exit, so the cleanup after
        // the task run does the real removal.
        tmpDir.deleteOnExit();
        try {
        // With user sources, they are compiled into tmpDir first so the generated wrappers, which
        // may refer to them, can compile; tmpDir then stays on the wsgen classpath.
        if (null != src && !src.isEmpty()) {
            // Generated source may refer to original code so must add those source files and also
            // include the DFS buildtime classpath.
            List<File> tmpCp = new ArrayList<File>(cp);
            tmpCp.addAll(ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome));
            javac.compile(src, tmpCp, tmpDir); // compile original code to resolve references
            tmpCp.add(tmpDir);
            javac.compile(Arrays.asList(generatedSrcDir), tmpCp, generatedClassesDir);
            // Generated classes go ahead of the user and SDK entries, so a class of the same name
            // resolves to the generated one.
            classpath.add(generatedClassesDir);
            classpath.addAll(tmpCp);
        } else {
            List<File> tmpCp = new ArrayList<File>(cp);
            tmpCp.addAll(ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome));
            javac.compile(Arrays.asList(generatedSrcDir), tmpCp, generatedClassesDir);
            classpath.add(generatedClassesDir);
            classpath.addAll(tmpCp);
        }

        // Dynamically define the task with its classpath so it can be loaded by Ant.
        Project antProject = new Project();
        Taskdef wsGenTaskdef = new Taskdef();
        wsGenTaskdef.setProject(antProject);
        wsGenTaskdef.setName("wsgenlist");
        // The task class is loaded through the classpath built below, so it sees the generated
        // classes and the compiled user code.
        wsGenTaskdef.setClassname(WsGenList.class.getName());
        Path antClasspath = wsGenTaskdef.createClasspath();
        for (Iterator<File> iter = classpath.iterator(); iter.hasNext();) {
            File file = iter.next();
            Path classpathElement = new Path(antProject);
            classpathElement.setLocation(file);
            antClasspath.add(classpathElement);
        }
        wsGenTaskdef.execute();

        // get the taskdef class via reflection and set all parameters on the task instance directly
        Class wsGenTaskClass = (Class) antProject.getTaskDefinitions().get("wsgenlist");
        Object task;
        try {
            System.out.println("Running WsGenTask....");
            task = wsGenTaskClass.newInstance();
            wsGenTaskClass.getMethod("setSeiListFile", String.class).invoke(task, serviceModelXml.getAbsolutePath());
            wsGenTaskClass.getMethod("setResourcedestdir", File.class).invoke(task, wsdlDestDir);
            wsGenTaskClass.getMethod("setSourcedestdir", File.class).invoke(task, srcDestDir);
            wsGenTaskClass.getMethod("setDestdir", File.class).invoke(task, destDir);
            wsGenTaskClass.getMethod("setGenwsdl", boolean.class).invoke(task, true);
            wsGenTaskClass.getMethod("setVerbose", boolean.class).invoke(task, verbose);
            wsGenTaskClass.getMethod("setDebug", boolean.class).invoke(task, debug);
            wsGenTaskClass.getMethod("setProject", Project.class).invoke(task, antProject);
            // The task gets the same entries on its own classpath, so wsgen can load the classes
            // it reads.
            Path path = (Path) wsGenTaskClass.getMethod("createClasspath").invoke(task);
            path.add(antClasspath);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }

        // Running execute apart from the setup lets task failures be rethrown unwrapped, while
        // setup errors stay wrapped.
        try {
            wsGenTaskClass.getMethod("execute").invoke(task);
        } catch (InvocationTargetException e) {
            // we hide the reflection meta wrapper
            throw (RuntimeException) e.getCause();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }

        // Due to helper methods we have to ensure extra generated files are nuked.
        // A module visitor removes the generated artifacts after the task runs.
        module.accept(new ArtifactDeletingVisitor(generatedSrcDir, src));
        module.accept(new ArtifactDeletingVisitor(generatedClassesDir, src));

        } finally {
            // Must follow the task run, since tmpDir is on the task's classpath; also runs if
            // anything above throws.
            FileUtil.cleanup(tmpDir);
        }
        System.out.println("Completed WsGenTask....");
    }
}
