package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.services.impl.utils.ClassUtil;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.FaultExceptionHandler;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.impl.DfsWsgen2;
import com.emc.documentum.fs.tools.impl.util.FileListFilter;
import com.emc.documentum.fs.tools.impl.util.WsdlDocumenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generate Web Service run time artifacts for all services
 * defined in the SEI list file
 */
public class WsGenList extends org.apache.tools.ant.Task {
    /**
     * Ant task that loads the SEI list file as a module, runs DfsWsgen2 once per service, then
     * adds documentation to every WSDL those runs produced.
     */
    public boolean isSplit() {
        return m_split;
    }

    public void setSplit(boolean split) {
        this.m_split = split;
    }


    /**
     * get the classpath for compilation
     *
     * @return path
     */
    public org.apache.tools.ant.types.Path getClasspath() {
        return m_compileClasspath;
    }

    /**
     * set the classpath for compilation
     *
     * @param classpath classpath
     */
    public void setClasspath(org.apache.tools.ant.types.Path classpath) {
        // Repeated calls accumulate: the first path is kept and later ones are appended to it.
        if (m_compileClasspath == null) {
            m_compileClasspath = classpath;
        } else {
            m_compileClasspath.append(classpath);
        }
    }

    /**
     * add a nested classpath for compilation
     *
     * @return path
     */
    public org.apache.tools.ant.types.Path createClasspath() {
        // Creates the classpath on first use, bound to this project. Each call adds a new nested
        // path element.
        if (m_compileClasspath == null) {
            m_compileClasspath = new org.apache.tools.ant.types.Path(getProject());
        }
        return m_compileClasspath.createPath();
    }

    /**
     * add a reference to a previously defined classpath for use during
     * compilation.
     *
     * @param r Reference
     */
    public void setClasspathRef(org.apache.tools.ant.types.Reference r) {
        // Goes through createClasspath, so a reference adds to any classpath already set rather
        // than replacing it.
        createClasspath().setRefid(r);
    }

    /**
     * Get the classpath for compilation
     *
     * @return Path
     */
    public org.apache.tools.ant.types.Path getCP() {
        return getClasspath();
    }

    /**
     * Use a classpath for compilation
     *
     * @param cp Path
     */
    public void setCP(org.apache.tools.ant.types.Path cp) {
        setClasspath(cp);
    }

    /**
     * get the destdir attribute
     *
     * @return File
     */
    public File getDestdir() {
        return m_destDir;
    }

    /**
     * set the destdir attribute
     *
     * @param base File
     */
    public void setDestdir(File base) {
        m_destDir = base;
    }

    /**
     * add a nested jvmarg element, to be passed to any JVM.
     *
     * @return core argument
     */
    public org.apache.tools.ant.types.Commandline.Argument createJvmarg() {
        return m_cmd.createVmArgument();
    }

    /**
     * get the extension attribute
     *
     * @return boolean
     */
    public boolean getExtension() {
        return m_extension;
    }

    public void setExtension(boolean extension) {
        this.m_extension = extension;
    }

    /**
     * get the keep attribute
     *
     * @return boolean
     */
    public boolean getKeep() {
        return m_keep;
    }

    public void setKeep(boolean keep) {
        this.m_keep = keep;
    }

    /**
     * get the fork enabled attribute
     *
     * @return boolean
     */
    public boolean getFork() {
        return m_fork;
    }

    /**
     * set the fork enabled
     *
     * @param fork boolean
     */
    public void setFork(boolean fork) {
        this.m_fork = fork;
    }

    /**
     * get the resource destination directory
     *
     * @return File
     */
    public File getResourcedestdir() {
        return m_resourceDestDir;
    }

    /**
     * set the resource destination directory
     *
     * @param resourceDir File
     */
    public void setResourcedestdir(File resourceDir) {
        this.m_resourceDestDir = resourceDir;
    }

    /**
     * get the optimize attribute
     *
     * @return boolean
     */
    public boolean getOptimize() {
        return m_optimize;
    }

    /**
     * set the optimize attribute
     *
     * @param optimize boolean
     */
    public void setOptimize(boolean optimize) {
        this.m_optimize = optimize;
    }

    /**
     * set the sourcedestdir attribute
     * Indicates "keep" should be true
     *
     * @param sourceBase File
     */
    public void setSourcedestdir(File sourceBase) {
        // A source directory also turns keep on so the generated sources are retained; a later
        // setKeep call still overrides it.
        m_keep = true;
        m_sourceDestDir = sourceBase;
    }

    /**
     * get the sourcedestdir attribute
     *
     * @return File
     */
    public File getSourcedestdir() {
        return m_sourceDestDir;
    }

    /**
     * get the verbose attribute
     *
     * @return boolean
     */
    public boolean getVerbose() {
        return m_verbose;
    }

    /**
     * set the verbose flag
     *
     * @param verbose boolean
     */
    public void setVerbose(boolean verbose) {
        this.m_verbose = verbose;
    }

    /**
     * get the debug flag
     *
     * @return boolean
     */
    public boolean getDebug() {
        return m_debug;
    }

    /**
     * set debug flag
     *
     * @param debug boolean
     */
    public void setDebug(boolean debug) {
        this.m_debug = debug;
    }

    /**
     * Get the flag to generate WSDL
     *
     * @return boolean
     */
    public boolean getGenwsdl() {
        return m_genWsdl;
    }

    /**
     * Set whether to generate WSDL or not
     *
     * @param genWsdl boolean
     */
    public void setGenwsdl(boolean genWsdl) {
        this.m_genWsdl = genWsdl;
    }

    /**
     * Get protocol
     *
     * @return protocol string
     */
    public String getProtocol() {
        return m_protocol;
    }

    /**
     * Set protocol string
     *
     * @param protocol protocol string
     */
    public void setProtocol(String protocol) {
        this.m_protocol = protocol;
    }


    /**
     * Name attribute of wsdl service element
     *
     * @return service name
     */
    public String getServicename() {
        return m_serviceName;
    }

    /**
     * Name attribute of wsdl service element
     *
     * @param name service name
     */
    public void setServicename(String name) {
        this.m_serviceName = name;
    }

    /**
     * Name attribute of wsdl port element
     *
     * @return port name
     */
    public String getPortname() {
        return m_portName;
    }

    /**
     * Name attribute of wsdl port element
     *
     * @param name port name
     */
    public void setPortname(String name) {
        this.m_portName = name;
    }

    /**
     * the setup of 'includeAntRuntime' attribute
     *
     * @param include boolean flag
     */
    public void setIncludeantruntime(boolean include) {
        this.m_includeAntRuntime = include;
    }

    /**
     * get the 'includeantruntime' attribute
     *
     * @return boolean
     */
    public boolean getIncludeantruntime() {
        return m_includeAntRuntime;
    }

    /**
     * the setup of 'includeJavaRuntime' attribute
     *
     * @param include boolean flag
     */
    public void setIncludejavaruntime(boolean include) {
        this.m_includeJavaRuntime = include;
    }

    /**
     * get the 'includejavaruntime' attribute
     *
     * @return boolean
     */
    public boolean getIncludejavaruntime() {
        return m_includeJavaRuntime;
    }

    public String getSeiListFile() {
        return m_seilistfile;
    }

    public void setSeiListFile(String _seilistfile) {
        this.m_seilistfile = _seilistfile;
    }


    public void execute() {
        System.out.println("Running WsGenListTask....");
        com.emc.documentum.fs.rt.impl.servicemodel.Module module = JavaBeanTreeFactory.getInstance().getModule(getSeiListFile());
        // Must be reset before the service loop. generateWebService fills it with each distinct
        // WSDL directory, and the documenting pass below reads it.
        richWsdlDirs = new ArrayList<String>();
        // generate the web service artifacts for each service
        Iterator serviceIter = module.getService().iterator();
        while (serviceIter.hasNext()) {
            Service service = (Service)serviceIter.next();
            String seiClassName = null;
            try {
                // Package + endpoint + "WebService": package a.b and endpoint Foo give
                // a.b.FooWebService, the same implementation class named in sun-jaxws.xml.
                seiClassName = service.getEndpoint().getPackage() + "." + service.getEndpoint().getName() + s_wsSuffix;
                // WSDLs go into one subdirectory per package under resourcedestdir. If
                // resourcedestdir is unset, this throws and is wrapped below.
                String wsdlPath = getResourcedestdir().getAbsolutePath() + File.separator + service.getEndpoint().getPackage();
                System.out.println(String.format("Generating WS for %s @ %s....", seiClassName, wsdlPath));
                generateWebService(seiClassName, wsdlPath);
                System.out.println(String.format("Completed generating WS for %s @ %s....", seiClassName, wsdlPath));
            } catch (Throwable e) {
                throw new ServiceCreationException("E_SC_SERVER_SIDE_ARTIFACT_GENERATION_FAILED", e,
                        seiClassName + " (" + ClassUtil.classLocation(seiClassName) + ")");
            }

        }

        // Documenting starts only after every service has been generated, and walks each package
        // directory once.
        WsdlDocumenter wsdlDocumenter = new WsdlDocumenter(module);
        Iterator wsdlDirIter = richWsdlDirs.iterator();
        while (wsdlDirIter.hasNext()) {
            String richWsdlDir = (String)wsdlDirIter.next();
            FileListFilter fileListFilter = new FileListFilter();
            fileListFilter.setProject(getProject());
            // Only files passing the "wsdl" filter are documented; other generated resources are
            // left alone.
            fileListFilter.setFilter("wsdl");
            List<String> filesList = fileListFilter.getFilesList(new File(richWsdlDir));
            Iterator filesIter = filesList.iterator();
            while (filesIter.hasNext()) {
                String fileName = (String)filesIter.next();
                File wsdlFile = new File(richWsdlDir, fileName);
                System.out.println(String.format("Documenting WSDL for %s ....", wsdlFile.getAbsolutePath()));
                wsdlDocumenter.documentWsdl(wsdlFile);
            }
        }
    }

    private void generateWebService(String seiClassName, final String wsdlPath) {
        DfsWsgen2 wsGen = new DfsWsgen2();
        wsGen.setProject(getProject());
        wsGen.setTaskName("wsgenlist");
        wsGen.setCP(getCP());
        wsGen.setDebug(getDebug());
        wsGen.setDestdir(getDestdir());
        wsGen.setExtension(getExtension());
        wsGen.setFork(getFork());
        wsGen.setGenwsdl(getGenwsdl());
        File wsdlDir = new File(wsdlPath);
        // mkdir creates only the package level; missing parent directories are not created here.
        wsdlDir.mkdir();
        // Services in the same package share a directory. The contains check lists it once so its
        // WSDLs are not documented twice.
        if (!richWsdlDirs.contains(wsdlPath)) {
            richWsdlDirs.add(wsdlPath);
        }
        wsGen.setResourcedestdir(wsdlDir);
        wsGen.setIncludeantruntime(getIncludeantruntime());
        wsGen.setIncludejavaruntime(getIncludejavaruntime());
        wsGen.setKeep(getKeep());
        // NoSuchMethodError is a linkage error, so a missing setOptimize surfaces only at run
        // time; this catch keeps it from aborting the service's generation.
        try {
            wsGen.setOptimize(getOptimize());
        } catch (NoSuchMethodError e) {
            // ignore - continue without the optimize setting
        }
        wsGen.setPortname(getPortname());
        wsGen.setProtocol(getProtocol());
        wsGen.setServicename(getServicename());
        wsGen.setSourcedestdir(getSourcedestdir());
        wsGen.setVerbose(getVerbose());
        // A fresh DfsWsgen2 is built per service, so no settings carry over from one service to
        // the next.
        wsGen.setSei(seiClassName);
        wsGen.execute();
    }

    private org.apache.tools.ant.types.CommandlineJava m_cmd = new org.apache.tools.ant.types.CommandlineJava();

    protected org.apache.tools.ant.types.Path m_compileClasspath = null;

    private File m_destDir = null;

    protected boolean m_extension;

    private boolean m_keep = false;

    private boolean m_fork = false;

    private File m_resourceDestDir = null;

    private boolean m_optimize = false;

    private File m_sourceDestDir;

    /**
     * Verbose and debug default to true for this task.
     */
    protected boolean m_verbose = true;

    private boolean m_debug = true;

    private boolean m_genWsdl = false;

    private String m_protocol = "";

    private String m_serviceName = null;

    private String m_portName = null;

    private boolean m_includeAntRuntime = false;

    private boolean m_includeJavaRuntime = false;

    private String m_seilistfile = "";
    
    private boolean m_split=true;

    static {
        // Runs once when the class loads, before any task executes, and sets a JVM-wide system
        // property naming FaultExceptionHandler.
        System.setProperty("com.documentum.emc.jaxws.fault_handler_factory",FaultExceptionHandler.class.getCanonicalName());
    }    
    private static final String s_wsSuffix = "WebService";
    
    /**
     * Held per task instance; execute replaces it on each run.
     */
    private List<String> richWsdlDirs;

}
