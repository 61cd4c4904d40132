package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.AnnotationVerifier;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.impl.DfsWsImport2;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.apache.tools.ant.BuildException;

/**
 * Generates client-side artifacts for all services
 * listed in the model file
 */

public class WsImportList extends org.apache.tools.ant.Task {
    /**
     * Ant task that runs DfsWsImport2 for every service in the model file, reading each local WSDL
     * and then post-processing the generated sources.
     */
    private String    m_wsdlLocation;

    private boolean   m_extension;

    private boolean   m_keep;

    private boolean   m_split;

    private File      m_sourcedestdir;

    private File      m_destdir;

    protected boolean m_verbose;

    private boolean   m_debug;

    private String    m_wsdlUrl;

    private String    m_modelFile;

    private File      m_modelSrc;



	public File getModelSrc() {
		return m_modelSrc;
	}

	public void setModelSrc(File modelSrc) {
		this.m_modelSrc = modelSrc;
	}

	public String getModelFile() {
		return m_modelFile;
	}

	public void setModelFile(String modelFile) {
		this.m_modelFile = modelFile;
	}

	/**
     * get the wsdlLocation attribute
     * 
     * @return String
     */
    public String getWsdlLocation() {
        return m_wsdlLocation;
    }

    /**
     * set wsdlLocation attribute, base directory which contains all wsdl files
     * 
     * @param wsdlLocation String the wsdlLocation
     */
    public void setWsdlLocation(String wsdlLocation) {
        this.m_wsdlLocation = wsdlLocation;
    }

    /**
     * get the destdir attribute
     * 
     * @return File
     */
    public File getDestdir() {
        return m_destdir;
    }

    /**
     * set the destdir attribute, generated classes will be put into this dir
     * 
     * @param destdir File
     */
    public void setDestdir(File destdir) {
        // Fails the build as soon as the attribute is set if the directory does not exist; the
        // directory is not created here.
        if (destdir.exists())
            m_destdir = destdir;
        else
            throw new BuildException(destdir + " does not exist");
    }

    /**
     * get the split attribute
     * 
     * @return boolean
     */
    public boolean isSplit() {
        return m_split;
    }

    /**
     * set the split attribute
     * 
     * @param split boolean
     */
    public void setSplit(boolean split) {
        this.m_split = split;
    }

    /**
     * get the extension attribute
     * 
     * @return boolean
     */
    public boolean getExtension() {
        return m_extension;
    }

    /**
     * set the extension attribute, if "true" then support jaxws2 extensions
     * 
     * @param extension boolean, default "false"
     */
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

    /**
     * set the keep attribute, if "true" then keep the generated java files
     * 
     * @param keep boolean, default "false"
     */
    public void setKeep(boolean keep) {
        this.m_keep = keep;
    }

    /**
     * set the sourcedestdir attribute, indicates keep should be true
     * 
     * @param sourceBase File
     */
    public void setSourcedestdir(File sourceBase) {
        m_keep = true;
        m_sourcedestdir = sourceBase;
    }

    /**
     * get the sourcedestdir attribute
     * 
     * @return File
     */
    public File getSourcedestdir() {
        return m_sourcedestdir;
    }

    /**
     * get the verbose attribute
     * 
     * @return boolean
     */
    public boolean getVerbose() {
        boolean retval;
        // the project's "verbose" property overrides the attribute when true
        retval = Boolean.parseBoolean(getProject().getProperty("verbose"));
        // The attribute counts only when the property is absent or not "true" (ignoring case);
        // parseBoolean(null) is false. So a project property of "TRUE" wins even when the
        // attribute is false.
        if (!retval)
            retval = m_verbose;
        return retval;
    }

    /**
     * set the verbose flag, if "true" then output more info while processing
     * 
     * @param verbose boolean, default "false"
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
     * @param debug boolean, default "true"
     */
    public void setDebug(boolean debug) {
        this.m_debug = debug;
    }

    /**
     * get the wsdlUrl attribute, the url of a webservice's wsdl. f.x. http://localhost:7001/services/core/Search?wsdl
     * 
     * @return String
     */
    public String getWsdlUrl() {
        return m_wsdlUrl;
    }

    /**
     * set the wsdlUrl attribute, the url of a webservice's wsdl. f.x.
     * http://localhost:7001/services/core/Search?wsdl
     * 
     * @param url String
     */
    public void setWsdlUrl(String url) {
        this.m_wsdlUrl = url;
    }

	/**
	 * Get the WSDL file whose name matches the endpoint name, case-insensitively
	 * @param dir, dir location for a given package 
	 * @param endpointName, endpoint name 
	 * @return a WSDL File object, or null if none matches
	 */
	public File getWsdlFile(String dir, String endpointName)
	{
		// Case-insensitive match: endpoint "SearchService" finds "searchservice.wsdl" or
		// "SearchService.WSDL". The first match in list order wins.
		endpointName = endpointName.toLowerCase()+".wsdl";
		File fdir = new File(dir);
		System.out.println("fdir.getAbsolutePath() = "+fdir.getAbsolutePath());
		
		String[] files = fdir.list();
		// File.list returns null when dir is missing or not a directory; that is treated the same
		// as no match.
		if (files == null)
			return null;
		for (String file : files)
		{
			if (file.toLowerCase().equals(endpointName))
				return new File(dir+File.separator+file);
		}
		return null;
	}
    
    public void execute() {
    	// Runs before the model is loaded and before any service is processed.
    	AnnotationVerifier.validAnnotation(getModelFile());
    	
        com.emc.documentum.fs.rt.impl.servicemodel.Module module = JavaBeanTreeFactory.getInstance().getModule(getModelFile());
        for (Service service : module.getService()) {
            try {
	        	String wsdlLocation = getWsdlLocation()+File.separator+service.getEndpoint().getPackage()+File.separator+service.getEndpoint().getName()+".wsdl";// location of the wsdl file
	            String wsdlUrl = "http://localhost:7001/"+module.getContextRoot()+"/"+module.getName()+"/"+service.getEndpoint().getName()+"?wsdl"; // url of a service
                generateWsImportArtifacts(service, module, wsdlUrl);
            } catch (Throwable e) {
                // The first failing service stops the task, and the error names its
                // package-qualified endpoint.
                throw new ServiceCreationException("E_SC_CLIENT_SIDE_ARTIFACT_GENERATION_FAILED", e, service.getEndpoint().getPackage() + "."
                        + service.getEndpoint().getName());
            }
        }
    }

    private void generateWsImportArtifacts(Service service, com.emc.documentum.fs.rt.impl.servicemodel.Module module, String wsdlUrl) {
    	// Ends with a separator, so the error message below can append the endpoint name to form
    	// the expected path.
    	String wsdldir = getWsdlLocation()+File.separator+service.getEndpoint().getPackage()+File.separator;//diff dir for each wsdl
        // Reads the field directly, so unlike getVerbose, the project "verbose" property does not
        // turn this output on.
        if(m_verbose) System.out.println("wsdldir = "+wsdldir);
        File wsdlFile = getWsdlFile(wsdldir, service.getEndpoint().getName());
        if (wsdlFile == null)	throw new BuildException("WSDL File is not found:"+wsdldir+service.getEndpoint().getName()+".wsdl");
        String wsdlLocation = wsdlFile.getAbsolutePath();
		if (m_verbose)
		{	
			System.out.println("wsdlLocation = "+wsdlLocation);
			System.out.println("wsdlFile = "+wsdlFile);
		}
		
		DfsWsImport2 wsImport = new DfsWsImport2();
        wsImport.setProject(getProject());
        wsImport.setTaskName("wsimport");

        wsImport.setDebug(getDebug());
        wsImport.setExtension(getExtension());
        wsImport.setKeep(getKeep());
        wsImport.setDestdir(getDestdir());
        wsImport.setSourcedestdir(getSourcedestdir());
        wsImport.setVerbose(getVerbose());
        // The URL is what the generated code records as its WSDL location; the WSDL actually
        // parsed is the local file set next.
        wsImport.setWsdllocation(wsdlUrl);
        wsImport.setWsdl(wsdlLocation);
        wsImport.execute();
        
        // Called once per service, always with the same source directory.
        new SerializableExceptionPostProcessor().process(getSourcedestdir());
    }
 
    public WsImportList()
    {

        // Defaults: keep and verbose are off, debug and split are on; extension stays false by
        // Java default.
        m_keep = false;
        m_verbose = false;
        m_debug = true;
        m_split = true;

    }
    
    Set<Class> m_paramsClasses = new HashSet<Class>();
    Set<String> m_classIgnoreList = new HashSet<String>();
}
