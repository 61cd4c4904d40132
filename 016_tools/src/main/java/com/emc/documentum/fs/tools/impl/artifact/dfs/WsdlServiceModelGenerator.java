/*
 * Generates a DFS service model from annotated Java service sources by running the JDK compiler in
 * annotation-processing-only mode with a WsdlXmlGeneratorFactory processor. The constructor first
 * checks that every SDK-relative library the processor needs exists under the given SDK home.
 * generate then validates its arguments, builds a classpath from those SDK libraries plus the
 * caller's entries, and hands everything to runAPT. Failures from classpath building or processing
 * are rethrown by generate as an E_SC_APT_FAILURE ServiceCreationException.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.JarReferencingUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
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

public class WsdlServiceModelGenerator {

    /**
     * Relative paths resolved against the SDK home; the constructor, formClasspath and the
     * processor classpath all depend on this one list.
     */
    private final static String[] APT_WITH_XMLGENERATOR_CLASSPATH = JarReferencingUtils.getAptWithXmlGeneratorClassPath();

    private final File m_sdkHome;
    private final Project m_project;

    public WsdlServiceModelGenerator(Project project, File dfsSdkHome) throws ServiceCreationException {
        if (dfsSdkHome == null) {
            throw new ServiceCreationException("E_SC_DFS_SDK_HOME_MISSING");
        }

        // Fails fast on the first missing library, so later processing never starts with an
        // incomplete classpath.
        for (String classPathElement : APT_WITH_XMLGENERATOR_CLASSPATH) {
            File file = new File(dfsSdkHome, classPathElement);
            if (!file.exists()) {
                throw new ServiceCreationException("E_SC_LIBRARY_NOT_FOUND", classPathElement,
                        dfsSdkHome.getAbsolutePath());
            }
        }
        m_sdkHome = dfsSdkHome;
        m_project = project;
    }

    public void generate(String contextRoot, String moduleName, String version, File destDir, List<File> services,
            List<File> servicesClasspath, String webServiceImpl) throws ServiceCreationException {
        if (contextRoot == null) {
            throw new ServiceCreationException("E_SC_CONTEXT_ROOT_NOT_SPECIFIED");
        }
        if (moduleName == null) {
            throw new ServiceCreationException("E_SC_MODULE_NAME_NOT_SPECIFIED");
        }
        // Allows only ASCII letters, digits and hyphens; "my-module" passes and "my_module" fails,
        // while an empty name matches because of the star.
        if (!moduleName.matches("[a-zA-Z0-9\\-]*")) {
            throw new ServiceCreationException("E_SC_INVALID_MODULE_NAME");
        }
        if (destDir == null) {
            throw new ServiceCreationException("E_SC_DEST_DIR_NOT_SPECIFIED");
        }
        if (!destDir.exists()) {
            // mkdir creates only the last path element, so if parents are missing it fails quietly
            // and the isDirectory check below reports the error.
            destDir.mkdir();
        }
        if (!destDir.isDirectory()) {
            throw new ServiceCreationException("E_SC_EXPECTED_DIRECTORY_GOT_FILE", destDir);
        }

        if (services == null || services.isEmpty()) {
            throw new ServiceCreationException("E_SC_SERVICES_NOT_SPECIFIED");
        }
        for (File service : services) {
            if (!service.exists()) {
                throw new ServiceCreationException("E_SC_SERVICE_NOT_EXIST", service);
            }
            if (!service.isFile()) {
                throw new ServiceCreationException("E_SC_EXPECTED_FILE_GOT_DIRECTORY", service);
            }
            // The suffix check is case-sensitive, so "Foo.JAVA" is rejected.
            if (!service.getAbsolutePath().endsWith(".java")) {
                throw new ServiceCreationException("E_SC_INVALID_FILE_EXTENSION", service.getAbsolutePath(), "*.java");
            }
        }
        // Any exception from classpath building or processing is wrapped here, so callers see only
        // ServiceCreationException from this method.
        try {
            Path path = formClasspath(servicesClasspath);
            runAPT(path.toString(), version, destDir, moduleName, contextRoot, services, webServiceImpl);
        } catch (Exception e) {
            throw new ServiceCreationException("E_SC_APT_FAILURE", e, new Object[0]);
        }
    }

    /**
     * Builds compiler options, runs the processor over the service sources and, on failure,
     * reports captured System.err text together with the collected diagnostics.
     */
    private void runAPT(String classpath, String version, File destDir, String moduleName, String contextRoot,
            List<File> services, String serviceImpl) {
        List<String> aptArgs = new ArrayList<String>();
        aptArgs.add("-classpath");
        aptArgs.add(classpath);
        aptArgs.add("-s");
        aptArgs.add(destDir.getAbsolutePath());
        // Processor options (-A keys) carry the module name, context root and implementation
        // setting to the processor.
        aptArgs.add("-Amodulename=" + moduleName);
        aptArgs.add("-Acontextroot=" + contextRoot);
        aptArgs.add("-Aserviceimpl=" + serviceImpl);
        // Version is optional; null, empty or whitespace-only values leave the option out
        // entirely.
        if (StringUtils.isNotBlank(version)) {
            aptArgs.add("-Aserviceversion=" + version);
        }
        aptArgs.add("-Asrcdir=" + destDir.getAbsolutePath());

        // Runs annotation processing without compiling classes; generated sources go to destDir
        // through -s.
        aptArgs.add("-proc:only");

        // Capture compiler output written to System.err for error reporting
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream errorCapture = new PrintStream(errors);
        PrintStream errorStream = System.err;
        // System.err is process-wide, so output from other threads during this call is also
        // captured.
        System.setErr(errorCapture);

        boolean status;
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        try {
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
            try {
                JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics,
                        Arrays.asList(aptArgs.toArray(new String[0])), null, fileManager.getJavaFileObjectsFromFiles(services));
                // Setting processors explicitly replaces classpath discovery, so only this factory
                // runs.
                task.setProcessors(Collections.singleton(new WsdlXmlGeneratorFactory()));
                status = task.call();
            } finally {
                try {
                    fileManager.close();
                } catch (IOException e) {
                    // nothing more can be done here
                }
            }
        } finally {
            // Restored in finally so a thrown compiler error cannot leave System.err redirected.
            System.setErr(errorStream);
        }
        if (!status) {
            for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics()) {
                // Diagnostics are appended after the stream is restored; this still works because
                // errorCapture writes to the in-memory buffer, not to System.err.
                errorCapture.println(diagnostic);
            }
            errorCapture.flush();
            throw new ServiceModelException("E_SERVICE_MODEL_APT_ERRORS", new Object[]{errors.toString()});
        }
    }

    /**
     * SDK libraries come first, then the caller's entries in list order; a null list yields only
     * the SDK libraries.
     */
    private Path formClasspath(List<File> servicesClasspath) {
        // A fresh Ant Project serves only as the owner that Path requires; m_project is not used
        // here.
        Project project = new Project();
        Path classpath = new Path(project);
        for (String aptClasspathElement : APT_WITH_XMLGENERATOR_CLASSPATH) {
            Path path = new Path(project);
            path.setLocation(new File(m_sdkHome, aptClasspathElement));
            classpath.add(path);
        }
        if (servicesClasspath == null) {
            return classpath;
        }
        for (File serviceClasspathElement : servicesClasspath) {
            Path path = new Path(project);
            path.setLocation(serviceClasspathElement);
            classpath.add(path);
        }
        return classpath;
    }

}
