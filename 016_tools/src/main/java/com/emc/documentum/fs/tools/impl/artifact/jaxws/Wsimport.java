/*
 * Generates JAX-WS client artifacts for the service model in three stages. First the wrapped Wsgen
 * writes server classes and WSDLs under destinationDir/wsimport. Then a WsImportList Ant task is
 * defined through Taskdef and configured by reflection to read those WSDLs. Last, its output is
 * pruned: selected Java files get an XmlType namespace, files outside the keep rules are deleted,
 * and an ArtifactDeletingVisitor removes the remaining helper artifacts. Wsgen must finish first,
 * because the WSDL location given to wsimport is Wsgen's output directory.
 */
package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.ws.WebServiceClient;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Taskdef;
import org.apache.tools.ant.types.Path;

public class Wsimport {
    public static final String GENERATED_SOAP_CLIENT_SOURCES = "wsimport/src";
    /**
     * The server-side constants mirror Wsgen's own relative paths prefixed with "wsimport",
     * because Wsgen is run with destinationDir/wsimport as its destination.
     */
    public static final String GENERATED_SOAP_SERVER_SOURCES = "wsimport/wsgen/src";
    public static final String GENERATED_SOAP_CLIENT_CLASSES = "wsimport/classes";
    public static final String GENERATED_SOAP_SERVER_CLASSES = "wsimport/wsgen/classes";
    public static final String GENERATED_SOAP_WSDLS = "wsimport/wsgen/wsdl";

    public static final String GENERATED_DFS_ARTIFACT_CLASSES = "wsimport/wsgen/generated/classes";
    public static final String GENERATED_DFS_ARTIFACT_SOURCES = "wsimport/wsgen/generated/src";

    private final File dfsSdkHome;
    private final boolean verbose;
    private final boolean debug;
    /**
     * Shares the verbose and debug flags and the SDK home, so both stages log and resolve the
     * buildtime classpath the same way.
     */
    private final Wsgen wsgen;

    public Wsimport(File dfsSdkHome, boolean verbose, boolean debug) {
        this.dfsSdkHome = dfsSdkHome;
        this.verbose = verbose;
        this.debug = debug;
        this.wsgen = new Wsgen(dfsSdkHome, verbose, debug);
    }

    /**
     * Execute and produce the JAXB java sources and compiled classes below the destinationDir directory.
     */
    public void execute(File serviceModelXml, File destinationDir) throws ServiceCreationException {
        // Empty lists make Wsgen take its branch that compiles only the generated DFS sources
        // against the SDK buildtime classpath.
        List<File> empty = Collections.emptyList();
        execute(serviceModelXml, destinationDir, empty, empty);
    }

    public void execute(File serviceModelXml, File destinationDir, List<File> sources, List<File> cp)
            throws ServiceCreationException {
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }
        // Used both as Wsgen's destination and as the root for wsimport output, so every artifact
        // ends up under destinationDir/wsimport.
        File wsimportDir = new File(destinationDir, "wsimport");

        // wsgen runs first and produces the WSDLs that wsimport consumes.
        wsgen.execute(serviceModelXml, wsimportDir, sources, cp);

        // Set up and run the WsImport task with the DFS buildtime classpath.
        Project project = new Project();
        Taskdef wsImportTaskdef = new Taskdef();
        wsImportTaskdef.setProject(project);
        wsImportTaskdef.setName("wsimportlist");
        wsImportTaskdef.setClassname(WsImportList.class.getName());
        Path classpath = wsImportTaskdef.createClasspath();
        // Only the SDK buildtime classpath is given to the task definition; the user classpath
        // passed in reaches Wsgen but not this task.
        for (Iterator<File> iter = ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome).iterator();
             iter.hasNext();) {
            File file = iter.next();
            Path classpathElement = new Path(project);
            classpathElement.setLocation(file);
            classpath.add(classpathElement);
        }
        wsImportTaskdef.execute();

        // get the taskdef class via reflection to ease the use of project task discovery
        Class wsImportTaskClass = (Class) project.getTaskDefinitions().get("wsimportlist");
        // These resolve to the same directories as GENERATED_SOAP_CLIENT_CLASSES and
        // GENERATED_SOAP_CLIENT_SOURCES relative to destinationDir.
        File classes = new File(wsimportDir, "classes");
        File src = new File(wsimportDir, "src");
        classes.mkdirs();
        src.mkdirs();
        Object task;
        try {
            System.out.println("Running WsImportTask....");
            task = wsImportTaskClass.newInstance();
            wsImportTaskClass.getMethod("setDestdir", File.class).invoke(task, classes);
            wsImportTaskClass.getMethod("setSourcedestdir", File.class).invoke(task, src);
            wsImportTaskClass.getMethod("setWsdlLocation", String.class)
                    .invoke(task, new File(wsimportDir, Wsgen.GENERATED_SOAP_WSDLS).getAbsolutePath());
            wsImportTaskClass.getMethod("setModelFile", String.class).invoke(task, serviceModelXml.getAbsolutePath());
            wsImportTaskClass.getMethod("setProject", Project.class).invoke(task, project);
            wsImportTaskClass.getMethod("setVerbose", boolean.class).invoke(task, verbose);
            wsImportTaskClass.getMethod("setDebug", boolean.class).invoke(task, debug);
            wsImportTaskClass.getMethod("execute").invoke(task);
            // Pruning runs only after the task succeeds; an IOException raised here falls to the
            // generic catch and is rethrown wrapped in a RuntimeException.
            removeExtraArtifacts(serviceModelXml, classes, sources);
            removeExtraArtifacts(serviceModelXml, src, sources);
            System.out.println("Completed WsImportTask....");
        } catch (InvocationTargetException e) {
            // we hide the reflection meta wrapper
            throw (RuntimeException) e.getCause();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private void removeExtraArtifacts(File serviceModelXml, File generatedClasses, List<File> sources)
            throws IOException {
        // Lists every file, recursing through all subdirectories, so nested package folders are
        // covered.
        Collection allFilesInDir = FileUtils.listFiles(generatedClasses,
                                                       FileFilterUtils.trueFileFilter(),
                                                       FileFilterUtils
                                                               .directoryFileFilter());
        String serviceDir = findWebserviceClientDir(allFilesInDir);
        if (verbose) System.out.println("serviceDir = " + serviceDir);
        for (Iterator iter = allFilesInDir.iterator(); iter.hasNext();) {
            File file = (File) iter.next();
            // The rewrite happens before the keep check, so a rewritten file can still be deleted
            // later in this loop.
            if (inRewriteNamespaceList(file) && file.getName().endsWith(".java")) {
                rewriteNamespace(file);
            }
            // A file is kept if its path contains an ignored name or the JAXB helper folder, or if
            // it is not package-info and lies under a service endpoint package, or if it sits
            // directly in the client directory. For example, src/a/b/svc/package-info.java is
            // deleted, while src/a/b/svc/Foo.java is kept when a/b/svc is an endpoint package.
            if (inIgnoreList(file) ||
                (!inDeleteList(file) &&
                 inServiceDirectory(file, serviceModelXml, generatedClasses)) ||
                serviceDir.equals(file.getParent())) {
                // keep ignored files, files in the service directories and the client directory
                continue;
            }
            if (verbose) System.out.println("deleting file -> " + file);
            file.delete();
        }

        // Reloads the module from the model file and lets the visitor delete artifacts tied to the
        // module's helper methods, which the name rules above do not catch.
        Module module = JavaBeanTreeFactory.getInstance().getModule(serviceModelXml.getAbsolutePath());

        // due to helper methods we have to ensure extra generated files are nuked.
        module.accept(new ArtifactDeletingVisitor(generatedClasses, sources));
    }

    /**
     * Returns the parent directory of the first file that refers to WebServiceClient, either as
     * annotation text in a source or as a type descriptor in class bytes. If none is found it
     * returns an empty string, and no file is then kept by the client-directory rule.
     */
    private String findWebserviceClientDir(Collection allFilesInDir) {
        for (Iterator iter = allFilesInDir.iterator(); iter.hasNext();) {
            File file = (File) iter.next();
            try {
                // The whole file is read with one read call into a buffer of its reported length;
                // files that yield no bytes are skipped.
                byte[] data = new byte[(int) file.length()];
                InputStream is = new FileInputStream(file);
                int read = is.read(data);
                is.close();
                if (read <= 0) continue;
                String s = new String(data);
                if (s.contains("@" + WebServiceClient.class.getSimpleName()) ||
                    s.contains("L" + WebServiceClient.class.getName().replace('.', '/') + ";")) {
                    return file.getParent();
                }
            } catch (Exception e) {
                if (verbose) System.out.println(e.getMessage());
                if (debug) e.printStackTrace();
            }
        }
        return "";
    }

    private void rewriteNamespace(File file) throws IOException {

        StringBuilder content = new StringBuilder();

        BufferedReader fileReader = new BufferedReader(new FileReader(file));
        String line;
        String namespace = "";
        while ((line = fileReader.readLine()) != null) {
            content.append(line).append("\n");
            // The substring drops the first eight characters, "package ", and the final character,
            // the semicolon.
            if (line.contains("package")) {
                namespace = line.substring(8, line.length() - 1);
            }
            if (line.contains("@XmlType(")) {
                // The offset of 9 is the length of "@XmlType(", so the text is inserted right
                // after the opening parenthesis.
                content.insert(content.indexOf("@XmlType(") + 9, "namespace = \"http://" + namespace + "/\", ");
            }
        }
        fileReader.close();
        Writer writer = new FileWriter(file);
        writer.write(content.toString());
        writer.close();
    }

    private boolean inServiceDirectory(File file, File serviceModelXml, File dir) {
        return matches(file, getIgnoreDirs(serviceModelXml, dir));
    }

    private boolean inIgnoreList(File file) {
        return matches(file, IGNORE_FILE_NAME) || inFolder(file, JAXB_HELPER_CLASSES);
    }

    private boolean inDeleteList(File file) {
        return matches(file, DELETE_FILE_NAME);
    }

    private boolean inRewriteNamespaceList(File file) {
        return matches(file, REWRITE_FILE_NAME) || inFolder(file, JAXB_HELPER_CLASSES);
    }

    /**
     * Maps each service endpoint package to an absolute directory under dir, so a.b.svc becomes
     * dir/a/b/svc. Because matching is by substring, files in subpackages also count as being in
     * the service directory.
     */
    private Set<String> getIgnoreDirs(File serviceModelXml, File dir) {
        Module module = JavaBeanTreeFactory.getInstance().getModule(serviceModelXml.getAbsolutePath());
        Set<String> toIgnore = new HashSet<String>();
        for (Iterator iter = module.getService().iterator(); iter.hasNext();) {
            Service service = (Service) iter.next();
            toIgnore.add(new File(dir, service.getEndpoint().getPackage().replaceAll("\\.", "/")).getAbsolutePath());
        }
        return toIgnore;
    }

    /**
     * Matches when any entry is a substring of the absolute path, so "Attribute" also matches a
     * file such as AttributeList.java.
     */
    private boolean matches(File file, Set<String> set) {
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            String entry = (String) iter.next();
            if (file.getAbsolutePath().contains(entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * File.getPath uses the platform separator, so the relative helper folder can be found inside
     * an absolute path on any OS.
     */
    private boolean inFolder(File file, Set<File> set) {
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            File entry = (File) iter.next();
            if (file.getAbsolutePath().contains(entry.getPath())) {
                return true;
            }
        }
        return false;
    }

    // ExceptionBean and Attribute: the fault details of the runtime namespace that the kept ObjectFactory and the
    // services' fault beans name.
    private static final Set<String> IGNORE_FILE_NAME = new HashSet<String>(
            Arrays.asList("ObjectFactory", "ExceptionBean", "Attribute", "SerializableExceptionBean", "AdminServiceException_Bean",
                          "OldServiceException_Bean", "TransformationServiceException_Bean"));
    private static final Set<String> DELETE_FILE_NAME = new HashSet<String>(Arrays.asList("package-info"));
    private static final Set<File> JAXB_HELPER_CLASSES =
            new HashSet<File>(Arrays.asList(new File("net/java/dev/jaxb")));
    private static final Set<String> REWRITE_FILE_NAME = new HashSet<String>(
            Arrays.asList("SerializableException.java"));
}
