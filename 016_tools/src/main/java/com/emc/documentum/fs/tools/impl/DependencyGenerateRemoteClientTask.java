/*
 * Generates a remote-client jar for one service from a WSDL. wsimport writes Java sources into a
 * temporary directory, and a DFS service model is built from those sources and validated.
 * Interfaces and descriptors are then generated into the same source tree. Sources whose class can
 * already be loaded by Class.forName are deleted. The rest are compiled into a second temporary
 * directory, which is jarred into the destination directory together with the service-model XML
 * and a properties file naming it. A dfs-client.xml is also written to the destination directory.
 * Ant sets every field through the setters before execute() runs, and both temporary directories
 * are removed at the end.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.rt.impl.DfsClientConfig;
import com.emc.documentum.fs.rt.impl.ModuleInfo;
import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.FaultExceptionHandler;
import com.emc.documentum.fs.tools.impl.artifact.dfs.DescriptorGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.InterfaceGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.JBTValidator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.WsdlServiceModelGenerator;
import com.emc.documentum.fs.tools.impl.util.FileListFilter;
import com.emc.documentum.fs.tools.impl.util.FileUtil;
import com.emc.documentum.fs.tools.impl.util.JavaCompiler;
import com.sun.tools.ws.ant.WsImport2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.ws.WebServiceClient;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

public class DependencyGenerateRemoteClientTask extends Task
{
    /**
     * Ant fills these attributes before execute(). Context root, module name and service name are
     * joined with "-" to name both the service-model file and the jar.
     */
    private String m_wsdlUri;
    private boolean m_verbose;
    private boolean m_debug;
    private File m_destDir;
    private String m_serviceProtocol;
    private String m_serviceHost;
    private String m_servicePort;
    private String m_serviceContextRoot;
    private String m_serviceModuleName;
    private String m_serviceVersion;
    private String m_serviceName;

    /**
     * Substrings of an absolute path. A generated file whose path contains either one is never
     * deleted by removeExtraArtifacts, even when a class of that name can be loaded.
     */
    private final static Set<String> IGNORE_FILE_NAME =
            new HashSet<String>(Arrays.asList("ObjectFactory",
                    "SerializableExceptionBean"));
    /**
     * Written into the compiled-classes directory with a single serviceModelName entry, so it ends
     * up in the jar.
     */
    private static final String s_serviceModelLocationPropertyFilename =
            "dfs-service-model-name.properties";

    /**
     * Relative folder, tested as a substring of absolute paths. Generated files below it are kept
     * during duplicate removal.
     */
    private static final Set<File> JAXB_HELPER_CLASSES =
            new HashSet<File>(Arrays.asList(new File("net/java/dev/jaxb")));

    /**
     * Each entry is resolved against dfs.sdk.home in formClasspath. When that property is unset
     * the parent File is null, and each entry stays relative to the working directory.
     */
    private static final String[] APT_WITH_XMLGENERATOR_CLASSPATH = JarReferencingUtils.getAptWithXmlGeneratorClassPath();

    public DependencyGenerateRemoteClientTask()
    {
    }

    /**
     * Entry point for ANT task
     */
    public void execute() throws BuildException
    {
        // wsimport output and compiled classes go to separate temp dirs. Both are deleted whatever
        // the outcome.
        File temporaryDir = FileUtil.createTmpDir("sag");
        File compiledCodeDir = FileUtil.createTmpDir("sag-compile");

        //1. Run WsImport
        try
        {
            // This runs before the try/finally below, so on failure it has to delete both
            // directories itself before rethrowing.
            generateWsImportArtifacts(temporaryDir, m_wsdlUri);
        }
        catch (RuntimeException e)
        {
            FileUtils.deleteQuietly(temporaryDir);
            FileUtils.deleteQuietly(compiledCodeDir);
            throw e;
        }
        // wsimport was pointed at this subdirectory for its kept sources, and every later step
        // reads and writes under it.
        File src = new File(temporaryDir, "src");

        try
        {

            //2. Go through each file and include into Service Model
            FileListFilter fileListFilter = new FileListFilter();
            Project project = new Project();
            fileListFilter.setProject(project);
            // The listed names are relative to src, so each one is rebuilt as a File under src
            // before it goes to the service-model generator.
            List<String> files = fileListFilter.getFilesList(src);
            List<File> serviceList = new ArrayList<File>();
            for(String file : files)
            {
                serviceList.add(new File(src, file));
            }

            //3. Generate Interface and descriptors

            //4.Call DfsJbtValidator on the file name
            //5.Call InterfaceGeneratorVisitor
            File dfsSdkHome = null;
            // If the property is unset, dfsSdkHome stays null, and the generators and the compiler
            // receive null.
            String dfsSdkHomeProperty = getProject().getProperty("dfs.sdk.home");
            if (dfsSdkHomeProperty != null)
            {
                dfsSdkHome = new File(dfsSdkHomeProperty);
            }
            System.out.println("Create DFS artifacts...");
            createDfsArtifacts(src, serviceList, dfsSdkHome);

            //6. Remove artifacts from generated:
            System.out.println("Removing shared artifacts");
            // This must follow createDfsArtifacts, which reads all generated sources to build the
            // model. It must also precede compileSources, so the deleted duplicates are not
            // compiled into the jar.
            removeExtraArtifacts(src);

            System.out.println("Compiling sources...");
            compileSources(compiledCodeDir, src, dfsSdkHome);

            // For context root "ctx", module "core" and service "Foo", this gives
            // "ctx-core-Foo-service-model.xml", the same name createDfsArtifacts reads.
            createServiceModelLocationFile(m_serviceContextRoot + "-" +
                    m_serviceModuleName + "-" +
                    m_serviceName + "-" +
                    "service-model.xml", compiledCodeDir);

            createDfsClientXml();

            // This runs last because the jar takes the compiled classes and the properties file
            // from compiledCodeDir.
            createJarFile(compiledCodeDir, src);
        }
        catch (Exception e)
        {
            //Ant will recognize this and fail the build
            throw new ServiceCreationException(e.getMessage(), e);

        }
        finally
        {
            // Deletion errors are dropped, so they never replace the ServiceCreationException
            // thrown from the try block.
            try
            {
                FileUtils.deleteDirectory(temporaryDir);
                FileUtils.deleteDirectory(compiledCodeDir);
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * The generator writes the service-model XML into src. That file is loaded back as a Module
     * and visited three times in turn: validation first, then interface generation, then
     * descriptor generation, all writing into src.
     */
    private void createDfsArtifacts(File src, List<File> serviceList, File dfsSdkHome)
    {
        WsdlServiceModelGenerator wsdlGenerator = new WsdlServiceModelGenerator(getProject(), dfsSdkHome);
        wsdlGenerator.generate(m_serviceContextRoot, m_serviceModuleName, m_serviceVersion,
                src, serviceList, new ArrayList<File>(), m_serviceName);

        String modelFile = src.getAbsolutePath() + File.separator + m_serviceContextRoot + "-" +
                m_serviceModuleName + "-" + m_serviceName +
                "-service-model.xml" ;
        Module module = JavaBeanTreeFactory.getInstance().getModule(new File(modelFile).getAbsolutePath());
        module.accept(new JBTValidator());

        //Generate interfaces and descriptors
        module.accept(new InterfaceGenerator(src.getAbsolutePath()));
        module.accept(new DescriptorGenerator(src.getAbsolutePath(), m_serviceContextRoot, m_serviceModuleName));
    }

    private void createJarFile(File compiledCodeDir, File src)
    {
        Jar fullJar = new Jar();
        fullJar.setProject(getProject());
        fullJar.setTaskName("jar");

        // With version "1.0" the jar is "ctx-core-Foo-1.0.jar". With a null or blank version it is
        // "ctx-core-Foo.jar".
        String versionSuffix = "";
        if(StringUtils.isNotBlank(m_serviceVersion))
        {
            versionSuffix = "-" + m_serviceVersion;
        }
        File fullJarDestFile = new File(m_destDir, m_serviceContextRoot +
                "-" + m_serviceModuleName + "-" + m_serviceName +
                versionSuffix + ".jar");
        fullJar.setDestFile(fullJarDestFile);
        // The basedir brings in the compiled classes and also the properties file that
        // createServiceModelLocationFile wrote into compiledCodeDir.
        fullJar.setBasedir(compiledCodeDir);
        FileSet serviceModel = new FileSet();
        serviceModel.setDir(src);
        // This pattern has no directory part, so only service-model files at the top of src match.
        serviceModel.setIncludes("*-service-model.xml");
        fullJar.addFileset(serviceModel);
        FileSet serviceModelLocation = new FileSet();
        serviceModelLocation.setDir(src);
        serviceModelLocation.setIncludes(s_serviceModelLocationPropertyFilename);
        fullJar.addFileset(serviceModelLocation);

        fullJar.execute();
    }

    /**
     * One module is registered under the service module name, and that same name is used as both
     * the default module and the registry provider module.
     */
    private void createDfsClientXml() throws JAXBException
    {
        System.out.println("Creating dfs-client.xml");
        DfsClientConfig clientConfig = new DfsClientConfig();
        clientConfig.setDefaultModuleName(m_serviceModuleName);
        clientConfig.setRegistryProviderModuleName(m_serviceModuleName);

        ModuleInfo moduleInfo = new ModuleInfo(m_serviceModuleName,
                m_serviceProtocol, m_serviceHost, m_servicePort,
                m_serviceContextRoot);
        clientConfig.getModules().add(moduleInfo);

        JAXBContext jc = JAXBContext.newInstance(DfsClientConfig.class);
        Marshaller m = jc.createMarshaller();
        // The file is marshalled into m_destDir beside the jar, not into the jar.
        m.marshal(clientConfig, new File(m_destDir, "dfs-client.xml"));
    }


    /**
     * The whole src tree is compiled into compiledCodeDir.
     */
    private void compileSources(File compiledCodeDir, File src, File dfsSdkHome)
    {
        JavaCompiler javac = new JavaCompiler(dfsSdkHome);
        // An empty service list is passed, so the classpath holds only the SDK-relative entries.
        Path classPath = formClasspath(new ArrayList<File>(), dfsSdkHome);
        List<File> classPth = new ArrayList<File>();
        for(String file : classPath.list())
        {
            classPth.add(new File(file));
        }
        List<File> sources = new ArrayList<File>();
        sources.add(src);
        javac.compile(sources, classPth, compiledCodeDir);
    }

    /**
     * The file holds one line, for example "serviceModelName=ctx-core-Foo-service-model.xml",
     * encoded with the platform default charset.
     */
    private void createServiceModelLocationFile(String serviceModelFile, File compiledCodeDir)
            throws IOException
    {
        //create properties file
        File versionFile = new File(compiledCodeDir, s_serviceModelLocationPropertyFilename);
        OutputStream outStream = new FileOutputStream(versionFile);
        //include service model name in properties file
        outStream.write(("serviceModelName=" +serviceModelFile).getBytes());
        outStream.close();
    }

    /**
     * Remove generated artifacts whose classes are already on the classpath
     */
    private String removeExtraArtifacts(File generatedClasses) throws IOException
    {
        // The true filters list every file and descend into every subdirectory of the generated
        // tree.
        Collection allFilesInDir = FileUtils.listFiles(generatedClasses, FileFilterUtils.trueFileFilter(),
                FileFilterUtils.directoryFileFilter());

        String serviceDir = findWebserviceClientDir(allFilesInDir);
        for (Object fileObject : allFilesInDir)
        {
            File file = (File) fileObject;
            // Converts a path to a class name. For src "/t/src" and file "/t/src/com/x/Foo.java",
            // this gives ".com.x.Foo.java", then "com.x.Foo.java", then "com.x.Foo".
            String className = file.getAbsoluteFile().toString().replace(generatedClasses.getAbsoluteFile().toString(), "").replace(File.separator, ".").substring(1);
            className = className.substring(0, className.lastIndexOf("."));
            try
            {
                //this is a file which likely gets loaded as part of the system, so it should be discarded
                if(!inIgnoreList(file))
                {
                    // Class.forName uses this task's class loader. A class it can load causes the
                    // source to be deleted. A ClassNotFoundException is caught below, which keeps
                    // the file.
                    if (Class.forName(className) != null)
                    {
                        file.delete();
                    }
                }
            }
            catch (ClassNotFoundException cnfe)
            {
            }
        }
        return serviceDir;
    }

    private void generateWsImportArtifacts(File destDir, String wsdlUrl)
    {
        // setKeep(true) keeps the generated .java files, which every later step reads.
        WsImport2 wsImport = new WsImport2();
        wsImport.setProject(getProject());
        wsImport.setTaskName("wsimport");
        wsImport.setDebug(m_debug);
        wsImport.setKeep(true);
        wsImport.setDestdir(destDir);
        new File(destDir, "src").mkdir();
        wsImport.setSourcedestdir(new File(destDir, "src"));
        wsImport.setVerbose(m_verbose);
        // This fixed value becomes the WSDL location recorded in the generated client classes; it
        // does not affect the WSDL that wsimport actually reads.
        wsImport.setWsdllocation("http://127.0.0.1:7001/");
        wsImport.setWsdl(wsdlUrl);
        wsImport.execute();
    }

    private String findWebserviceClientDir(Collection<File> files)
    {
        for(File file : files)
        {
            try
            {
                byte[] data = new byte[(int) file.length()];
                InputStream is = new FileInputStream(file);
                int read = is.read(data);
                is.close();
                if(read > 0)
                {
                    String s = new String(data);
                    if (s.contains("@" + WebServiceClient.class.getSimpleName()))
                    {
                        return file.getParent();
                    }
                }
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * A file is kept if its path contains an ignored name or an ignored folder.
     */
    private boolean inIgnoreList(File file)
    {
        return matches(file, IGNORE_FILE_NAME) ||
                inFolder(file, JAXB_HELPER_CLASSES);
    }

    private boolean matches(File file, Set<String> set)
    {
        for(String entry: set)
        {
            if(file.getAbsolutePath().contains(entry))
            {
                return true;
            }
        }
        return false;
    }

    private boolean inFolder(File file, Set<File> set)
    {
        for(File entry: set)
        {
            if(file.getAbsolutePath().contains(entry.getPath()))
            {
                return true;
            }
        }
        return false;
    }

    public void setWsdlUri(String wsdlUri)
    {
        this.m_wsdlUri = wsdlUri;
    }

    public void setVerbose(boolean verbose)
    {
        this.m_verbose= verbose;
    }

    public void setDebug(boolean debug)
    {
        this.m_debug= debug;
    }

    public void setDestDir(File destDir)
    {
        this.m_destDir = destDir;
    }

    public void setServiceProtocol(String serviceProtocol)
    {
        this.m_serviceProtocol= serviceProtocol;
    }

    public void setServiceHost(String serviceHost)
    {
        this.m_serviceHost = serviceHost;
    }

    public void setServicePort(String servicePort)
    {
        this.m_servicePort= servicePort;
    }

    public void setServiceContextRoot(String serviceContextRoot)
    {
        this.m_serviceContextRoot = serviceContextRoot;
    }

    public void setServiceModuleName(String serviceModuleName)
    {
        this.m_serviceModuleName= serviceModuleName;
    }

    public void setServiceVersion(String serviceVersion)
    {
        this.m_serviceVersion= serviceVersion;
    }

    public void setServiceName(String serviceName)
    {
        this.m_serviceName= serviceName;
    }

    /**
     * Each SDK-relative entry is resolved under dfsSdkHome, and any given service entries are then
     * appended in order.
     */
    private Path formClasspath(List<File> servicesClasspath, File dfsSdkHome)
    {
        Project project = new Project();
        Path classpath = new Path(project);
        for (String aptClasspathElement : APT_WITH_XMLGENERATOR_CLASSPATH)
        {
            Path path = new Path(project);
            path.setLocation(new File(dfsSdkHome, aptClasspathElement));
            classpath.add(path);
        }

        if (servicesClasspath != null)
        {
            for (File serviceClasspathElement : servicesClasspath)
            {
                Path path = new Path(project);
                path.setLocation(serviceClasspathElement);
                classpath.add(path);
            }
        }
        return classpath;
    }

    private boolean isBlankString(String text)
    {
        return (text == null) || (text.trim().length() == 0);
    }

    /**
     * Runs once when the class is loaded, before any execute(), so the property naming
     * FaultExceptionHandler is already set when the JAX-WS code runs.
     */
    static
    {
        System.setProperty("com.documentum.emc.jaxws.fault_handler_factory",
                FaultExceptionHandler.class.getCanonicalName());
    }
}
