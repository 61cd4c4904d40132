/*
 * Builds a WAR from generated DFS service artifacts by configuring and running an Ant War task.
 * execute picks the SDK resources folder and passes it to packageWar. packageWar loads a Module
 * from each *-service-model.xml descriptor and writes web.xml and sun-jaxws.xml beside the
 * descriptors. It then adds filesets for WEB-INF files, per-module UCF files, caller web files,
 * SDK resources, libraries, WSDLs, licenses and README.txt. Duplicates are preserved, so the order
 * in which filesets are added decides which copy of a repeated entry lands in the archive.
 */
package com.emc.documentum.fs.tools.impl.packaging;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.container.WebXmlGenerator;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.SunJaxWsXmlGenerator;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.War;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.ZipFileSet;
import org.apache.tools.ant.types.selectors.DepthSelector;
import org.apache.tools.ant.types.selectors.TypeSelector;

/**
 * WAR packager class, packages services into WAR
 *
 */
public class WarServicePackager extends ServicePackager
{
    public WarServicePackager(Project project, File dfsSdkHome)
    {
        super(project, dfsSdkHome);
    }

    @Override
    public void execute(File generatedArtifactsDir, List<File> libFiles, List<File> webInfFiles,
                 List<File> classpathFiles, List<?> webFiles, File destDir, String deploymentName)
    throws ServiceCreationException {
        //
        // Prepare directories
        //
        File dfsSdkResourcesDir = new File(m_dfsSdkHome, "resources");
        // The SDK's resources folder is tried first and etc is the fallback. When neither exists,
        // the error reports the etc path because that was the last one checked.
        if (!dfsSdkResourcesDir.exists()) {
        	dfsSdkResourcesDir = new File(m_dfsSdkHome, "etc");
        	if (!dfsSdkResourcesDir.exists()) {
	            throw new ServiceCreationException("Resources folder not found: " +
	                    dfsSdkResourcesDir.getAbsolutePath());
        	}
        }

        packageWar(generatedArtifactsDir, destDir, libFiles, webInfFiles, dfsSdkResourcesDir,
                classpathFiles, webFiles, deploymentName);
    }

    /**
     * Package war
     * @param generatedArtifactsDir
     * @param destDir
     * @param libFiles
     * @param imputWebInfFiles
     * @param dfsSdkResourcesDir
     * @param classpathFiles
     * @param webFiles
     * @param deploymentName
     */
    private void packageWar(File generatedArtifactsDir, File destDir,
                            List<File> libFiles, List<File> imputWebInfFiles,
                            File dfsSdkResourcesDir,
                            List<File> classpathFiles, List<?> webFiles,
                            String deploymentName)
    {
        //
        // Prepare war task
        //
        War war = new War();
        war.setProject(m_project);
        war.setTaskName("war");
        // Ignore duplicate entries, use the first one.
        Zip.Duplicate duplicate = new Zip.Duplicate();
        // With "preserve", an entry whose archive path was already added is skipped, so the first
        // fileset added for a given path wins.
        duplicate.setValue("preserve");
        war.setDuplicate(duplicate);

        // Get files from artifacts directory
        List<String> serviceModuleNames = getServiceModuleNames(generatedArtifactsDir);
        //
        // Generate interface pair hosting web.xml and sun-jaxws.xml
        //
        try {
            // The generators write web.xml and sun-jaxws.xml into generatedArtifactsDir, which is
            // why the next lines read both files from there. The caller's WEB-INF list is copied
            // so that adding them leaves it unchanged.
            Collection<Module> modules = getAllModules(serviceModuleNames);
            generateWebXmlAndSunJaxWsXml(generatedArtifactsDir, modules);
            List<File> webInfFiles = new ArrayList<File>(imputWebInfFiles);
            File webXml = new File(generatedArtifactsDir, "web.xml");
            webInfFiles.add(webXml);
            webInfFiles.add(new File(generatedArtifactsDir, "sun-jaxws.xml"));
            war.setWebxml(webXml);

            //
            // Bundle web-inf resources (web.xml is bundled via "war.setWebxml()")
            //
            for (File file : webInfFiles) {
                // web.xml is skipped because setWebxml already places it at WEB-INF/web.xml, and
                // adding it again would make a duplicate entry.
                if (!webXml.equals(file)) {
                    final ZipFileSet webInfFile = new ZipFileSet();
                    // A directory keeps its own name under WEB-INF, so a folder named wsdl lands
                    // at WEB-INF/wsdl. A plain file goes directly into WEB-INF.
                    if (file.isDirectory()) {
                        webInfFile.setPrefix("WEB-INF/" + file.getName());
                        webInfFile.setDir(file);
                    } else {
                        webInfFile.setPrefix("WEB-INF");
                        webInfFile.setFile(file);
                    }
                    war.addZipfileset(webInfFile);
                }
            }
            //
            // UCF
            //
            String contextRoot = "";
            // Each module gets a UCF prefix from its context root, name and optional version. For
            // example, root "services", name "core" and version "1.0" give "services/core/1.0",
            // and a null version gives "services/core". contextRoot is overwritten on each pass
            // and ends up holding the last module's root.
            for (Module module : modules) {
                contextRoot = module.getContextRoot();
                String version = (module.getVersion() == null) ? "" : ("/" + module.getVersion());
                String prefix = module.getContextRoot() + "/" + module.getName() + version;
                ZipFileSet installer = UcfUtil.installer(m_dfsSdkHome);
                installer.setPrefix(prefix);
                war.addFileset(installer);
                // Include ucf config.xmls and config.xml64s in 32- & 64- bit pairs
                ZipFileSet configXml = UcfUtil.configXml(m_dfsSdkHome, "ucf");
                ZipFileSet configXml64 = UcfUtil.configXml64(m_dfsSdkHome, "ucf");
                configXml.setPrefix(prefix);
                war.addFileset(configXml);
                configXml64.setPrefix(prefix);
                war.addFileset(configXml64);
            }
            // The downloadable Java and .NET UCF binaries are added once, not per module, under
            // the last module's context root plus /ucf. With no modules, contextRoot stays empty
            // and the prefix is "/ucf".
            ZipFileSet javaUcf = UcfUtil.downloadableJavaBinaries(m_dfsSdkHome);
            javaUcf.setPrefix(contextRoot + "/ucf");
            war.addFileset(javaUcf);
            ZipFileSet dotNetUcf = UcfUtil.downloadableDotNetBinaries(m_dfsSdkHome);
            dotNetUcf.setPrefix(contextRoot + "/ucf");
            war.addFileset(dotNetUcf);
            // webFiles is untyped, so each element is dispatched by its runtime type. All three
            // branches go through addClasses, which places entries under WEB-INF/classes.
            for (Object file : webFiles)
            {
                // The given instance should be either a ZipFileSet
                // or an ordinary FileSet, otherwise treat it as exact path.
                if (file instanceof ZipFileSet) {
                    war.addClasses((ZipFileSet)file);
                } else if (file instanceof FileSet) {
                    war.addClasses(new ZipFileSetAdapter((FileSet)file));
                } else {
                    // Any other object, such as a String or a File, is turned into a path with
                    // toString and added as a single file.
                    ZipFileSet classpathFile = new ZipFileSet();
                    classpathFile.setFile(new File(file.toString()));
                    war.addClasses(classpathFile);
                }
            }

            //
            // Content of dfs-sdk resources
            //

            ZipFileSet classpath = new ZipFileSet();
            // The include patterns have no directory part, so only files directly in the resources
            // folder match and are copied into WEB-INF/classes.
            classpath.setDir(dfsSdkResourcesDir);
            classpath.createInclude().setName("*-handler-chain.xml");
            classpath.createInclude().setName("log4j2.properties");
            classpath.createInclude().setName("dfs-sso-config.properties");
            classpath.createInclude().setName("ucf.server.config.xml");
            classpath.createInclude().setName("ucf.ca.comp.reg.xml");
            classpath.setPrefix("WEB-INF/classes");
            war.addZipfileset(classpath);

            //
            // WEB-INF/classes
            //
            for (File file : classpathFiles) {
                // These are added after the SDK resources, so under the preserve rule a caller
                // file that shares one of those names is skipped.
                ZipFileSet warClasses = new ZipFileSet();
                warClasses.setPrefix("WEB-INF/classes");
                warClasses.setFile(file);
                war.addZipfileset(warClasses);
            }
            // The DFC property files are considered only when a library named dfc.jar is packaged.
            // A file of the same name in classpathFiles is used in place of the SDK default.
            if (getFile(libFiles, "dfc.jar") != null) {
                ZipFileSet warClasses = new ZipFileSet();
                warClasses.setPrefix("WEB-INF/classes");
                File dfcProperties = getFile(classpathFiles, "dfc.properties");
                if (dfcProperties == null) {
                    warClasses.setFile(new File(dfsSdkResourcesDir, "dfc.properties"));
                }
                File dborProperties = getFile(classpathFiles, "dbor.properties");

                // To avoid BuildException: Entry already added error during ear file build creation,
                // before addding this entry to the EAR file check to see if it already exist.

                if (dborProperties == null)
                {
                    try {
                    warClasses.setFile(new File(dfsSdkResourcesDir, "dbor.properties"));
                    }
                    catch( BuildException be)
                    {
                        System.out.println("Warning: Exception adding dbor.properties file to ear file " + be.toString());
                    }
                }

                // The set is added only when at least one of the two property files was not
                // supplied by the caller.
                if (dfcProperties == null || dborProperties == null) {
                	// To avoid BuildException: Entry already added error during ear file build creation,
                	// before addding this entry to the EAR file check to see if it already exist.
                    try
                    {
                    war.addZipfileset(warClasses);
                    }
                    catch( BuildException be)
                    {
                        System.out.println( "Warning: Exception adding dbor.properties file to ear file " + be.toString());
                    }

                }
            }

            //
            // WEB-INF/lib
            //
            libFiles.addAll(ClasspathUtil.getDfsSdkRuntimeClasspath(m_dfsSdkHome));
            // libFiles is the caller's own list and was just extended with the SDK runtime
            // classpath, so it must be modifiable and keeps those entries afterwards. Each library
            // lands flat in WEB-INF/lib.
            for (File file : libFiles) {
                ZipFileSet libFile = new ZipFileSet();
                libFile.setPrefix("WEB-INF/lib");
                libFile.setFile(file);
                war.addZipfileset(libFile);
            }

            //
            // WEB-INF/wsdl
            //
            for (String name : serviceModuleNames) {
                // Each descriptor's sibling wsdl folder is merged into WEB-INF/wsdl. For example,
                // gen/core/core-service-model.xml contributes the contents of gen/core/wsdl.
                File moduleDir = new File(name).getParentFile();
                ZipFileSet coreServicesWsdl = new ZipFileSet();
                coreServicesWsdl.setPrefix("WEB-INF/wsdl");
                coreServicesWsdl.setDir(new File(moduleDir, "wsdl"));
                war.addZipfileset(coreServicesWsdl);
            }

            //
            // WEB-INF/wsdl/runtime
            //

            // Runtime service WSDL files, only the files at the top levels
            // of the resources wsdl folder.
            ZipFileSet runtimeServicesWsdl = new ZipFileSet();
            // The type selector keeps regular files only. The depth range 0 to 1 admits files
            // directly in the wsdl folder or one directory below it, and deeper files are left
            // out.
            TypeSelector typeSelector = new TypeSelector();
            TypeSelector.FileType fileType = new TypeSelector.FileType();
            fileType.setValue("file");
            typeSelector.setType(fileType);
            DepthSelector depthSelector = new DepthSelector();
            depthSelector.setMin(0);
            depthSelector.setMax(1);
            runtimeServicesWsdl.addType(typeSelector);
            runtimeServicesWsdl.addDepth(depthSelector);
            runtimeServicesWsdl.setDir(new File(dfsSdkResourcesDir, "wsdl"));
            runtimeServicesWsdl.setPrefix("WEB-INF/wsdl");
            war.addZipfileset(runtimeServicesWsdl);

            //
            // WEB-INF/lib/licenses
            //
            List<File> licenseFiles = ClasspathUtil.getLicenseFiles(m_dfsSdkHome);
            for (File file : licenseFiles) {
                ZipFileSet licenseFile = new ZipFileSet();
                licenseFile.setPrefix("WEB-INF/lib/licenses");
                licenseFile.setFile(file);
                war.addZipfileset(licenseFile);
            }

            //
            // README.txt
            //
            ZipFileSet readme = new ZipFileSet();
            // README.txt is taken only from the top of the SDK home and, having no prefix, sits at
            // the archive root.
            readme.setDir(m_dfsSdkHome);
            readme.createInclude().setName("README.txt");
            war.addZipfileset(readme);

            //
            // Execute war task.
            //
            File destFile = new File(destDir, deploymentName);
            // deploymentName is used unchanged as the archive file name, so it must carry any
            // extension such as .war.
            war.setDestFile(destFile);
            war.execute();
            System.out.println("Created: " + destFile.getCanonicalPath());
        } catch (Exception e) {
            // Any exception from generation, task setup, the War task or getCanonicalPath is
            // wrapped with the deployment name as its message argument.
            throw new ServiceCreationException("E_SC_WAR_CREATION_FAILED", e, new Object[] { deploymentName });
        }
    }

    /**
     * Generate web.xml and sun-jaxws.xml
     * @param destDir
     * @param modules
     * @throws ServiceCreationException
     */
    private void generateWebXmlAndSunJaxWsXml(File destDir, Collection<Module> modules) throws ServiceCreationException
    {
        new WebXmlGenerator(destDir.getAbsolutePath()).visitAllModules(modules);
        new SunJaxWsXmlGenerator(destDir.getAbsolutePath()).visitAllModules(modules);
    }

    /**
     * Matches descriptors at any depth below generatedArtifactsDir. Resolving them through an Ant
     * Path yields absolute path strings, and the returned list is fixed-size.
     */
    private List<String> getServiceModuleNames(File generatedArtifactsDir)
    {
        //
        // List of service module descriptors
        //
        FileSet descriptors = new FileSet();
        descriptors.setDir(generatedArtifactsDir);
        descriptors.setIncludes("**/*-service-model.xml");
        Path descriptorsPath = new Path(m_project);
        descriptorsPath.addFileset(descriptors);
        return Arrays.<String>asList(descriptorsPath.list());
    }

    private Collection<Module> getAllModules(List<String> serviceModuleNames)
    {
        Collection<Module> modules = new ArrayList<Module>();
        for (String serviceModel : serviceModuleNames) {
            Module module = JavaBeanTreeFactory.getInstance().getModule(serviceModel);
            modules.add(module);
        }
        return modules;
    }

    /**
     * Compares only the last path segment, case-sensitively. Returns the first match, or null when
     * nothing matches.
     */
    protected File getFile(List<File> files, String fileName)
    {
        for (File file : files) {
            if (file.getName().equals(fileName)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Reads only the first descriptor's module version and prefixes it with a dash, so "7.0"
     * becomes "-7.0". A null or empty list, or a null or blank version such as "  ", gives an
     * empty string.
     */
    protected String getVersionString(List<String> serviceModuleNames)
    {
        String version = null;
        if (serviceModuleNames != null && !serviceModuleNames.isEmpty()) {
            version = 
                JavaBeanTreeFactory.getInstance().getModule(serviceModuleNames.get(0)).getVersion();
        }

        if (isBlankString(version)) {
            return "";
        }

        return "-" + version;
    }

    private boolean isBlankString(String str)
    {
        return (str == null) || (str.trim().length() == 0);
    }

    /**
     * Exists only so that a plain FileSet can be passed to ZipFileSet's FileSet constructor; it
     * adds no behavior.
     */
    private static class ZipFileSetAdapter extends ZipFileSet {
        public ZipFileSetAdapter(FileSet fileset) {
            super(fileset);
        }
    }
}
