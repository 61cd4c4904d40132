/*
 * Brings an existing EAR up to the SDK at dfsSdkHome by unpacking it, updating its libraries and
 * descriptors, and archiving it again. repackage first overwrites DFS jars in lib with SDK copies
 * and hands other libraries to packagers from RepackagerFactory, then copies SDK configuration
 * files in. Service-model descriptors inside the updated jars drive generation of web.xml,
 * sun-jaxws.xml, weblogic.xml and wsgen output in temporary folders. Each WAR is then unpacked,
 * updated the same way, given matching regenerated WSDLs and descriptors, and archived back into
 * the exploded EAR before the EAR itself is archived. Temporary directories are removed in finally
 * blocks.
 */
package com.emc.documentum.fs.tools.impl.packaging.repackage;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.container.ManifestGenerator;
import com.emc.documentum.fs.tools.impl.artifact.container.WebXmlGenerator;
import com.emc.documentum.fs.tools.impl.artifact.container.WeblogicXmlGenerator;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.SunJaxWsXmlGenerator;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.Wsgen;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;
import com.emc.documentum.fs.tools.impl.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Ear;
import org.apache.tools.ant.taskdefs.War;
import org.apache.tools.ant.types.ZipFileSet;

/**
 * EAR repackager class, repackages services into EAR
 *
 */
class EarRepackager implements IServicePackager {
    /**
     * The EAR being repackaged. Its parent directory receives the rebuilt EAR.
     */
    private final File originalEarFile;
    private final RepackagerFactory packagerFactory;
    private final File dfsSdkHome;
    private final Wsgen wsgen;
    
    public EarRepackager( File sdkHome, File client ) {
        this.originalEarFile = client;
        // The factory supplies a packager per library for any jar that is not replaced by an SDK
        // copy.
        this.packagerFactory = new RepackagerFactory(sdkHome);
        this.wsgen = new Wsgen(sdkHome, false, false);
        this.dfsSdkHome = sdkHome;
    }

    //
    // IServicePackager
    //

    @Override
    public void repackage() throws ServiceCreationException {
        // Declared outside the try so that the finally block can remove whatever was extracted or
        // generated before a failure.
        File explodedEar = null;
        Collection<File> sharedResourceFolders = null;
        Collection<File> explodedWars = null;
        try {
            // Unpack
            explodedEar = FileUtil.extract(this.originalEarFile);

            // Process JARs
            this.repackageLibraries(new File(explodedEar, "lib"));

            // Copy over resources
            this.copyOverEarResources(explodedEar);
            // Runs after lib has been repackaged, so these shared resources come from the updated
            // jars. The same folders are offered to every WAR and removed only at the end of
            // repackage.
            sharedResourceFolders = this.generateWarResourcesFor(new File(explodedEar, "lib"));

            // Process WARs
            explodedWars = this.unpackWarFiles(explodedEar);
            // Each WAR is archived into the exploded EAR, and any existing file of the same name
            // is deleted first, so the rebuilt WAR is part of the EAR archived below.
            for (File explodedWar : explodedWars) {
                // Process JARs
                this.repackageLibraries(new File(explodedWar, "WEB-INF/lib"));

                // Copy over resources
                this.copyOverWarResources(explodedWar, sharedResourceFolders);
                
                // Archive
                this.war(explodedWar, explodedEar);
            }
            
            // Archive
            this.ear(explodedEar, this.originalEarFile.getParentFile());
        } catch (IOException e) {
            // Only IOException is wrapped here. ServiceCreationException and runtime exceptions
            // from the steps propagate unchanged.
            throw new ServiceCreationException(e);
        } finally {
            FileUtil.cleanup(explodedEar);
            FileUtil.cleanup(explodedWars);
            FileUtil.cleanup(sharedResourceFolders);
        }
    }

    //
    // Methods
    //
    private void repackageLibraries(File directory) throws IOException, ServiceCreationException {
        // A missing directory is not an error, so an archive without a lib folder is left as it
        // is.
        if ((directory == null) || (directory.exists() == false)) {
            return;
        }

        // Process each library
        Collection<File> libs = FileUtils.listFiles(directory, FileFilterUtils.trueFileFilter(), FileFilterUtils.directoryFileFilter());
        // The directory filter makes the listing recursive, so libraries in subfolders are
        // processed too.
        for (File lib : libs) {
            // If it is one of DFS JARs just replace it with the same one from DFS SDK.
            File updatedLib = ClasspathUtil.getDfsLibrary(this.dfsSdkHome, lib);
            if (updatedLib != null) {
                FileUtils.copyFile(updatedLib, lib);
                continue;
            }

            // Find packager and repackage the library.
            IServicePackager packager;
            try {
                // The factory throws for files it has no packager for. Those files are reported
                // and left unchanged, while failures inside repackage itself still end the run.
                packager = this.packagerFactory.getPackager(lib);
            } catch(ServiceCreationException e) {
                System.out.println("Skipping '" + lib + "': " + e.getMessage());
                continue;
            }
            packager.repackage();
        }
    }
    
    /**
     * Copies a fixed set of SDK files from etc into APP-INF/classes, and weblogic-application.xml
     * into META-INF. commons-io creates the target folders when needed, and a missing source file
     * ends the run with an IOException.
     */
    private void copyOverEarResources(File destinationDir) throws IOException {
        File classpath = new File(destinationDir, "APP-INF/classes");

        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/anonymous-service-handler-chain.xml"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/authorized-service-handler-chain.xml"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/dfc.properties"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/dbor.properties"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/log4j2.properties"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/dfs-sso-config.properties"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/ucf.server.config.xml"), classpath);
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/ucf.ca.comp.reg.xml"), classpath);
        
        File metaInf = new File(destinationDir, "META-INF");
        FileUtils.copyFileToDirectory(new File(this.dfsSdkHome, "etc/weblogic-application.xml"), metaInf);
    }

    /**
     * Extracts every .jar at any depth that getDfsThirdPartyLibrary does not recognise and passes
     * the results to generateResources. The extracted copies are removed in finally even on
     * success, once generation has used them as the wsgen classpath; only the separate resource
     * folders are returned. An absent directory yields an empty list.
     */
    private Collection<File> generateWarResourcesFor(File directory) throws IOException, ServiceCreationException {
        if ((directory == null) || (directory.exists() == false)) {
            return Collections.<File>emptyList();
        }

        Collection<File> libs = FileUtils.listFiles(directory, new SuffixFileFilter(".jar"), FileFilterUtils.directoryFileFilter());
        Collection<File> unpackedJars = new ArrayList<File>();
        try {
        	// Unpack JARs
        	for (File lib : libs) {
        		if (ClasspathUtil.getDfsThirdPartyLibrary(this.dfsSdkHome, lib) == null) {
        	                unpackedJars.add(FileUtil.extract(lib));
        		}
        	}
            return this.generateResources(unpackedJars);
        } finally {
            FileUtil.cleanup(unpackedJars);
        }
    }

    /**
     * Each unpacked jar gets one temporary resource folder named after it. Every .xml file in the
     * jar is tried as a service model, and any Throwable while parsing marks it as not a
     * descriptor. For each model, the three generators write into the folder and wsgen runs with
     * the descriptor, using all unpacked jars as its classpath.
     */
    private Collection<File> generateResources(Collection<File> unpackedJars) throws IOException, ServiceCreationException {
    	Collection<File> result = new ArrayList<File>();
        for (File unpackedJar : unpackedJars) {
            // Find all XML files.
            Collection<File> serviceModels = FileUtils.listFiles(unpackedJar,
                    new SuffixFileFilter(".xml"), FileFilterUtils.directoryFileFilter());
            File resourceDir = FileUtil.createTmpDir(unpackedJar.getName());

            for (File serviceModelXml : serviceModels) {
                // Construct DFS module model
                Module module;
                try {
                    module = JavaBeanTreeFactory.getInstance().getModule(serviceModelXml.getAbsolutePath());
                } catch(Throwable t) {
                    // This XML is not DFS service model descriptor.
                    System.out.println("Skipping '" + serviceModelXml + "', not a DFS service model descriptor");
                    continue;
                }

                try {
                    //
                    // Generate web.xml, sun-jaxws.xml, weblogic.xml and call wsgen
                    //
                    module.accept(new SunJaxWsXmlGenerator(resourceDir.getAbsolutePath()));
                    module.accept(new WebXmlGenerator(resourceDir.getAbsolutePath()));
                    module.accept(new WeblogicXmlGenerator(resourceDir.getAbsolutePath()));
                    
                    // Generate web service artifacts for the service.
                    // Ignore its dependencies since those are common library and all available in classpath.
                    wsgen.execute(serviceModelXml, resourceDir, null, unpackedJars);
                } catch (RuntimeException e) {
                    // On a runtime failure, this folder and those already collected are removed
                    // before rethrowing, because the caller never receives them.
                    FileUtil.cleanup(resourceDir);
                    FileUtil.cleanup(result);
                    throw e;
                }
            }

            // Add folder to the result.
            if( resourceDir.listFiles().length == 0 ) {
            	// A jar without descriptors leaves its folder empty, and the folder is deleted
            	// rather than returned, so each returned folder holds generated output.
            	FileUtils.deleteDirectory(resourceDir);
            } else {
            	result.add(resourceDir);
            }
        }
        return result;
    }
    
    /**
     * Matches by file name only. For example, an original file named Sample.wsdl matches the first
     * folder whose wsgen/wsdl tree holds any file with that name. Each folder passed in must
     * contain wsgen/wsdl, since FileUtils.listFiles rejects a directory that does not exist.
     */
    private File getMatchingResourceFolder(Collection<File> files, File fileToMatch) {
        for(File file: files) {
        	Collection<File> wsdlFolders = FileUtils.listFiles(new File(file, "wsgen/wsdl"), FileFilterUtils.trueFileFilter(), FileFilterUtils.directoryFileFilter());
        	for(File wsdlFolder: wsdlFolders) {
        		if( wsdlFolder.getName().equals(fileToMatch.getName()) ) {
        			return file;
        		}
        	}
        }
        
        return null;
    }
    
    /**
     * WAR-local resource folders are listed before the shared ones, so a match generated from the
     * WAR's own libraries is preferred. The existing WSDL tree is scanned file by file, and the
     * loop stops after the first match, so at most one folder is applied. Only the WAR-local
     * folders are cleaned here; the shared ones belong to repackage.
     */
    private void copyOverWarResources(File warFile, Collection<File> sharedResourceFolders) throws IOException, ServiceCreationException {
        Collection<File> warResourceFolders = null;
        Collection<File> updatedResources = new ArrayList<File>();
        try {
        	    // Generate resources for processed WAR libraries
        	    warResourceFolders = this.generateWarResourcesFor(new File(warFile, "WEB-INF/lib"));
        	    updatedResources.addAll(warResourceFolders);
        	    
        	    // Add shared resources
        	    updatedResources.addAll(sharedResourceFolders);
        	    
        	    File webInfDir = new File(warFile, "WEB-INF");
        	    

        	    // Replace WSDL folders
                File wsdlsDir = new File(webInfDir, "wsdl");
                Collection<File> originalResources;
                if( wsdlsDir.exists() ) {
                    originalResources = FileUtils.listFiles(wsdlsDir, FileFilterUtils.trueFileFilter(), FileFilterUtils.directoryFileFilter());
                } else {
                	originalResources = Collections.emptyList();
                }

                for( File originalResource: originalResources ) {
                    File updatedResourcesFolder = this.getMatchingResourceFolder(updatedResources, originalResource);
                    
                    if( updatedResourcesFolder == null ) {
                    	continue;
                    }
                    
                    // Found matching resources, replace old WSDLs, web.xml, weblogic.xml and sun-jaxws.xml
                    originalResource.delete();

                    // Only the matched original file was deleted. The generated WSDLs are merged
                    // into WEB-INF/wsdl, overwriting files of the same name, and the three
                    // descriptors replace the WAR's own.
                    FileUtils.copyDirectory(new File(updatedResourcesFolder, "wsgen/wsdl"), wsdlsDir);
                    FileUtils.copyFileToDirectory(new File(updatedResourcesFolder, "sun-jaxws.xml"), webInfDir);
                    FileUtils.copyFileToDirectory(new File(updatedResourcesFolder, "web.xml"), webInfDir);
                    FileUtils.copyFileToDirectory(new File(updatedResourcesFolder, "weblogic.xml"), webInfDir);
                    
                    break;
                }
                
                // Copy over runtime XMLs
                File runtimeServiceWsdls = new File(this.dfsSdkHome, "etc/wsdl");
                // Runs whether or not a match was found. Only the top level of etc/wsdl is
                // scanned, and only names ending in .xsd or .wsdl are copied.
                for( File runtimeServiceWsdl: runtimeServiceWsdls.listFiles() ) {
                    if( runtimeServiceWsdl.getName().endsWith(".xsd") || runtimeServiceWsdl.getName().endsWith(".wsdl") ) {
                    	FileUtils.copyFileToDirectory(runtimeServiceWsdl, wsdlsDir);
                    }
                }
        } finally {
            FileUtil.cleanup(warResourceFolders);
        }
    }

	/**
	 * This accessor and the two below return null, since this repackager records no version or
	 * validated file.
	 */
	@Override
	public String getOriginalVersion() {
	    return null;
	}

	@Override
	public String getTargetVersion() {
	    return null;
	}

	@Override
	public File getOriginalFile() {
	    return null;
	}
	
    /**
     * Every .war at any depth is extracted. If one extraction fails, those already extracted are
     * removed before the IOException is rethrown.
     */
    private Collection<File> unpackWarFiles(File directory) throws IOException {
        Collection<File> packedWarFiles = FileUtils.listFiles(directory, new SuffixFileFilter(".war"), FileFilterUtils.directoryFileFilter());
        Collection<File> result = new ArrayList<File>();
        for (File packedWarFile : packedWarFiles) {
            try {
                result.add(FileUtil.extract(packedWarFile));
            } catch (IOException e) {
                FileUtil.cleanup(result);
                throw e;
            }
        }
        return result;
    }

    /**
     * The output is named after the exploded directory, and a stale file there is deleted first. A
     * fresh Ant Project is created per call. application.xml and MANIFEST.MF are set explicitly,
     * and the two JBoss descriptors are added as extra filesets.
     */
    private void ear(File explodedEar, File targetDir) {
        File result = new File(targetDir, explodedEar.getName());
        if (result.exists()) {
            result.delete();
        }
        
        Project project = new Project();
        Ear ear = new Ear();
        ear.setProject(project);
        ear.setTaskName("ear");
        ear.setDestFile(result);
        ear.setBasedir(explodedEar);
        ear.setAppxml(new File(explodedEar, "META-INF/application.xml"));
        ear.setManifest(new File(explodedEar, "META-INF/MANIFEST.MF"));
        ZipFileSet zipFileSet = new ZipFileSet();
        zipFileSet.setFile(new File(explodedEar, "META-INF/jboss-app.xml"));
        ear.addZipfileset(zipFileSet);
        ZipFileSet zipFileSetJbossDeploymentStructure = new ZipFileSet();
        zipFileSetJbossDeploymentStructure.setFile(new File(explodedEar, "META-INF/jboss-deployment-structure.xml"));
        ear.addZipfileset(zipFileSetJbossDeploymentStructure);
        ear.execute();
    }

    /**
     * Follows the same pattern as ear, with the exploded WAR as base directory and WEB-INF/web.xml
     * as its descriptor. targetDir is the exploded EAR, whose lib folder feeds the generated
     * manifest.
     */
    private void war(File explodedWar, File targetDir) {
        File result = new File(targetDir, explodedWar.getName());
        if (result.exists()) {
            result.delete();
        }
        
        Project project = new Project();
        War war = new War();
        war.setProject(project);
        war.setTaskName("war");
        war.setDestFile(result);
        war.setBasedir(explodedWar);
        war.setWebxml(new File(explodedWar, "WEB-INF/web.xml"));
        war.setManifest(this.getManifest(targetDir));
        war.execute();
    }
    
    private File getManifest(File targetDir) {
    	// Every file under targetDir/lib at any depth is collected into a set and passed with
    	// "APP-INF" to ManifestGenerator, whose result becomes the WAR's manifest.
    	Set<File> libs = new HashSet<File>(FileUtils.listFiles(new File(targetDir, "lib"), FileFilterUtils.trueFileFilter(), FileFilterUtils.directoryFileFilter()));
    	return ManifestGenerator.generateManifest(libs, "APP-INF");
    }
}
