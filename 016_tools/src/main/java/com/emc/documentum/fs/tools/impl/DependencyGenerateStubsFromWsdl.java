/*
 * Generates client stubs from a WSDL in three steps. wsimport writes JAX-WS sources and classes
 * into a per-instance temporary directory under java.io.tmpdir. The system Java compiler then runs
 * in annotation-processing-only mode over every file in that sources directory, with a
 * StubGeneratorFactory as the sole processor, writing stubs into destDir. Finally the temporary
 * directory is deleted. The classpath, the original-namespace URLs and the save/remove data-model
 * filters come from nested Ant elements, and together with the attributes they must be set before
 * executeTask().
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.stubgen.StubGeneratorFactory;
import com.emc.documentum.fs.tools.impl.util.AntUtil;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;
import com.emc.documentum.fs.tools.impl.util.FileUtil;
import com.sun.tools.ws.ant.WsImport2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Processor;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;

/**
 * generates the stubs for the input wsdl.
 */
public class DependencyGenerateStubsFromWsdl extends ChainedExceptionReportingTask
{
    /**
     * Each step runs only after the previous one returned. An exception from either generation
     * step propagates out before cleanup() is reached.
     */
    @Override
    public void executeTask() throws Exception
    {
        debug();
        // JaxWs RI generated artifacts
        generateFromWsdl();
        // make our stubs
        generateStubs();
        //phase 3 : cleanup
        cleanup();
    }

    /**
     * Removes the whole TEMP tree, which holds both the sources and classes subdirectories.
     */
    void cleanup()
    {
        //delete temp folder
        FileUtil.cleanup(new File(this.TEMP));
    }



    WsImport2 createWsImport2()
    {
        return new WsImport2();
    }

    /**
     * use wsimport to generate stubs from wsdl
     */
    void generateFromWsdl()
    {
        try
        {
            WsImport2 wsImport = createWsImport2();
            wsImport.setProject(getProject());
            wsImport.setTaskName("wsimport");


            wsImport.setDebug(isDebug( ));
            // Both directories are created on demand under TEMP by makeDir.
            wsImport.setDestdir(getClassesDir());

            wsImport.setSourcedestdir(getSourcesDir());


            wsImport.setVerbose(isVerbose());
            wsImport.setWsdl(m_wsdlLocation);
            wsImport.execute();
        }
        catch(Throwable e)
        {
            // Any Throwable, including Errors, is caught here. The full trace is logged only at
            // debug level, the error log gets the message alone, and the cause is wrapped in
            // ServiceCreationException.
            LOG.debug("E_UNABLE_TO_GENERATE_JAXWS_ARTIFACTS: " + m_wsdlLocation, e);
            LOG.error("E_UNABLE_TO_GENERATE_JAXWS_ARTIFACTS: " + m_wsdlLocation);
            throw new ServiceCreationException("E_UNABLE_TO_GENERATE_JAXWS_ARTIFACTS", e);
        }
    }


    /**
     * Returns the Ant loader classpath, a path separator, then the nested classpath, e.g.
     * "a.jar:b.jar:c.jar" on Unix. Without an AntClassLoader the SDK's build-time libraries (dfs.sdk.home) come
     * first, if the SDK home is set.
     */
    String getClassPath()
    {
        if (getProject() == null)
        {
            //for unit test.
            return ".";
        }
        Path result = new Path(getProject( ));
        String taskdefClassPath = "";
        if (getCurrentClassLoader() instanceof AntClassLoader)
        {
            AntClassLoader antClassLoader = (AntClassLoader) getCurrentClassLoader();
            taskdefClassPath = antClassLoader.getClasspath();
            // The separator is appended only after a non-empty loader path, so the result never
            // begins with a separator when only nested entries exist.
            if ((taskdefClassPath != null) && (taskdefClassPath.length() > 0))
            {
                taskdefClassPath += System.getProperty("path.separator");
            }
            if (m_verbose)
            {
                System.out.println("taskdefClassPath = " + taskdefClassPath);
            }
        }
        else if (getProject().getProperty("dfs.sdk.home") != null)
        {
            // Loaded by a parent of the taskdef's loader (the tools are on the caller's class path):
            // the SDK's build-time libraries, which the taskdef names, are what the sources need.
            for (File file : ClasspathUtil.getDfsSdkBuildtimeClasspath(AntUtil.getDfsSdkHome(getProject())))
            {
                // Each SDK build-time library becomes its own path element.
                result.createPathElement().setLocation(file);
            }
        }

        // The nested classpath always comes last. With no Ant loader, no SDK home and no nested
        // classpath, the method returns an empty string.
        if (m_classpath != null)
        {
            result.add(m_classpath);
        }
        return taskdefClassPath + result.toString();

    }

    void generateStubs()
    {

        String classPath = getClassPath();
        if (m_verbose)
        {
            System.out.println("classPath.length() = " + classPath.length());
        }
        runAPT(classPath );
    }

    /**
     * Recursive walk returning absolute path strings. A directory's files and the contents of its
     * subdirectories are listed in listFiles order.
     */
    List<String> getGeneratedFiles(File src)
    {
        List<String> result = new ArrayList<String>();
        File[] files = src.listFiles();
        for (File file : files)
        {
            if (file.isFile())
            {
                result.add(file.getAbsolutePath());
            }
            else
            {
                result.addAll(getGeneratedFiles(file));
            }
        }
        return result;
    }

    /**
     * Same walk as getGeneratedFiles but returns File objects. These become the compilation units
     * for annotation processing.
     */
    List<File> getFiles(File src)
    {
        List<File> result = new ArrayList<File>();
        File[] files = src.listFiles();
        for (File file : files)
        {
            if (file.isFile())
            {
                result.add(file);
            }
            else
            {
                result.addAll(getFiles(file));
            }
        }
        return result;
    }

    void runAPT(String classpath)
    {
        List<String> aptArgs = new ArrayList<String>();
        aptArgs.add("-classpath");
        aptArgs.add(classpath);
        aptArgs.add("-s");
        // The processor's generated sources go into the same directory that holds the wsimport
        // sources being read.
        aptArgs.add(getSourcesDir().getAbsolutePath());
        // annotation processing only: the wsimport sources are read, not compiled
        aptArgs.add("-proc:only");


        ByteArrayOutputStream errors = new ByteArrayOutputStream();

        PrintStream errorCapture = new PrintStream(errors);
        PrintStream errorStream = System.err;
        // System.err is redirected for the whole processing run, so anything printed there can be
        // added to the error report. The finally block restores it even if the factory or compiler
        // throws.
        System.setErr(errorCapture);

        StubGeneratorFactory factory;
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        boolean  status;
        try
        {
            // An empty filter list is passed as null rather than as an empty list.
            factory = createStubGeneratorFactory(m_originalNamespaces,
                                                 getDestinationSrc().getAbsolutePath(), getSourcesDir().getAbsolutePath(),
                                                 m_saveGeneratedDataModel.isEmpty() ? null : m_saveGeneratedDataModel,
                                                 m_removeGeneratedDataModel.isEmpty() ? null : m_removeGeneratedDataModel);
            status = runAPT(factory, aptArgs, diagnostics, getFiles(getSourcesDir()));
        }
        finally
        {
            //catch errors and restore System.err
            System.setErr(errorStream);
        }

        // The report lists each compiler diagnostic on its own line, followed by everything
        // captured from System.err. Each diagnostic is also logged to Ant at error level.
        if (!status)
        {
            //There may be more then 1 errors: the compiler's diagnostics, then what was printed
            StringBuilder report = new StringBuilder();
            for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics())
            {
                getProject().log(diagnostic.toString(), Project.MSG_ERR);
                report.append(diagnostic).append(System.lineSeparator());
            }
            throw new ServiceModelException("E_SERVICE_MODEL_APT_ERRORS", report.append(errors).toString());
        }
        // Reached only when processing succeeded.
        factory.removeGarbageFromGenerated();
    }

    boolean runAPT(Processor factory, List<String> aptArgs,
                   DiagnosticCollector<JavaFileObject> diagnostics, List<File> services)
    {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
        try
        {
            Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromFiles(services);
            JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, aptArgs, null, compilationUnits);
            // The given processor replaces service-loader discovery. The result is true only if
            // processing succeeded; the diagnostics are left in the given collector.
            task.setProcessors(Collections.singleton(factory));
            return task.call();
        }
        finally
        {
            try
            {
                // The file manager is closed whether or not the task succeeds. A failure to close
                // is only logged.
                fileManager.close();
            }
            catch (IOException e)
            {
                LOG.debug("Unable to close file manager", e);
            }
        }
    }

    StubGeneratorFactory createStubGeneratorFactory(List<Url> originalNamespaces, String destinationDir, String sourceDir,
                                                    List<String> includeFilter, List<String> excludeFilter)
    {
        return new StubGeneratorFactory(originalNamespaces, destinationDir, sourceDir,
                                        includeFilter, excludeFilter);
    }

    /**
     * Creates any missing parent directories too. The same File is returned either way, so the
     * directory getters can be called repeatedly.
     */
    File makeDir(File result)
    {
        if (!result.exists())
        {
            result.mkdirs();
            if (LOG.isDebugEnabled())
            {
                LOG.debug(result.getPath() + " was created");
            }
        }
        return result;
    }

    /**
     * Prints the configuration only in verbose mode. It calls getClassPath(), so it can print the
     * loader classpath a second time.
     */
    private void debug()
    {
        if(m_verbose)
        {
            System.out.println("m_wsdlLocation = " + m_wsdlLocation);
            System.out.println("m_verbose = " + m_verbose);
            System.out.println("m_originalNamespaces.size() = " + m_originalNamespaces.size());
            for (Url url : m_originalNamespaces)
            {
                System.out.println("url.getDomain() = " + url.getDomain());
                System.out.println("url.getPath() = " + url.getPath());
            }
            System.out.println("m_destDir = " + m_destDir);
            System.out.println("m_debug = " + m_debug);
            System.out.println("m_classpath = " + m_classpath);
            System.out.println("getClassPath() = " + getClassPath());
            System.out.println("-----------save data model filters------");
            for(String s : m_saveGeneratedDataModel)
            {
                System.out.println(s);
            }
            System.out.println("-----------remove data model filters------");
            for(String s : m_removeGeneratedDataModel)
            {
                System.out.println(s);
            }
        }
    }

    File getClassesDir()
    {
        return makeDir(new File(TEMP + File.separator + "classes"));
    }

    File getSourcesDir()
    {
        return makeDir(new File(TEMP + File.separator + "src"));
    }

    /**
     * destDir is a string attribute, so it is wrapped in a File and created if absent.
     */
    File getDestinationSrc()
    {
        return makeDir(new File(getDestDir()));
    }



    /**
     * Its type decides whether getClassPath reads an Ant taskdef classpath or falls back to the
     * SDK build-time libraries.
     */
    ClassLoader getCurrentClassLoader()
    {
        return this.getClass().getClassLoader();
    }

    /**
     * Ant calls the create method for a nested element, sets the holder's value, and then calls
     * the matching addConfigured method, which appends that value to the filter list.
     */
    public StringHolder createSaveGeneratedDataModel()
    {
        return new StringHolder();
    }

    public void addConfiguredSaveGeneratedDataModel( StringHolder holder)
    {
        this.m_saveGeneratedDataModel.add(holder.getValue());
    }

    public StringHolder createRemoveGeneratedDataModel()
    {
        return new StringHolder();
    }

    public void addConfiguredRemoveGeneratedDataModel( StringHolder holder)
    {
        this.m_removeGeneratedDataModel.add(holder.getValue());
    }


    public boolean isDebug()
    {
        return m_debug;
    }

    public void setDebug(boolean debug)
    {
        this.m_debug = debug;
    }


    public String getDestDir()
    {
        return m_destDir;
    }


    public void setDestDir(String destDir)
    {
        this.m_destDir = destDir;
    }


    public boolean isVerbose()
    {
        return m_verbose;
    }


    public void setVerbose(boolean verbose)
    {
        this.m_verbose = verbose;
    }


    public String getWsdlLocation()
    {
        return m_wsdlLocation;
    }


    public void setWsdlLocation(String wsdlLocation)
    {
        this.m_wsdlLocation = wsdlLocation;
    }


    /**
     * Each nested classpath element replaces the previous Path, so only the last one is used.
     */
    public Path createClasspath()
    {
        m_classpath =  new Path(getProject( ));
        return m_classpath;
    }


    public Url createOriginalNamespace()
    {
        return new Url();
    }


    /**
     * Every nested originalNamespace is appended in order and later handed to the stub generator
     * factory.
     */
    public void addOriginalNamespace(Url url)
    {
        m_originalNamespaces.add(url);
    }


    public static class StringHolder
    {
        String value;


        public String getValue()
        {
            return value;
        }


        public void setValue(String value)
        {
            this.value = value;
        }
    }
    List<String> m_saveGeneratedDataModel  = new ArrayList<String>();
    List<String> m_removeGeneratedDataModel = new ArrayList<String>();
    String m_wsdlLocation;
    String m_destDir;
    boolean m_debug;
    boolean m_verbose;
    Path m_classpath;
    List<Url>  m_originalNamespaces = new ArrayList<Url>();
    /**
     * Fixed when the instance is built, for example "<tmpdir>/generate_stubs_task_<millis>". Every
     * directory getter and cleanup() resolve against this value.
     */
    String TEMP = System.getProperty("java.io.tmpdir") + File.separator + "generate_stubs_task_" + System.currentTimeMillis();
    IDfsLogger LOG = DfsLogger.getLogger(getClass());


    /**
     * Runs only the wsimport step, using fixed local paths and a fresh Project.
     */
    public static void main(String[] args)
    {
        DependencyGenerateStubsFromWsdl task = new DependencyGenerateStubsFromWsdl();
        task.setWsdlLocation("/tmp/wsdl/1/ObjectService.wsdl");
        task.setDestDir("/tmp/generated");
        task.setProject(new Project());
        task.generateFromWsdl();
    }
}
