/*
 * Ant task that checks its inputs, gathers the files to bundle and passes them to a service
 * packager that writes the deployment archive. Ant calls the setters from the task's attributes
 * and nested elements before execute. Execute validates the generated-artifacts directory and the
 * deployment name, resolves the library, WEB-INF, resource and web inputs into file lists, then
 * picks the packager by the name's extension. Every exception raised inside execute is wrapped in
 * a ServiceCreationException with code E_SC_PACKAGING_FAILED, including the task's own validation
 * errors.
 */
package com.emc.documentum.fs.tools.impl;

import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.packaging.ServicePackager;
import com.emc.documentum.fs.tools.impl.packaging.WarServicePackager;
import com.emc.documentum.fs.tools.impl.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

public class DependencyPackageServiceTask extends Task {

	public void execute() throws BuildException {
		try{
			// The generated-artifacts directory must be set, must exist and must be a directory,
			// and each case has its own error code; when the directory is unset, the text "null"
			// is passed as the argument.
			if (m_generatedArtifactsDir==null)
					throw new ServiceCreationException("E_SC_DIR_DOES_NOT_EXIST", "null");
			if (!new File(m_generatedArtifactsDir).exists())
				throw new ServiceCreationException("E_SC_DIR_DOES_NOT_EXIST", m_generatedArtifactsDir);
			if (!new File(m_generatedArtifactsDir).isDirectory())
				throw new ServiceCreationException("E_SC_EXPECTED_DIRECTORY_GOT_FILE", m_generatedArtifactsDir);

			if(m_deploymentName==null)
				throw new ServiceCreationException("E_SC_DEPLOYMENT_NAME_NULL");
			// A name with no dot, or whose only dot is its first character, gets ".ear" appended:
			// "MyServices" becomes "MyServices.ear", while "MyServices.war" is kept as is.
			if(m_deploymentName.indexOf(".")<1)
				m_deploymentName = m_deploymentName.concat(".ear");

	        System.out.println("m_deploymentName = "+m_deploymentName);
			System.out.println("m_destinationDir = "+m_destinationDir);

            // The SDK home comes from the optional dfs.sdk.home project property and is passed to
            // the packager as null when that property is unset.
            String dfsSdkHomeProperty = getProject().getProperty("dfs.sdk.home");
            File dfsSdkHome = dfsSdkHomeProperty == null? null: new File(dfsSdkHomeProperty);

		    ServicePackager packageService=null;
			// Only a name ending in ".war" selects the WAR packager; ".ear" and any other
			// extension use the base ServicePackager.
			if(m_deploymentName.endsWith(".war")){
			    packageService=new WarServicePackager(getProject(), dfsSdkHome);
			}else{
			    packageService=new ServicePackager(getProject(), dfsSdkHome);
			}

			List<File> libraryFiles = new ArrayList<File>();
			// Library entries may hold wildcards and are expanded by FileUtil, so one entry can
			// yield many files or none; WEB-INF and resource entries below are taken as literal
			// paths. A Path that was never set leaves its list empty rather than null.
			if(m_libraries!=null){
				for (String libraryKey : m_libraries.list())
					libraryFiles.addAll(FileUtil.listFileWithWildchar(libraryKey));
			}
			List<File> webInfFiles = new ArrayList<File>();
			if(m_webInf!=null){
				for (String libraryKey : m_webInf.list())
					webInfFiles.add(new File(libraryKey));
			}
			List<File> classpathFiles = new ArrayList<File>();
			if(m_resources!=null){
				for (String libraryKey : m_resources.list())
					classpathFiles.add(new File(libraryKey));
			}
			// Defaults the web inputs to an empty list so that the packager always receives a
			// list.
			if(m_web==null)
			    m_web = new ArrayList<File>(0);

			File generatedArtifactsDir = new File(m_generatedArtifactsDir);
			// The argument order matters: libraries, WEB-INF files, classpath resources, web
			// inputs, then the destination directory and the archive name.
			packageService.execute(generatedArtifactsDir,libraryFiles,webInfFiles,classpathFiles,m_web, new File(m_destinationDir),m_deploymentName);

		}catch (Exception e) {
			throw new ServiceCreationException("E_SC_PACKAGING_FAILED", e);
		}
	}
	public void setDeploymentName(String deploymentName) {
		this.m_deploymentName = deploymentName;
	}
	public void setDestinationDir(String destinationDir) {
		this.m_destinationDir = destinationDir;
	}
	public void setGeneratedArtifactsDir(String generatedArtifactsDir) {
		this.m_generatedArtifactsDir =  generatedArtifactsDir;
	}
	public void setLibraries(Path m_libraries) {
		this.m_libraries = m_libraries;
	}
	public void setResources(Path m_resources) {
		this.m_resources = m_resources;
	}
	public void setWebInf(Path m_webinf) {
		this.m_webInf = m_webinf;
	}
    public void setWeb(List<FileSet> m_web) {
        this.m_web = m_web;
    }

	private String m_generatedArtifactsDir;
    private String m_deploymentName;
    private String m_destinationDir;
    private Path m_libraries;
    private Path m_resources;
    private Path m_webInf;
    /**
     * Declared as a wildcard list because it holds either the FileSets passed to setWeb or the
     * empty File list set in execute.
     */
    private List<?> m_web;
}
