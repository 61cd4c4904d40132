/*
 * Generates service model sources by running the XmlGeneratorFactory annotation processor
 * in-process through the javax.tools compiler over a list of service source files. The constructor
 * first requires that each APT and XML generator library resolves under the SDK home, and
 * normalizes the version string. generate then checks its arguments, builds a classpath with
 * formClasspath, and hands everything to runAPT, wrapping any failure in a
 * ServiceCreationException. The compiler's stderr output is captured and carried in the exception
 * when the compilation fails.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.JarReferencingUtils;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;

public class ServiceModelGenerator {
    
    /**
     * Paths relative to the SDK home; they are checked in the constructor and placed first on the
     * compile classpath.
     */
    private static final String[] APT_WITH_XMLGENERATOR_CLASSPATH =
            JarReferencingUtils.getAptWithXmlGeneratorClassPath();
    
    private final File m_sdkHome;
    private final Project m_project;
    /**
     * Null means no -Aversion option is passed to the processor.
     */
    private final String m_version;

    public ServiceModelGenerator(Project project, File dfsSdkHome, String version)
            throws ServiceCreationException {
        if (dfsSdkHome == null) {
            throw new ServiceCreationException("E_SC_DFS_SDK_HOME_MISSING");
        }
        for (String classPathElement: APT_WITH_XMLGENERATOR_CLASSPATH) {
            // Fails on the first library that is missing under the SDK home, so a generator is
            // only constructed when all of them exist.
            if (!new File(dfsSdkHome, classPathElement).exists()) {
                throw new ServiceCreationException("E_SC_LIBRARY_NOT_FOUND", 
                		classPathElement,dfsSdkHome.getAbsolutePath());
            }
        }
        m_sdkHome = dfsSdkHome;
        m_project = project;
        m_version = getVersionStr(version);
    }

    public void generate(String contextRoot, String moduleName, File destDir, 
            List<File> services, List<File> servicesClasspath)
            throws ServiceCreationException {
        if (contextRoot == null) {
            throw new ServiceCreationException("E_SC_CONTEXT_ROOT_NOT_SPECIFIED");
        }
        if (moduleName == null) {
            throw new ServiceCreationException("E_SC_MODULE_NAME_NOT_SPECIFIED");
        }
        // Allows letters, digits and hyphens; an empty name matches and is not rejected.
        boolean result = moduleName.matches("[a-zA-Z0-9\\-]*");
		if (result == false) {
			throw new ServiceCreationException("E_SC_INVALID_MODULE_NAME");
		}
        if (destDir == null) {
            throw new ServiceCreationException("E_SC_DEST_DIR_NOT_SPECIFIED");
        }
        if (!destDir.exists()) {
            // mkdir creates only the last path level and its result is not checked; if it fails,
            // the isDirectory check below raises the error.
            destDir.mkdir();
        }
        if (!destDir.isDirectory()) {
            throw new ServiceCreationException("E_SC_EXPECTED_DIRECTORY_GOT_FILE", destDir);
        }
        if (services == null || services.isEmpty()) {
            throw new ServiceCreationException("E_SC_SERVICES_NOT_SPECIFIED");
        }
        for (File f: services) {
            if (!f.exists()) {
                throw new ServiceCreationException("E_SC_SERVICE_NOT_EXIST", f);
            }
            if (!f.isFile()) {
                throw new ServiceCreationException("E_SC_EXPECTED_FILE_GOT_DIRECTORY", f);
            }
            // The comparison is case-sensitive, so Foo.JAVA is rejected.
            if (! f.getAbsolutePath().endsWith(".java")) {
                throw new ServiceCreationException("E_SC_INVALID_FILE_EXTENSION", 
                		f.getAbsolutePath(),"*.java");
            }
        }
        
        try{
            Path path = formClasspath(servicesClasspath);
            runAPT(path.toString(), destDir, moduleName, contextRoot, services);
        } catch (Exception e) {
            throw new ServiceCreationException("E_SC_APT_FAILURE", e);
        }
    }
    
    private void runAPT(String classpath, File destDir, String moduleName,
            String contextRoot, List<File> services) throws IOException {
        // Build up parameters to APT
        
        List<String> aptArgs = new ArrayList<String>();
        
        aptArgs.add("-cp");
        aptArgs.add(classpath);
        
        aptArgs.add("-s");
        aptArgs.add(destDir.getAbsolutePath());
        
        aptArgs.add("-Amodulename=" + moduleName);
        aptArgs.add("-Acontextroot=" + contextRoot);
        // The option is sent only when getVersionStr kept a value.
        if (m_version != null) {
            aptArgs.add("-Aversion=" + m_version);
        }
        
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream errorCapture = new PrintStream(errors);
        PrintStream errorStream = System.err;

        // Redirect System.err for capturing errors
        System.setErr(errorCapture);
        boolean status;
        DiagnosticCollector<JavaFileObject> diagnostics =
                 new DiagnosticCollector<JavaFileObject>();
        try {
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler ();
            StandardJavaFileManager fileManager = compiler.getStandardFileManager(null,
                     null, null);
            try {
                Iterable<? extends JavaFileObject> compilationUnits1 =
                         fileManager.getJavaFileObjectsFromFiles(services);
                JavaCompiler.CompilationTask task = compiler.getTask (
                         null, fileManager, diagnostics, aptArgs, null, compilationUnits1);
                task.setProcessors(Collections.singleton(new XmlGeneratorFactory().getProcessorFor()));
                status = task. call ();
            } finally {
                // The file manager is closed before System.err is restored, in nested finally
                // blocks, so both happen even when the compile throws.
                fileManager.close();
            }
        } finally {
            System.setErr(errorStream);
        }
        
        for (Diagnostic<? extends JavaFileObject> eachDiag : diagnostics.getDiagnostics()) {
        	// Diagnostic messages are printed to stdout in the default locale whether or not the
        	// compilation succeeded; they are not part of the exception text.
        	System.out.println(eachDiag.getMessage(null));
        }
        

        if (status == false) {
                // The exception carries only what was written to stderr during the compilation.
                throw new ServiceModelException("E_SERVICE_MODEL_APT_ERRORS", 
                		new Object[] {errors.toString()});
        }
    }
    
    /**
     * Entry order is the SDK APT and generator libraries, then the caller's service classpath
     * entries (null is allowed), then the SDK build-time classpath; runAPT passes the joined
     * string as -cp.
     */
    private Path formClasspath(final List<File> servicesClasspath) {
        Project project = new Project();
        Path classpath = new Path(project);
        for (String aptClasspathElement: APT_WITH_XMLGENERATOR_CLASSPATH) {
            Path path = new Path(project);
            path.setLocation(new File(m_sdkHome, aptClasspathElement));
            classpath.add(path);
        }
        if (servicesClasspath != null) {
            for (File serviceClasspathElement: servicesClasspath) {
                Path path = new Path(project);
                path.setLocation(serviceClasspathElement);
                classpath.add(path);
            }
        }
		for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(m_sdkHome)) {
			Path classpathElement = new Path(project);
			classpathElement.setLocation(classPathElement);
			classpath.add(classpathElement);
		}
        return classpath;
    }

	private String getVersionStr(String version) {
		// Returns null for null, blank or no-version (with any case or surrounding spaces); any
		// other value is returned untrimmed, so a value of " 7 " is passed on as " 7 ".
		if(StringUtils.isBlank(version) ||
				version.trim().equalsIgnoreCase("no-version"))
		{
			return null;
		}
		return version;
	}
}
