/*
 * Builds a deployable EAR from generated service artifacts and the DFS SDK by driving Ant War and
 * Ear tasks from Java. execute finds the SDK resources directory and packages one WAR per
 * directory holding a *-service-model.xml. It then writes application.xml and two JBoss
 * descriptors into the artifacts directory, assembles the EAR in destDir and deletes the
 * intermediate service WARs. The lazily created UCF location string is shared state: it ties the
 * codebase filtered into each WAR's installer configs to the ucf.war context root in
 * application.xml, so both must come from the same packager instance.
 */
package com.emc.documentum.fs.tools.impl.packaging;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.container.ManifestGenerator;
import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;
import com.emc.documentum.fs.tools.impl.util.ResourceWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Ear;
import org.apache.tools.ant.taskdefs.War;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.ZipFileSet;
import org.apache.tools.ant.types.selectors.DepthSelector;
import org.apache.tools.ant.types.selectors.TypeSelector;

/**
 * This class is responsible for packaging the files into a deployable ear file.
 *
 */
public class ServicePackager
{

    /**
     * Root of the DFS SDK; the resources directory, runtime classpath, UCF client files, license
     * files and README.txt are all resolved relative to it.
     */
    protected final File m_dfsSdkHome;
    /**
     * Ant project that every War and Ear task here is attached to; the paths built here also use
     * it to list matching files.
     */
    protected final Project m_project;

    /** lazily generated name of the context path for the java UCF binaries */
    private String m_ucfBinariesLocation;

    public ServicePackager(Project project, File dfsSdkHome)
    {
        m_dfsSdkHome = dfsSdkHome;
        m_project = project;
    }

    /**
     * Packages all the files into a deployable ear. It copies all the client jar files, service related jar files,configuration souce
     * files, WSDL files and generated files to their proper location within ear file and writes the ear file to the destination
     * directory.
     *
     * @throws ServiceCreationException
     */
    public void execute(File generatedArtifactsDir, List<File> libFiles, List<File> webInfFiles, List<File> classpathFiles,
            List<?> webFiles, File destDir, String deploymentName) throws ServiceCreationException
    {
        // Prep any files that need to be packaged up; themselves are also aggregates of various components

        // These are actually part of the SDK and not generated artifacts.
        File dfsSdkResourcesDir = new File(m_dfsSdkHome, "resources");

        // The SDK may keep its resources under either resources or etc; resources is tried first,
        // and if neither exists the error reports the etc path.
        if (!dfsSdkResourcesDir.exists())
        {

            dfsSdkResourcesDir = new File(m_dfsSdkHome, "etc");
            if (!dfsSdkResourcesDir.exists())
            {
                throw new ServiceCreationException("Resources folder not found: " + dfsSdkResourcesDir.getAbsolutePath());
            }
        }
        // File names only, not paths, of the service WARs written into destDir; packageEar uses
        // them as include patterns and the cleanup loop uses them to delete the WARs.
        List<String> warFileNames = new ArrayList<String>();
        FileSet descriptors = new FileSet();
        descriptors.setDir(generatedArtifactsDir);
        // The ** pattern searches the whole artifacts tree, so each module can sit in its own
        // subdirectory, e.g. gen/core/core-service-model.xml makes gen/core one WAR.
        descriptors.setIncludes("**/*-service-model.xml");
        Path descriptorsPath = new Path(m_project);
        descriptorsPath.addFileset(descriptors);
        for (String name : descriptorsPath.list())
        {
            // The descriptor's parent directory is handed to packageWar as that module's own
            // artifact directory.
            File moduleDir = new File(name).getParentFile();
            String warName = packageWar(moduleDir, destDir, libFiles, webInfFiles, dfsSdkResourcesDir, classpathFiles, webFiles);
            warFileNames.add(warName);
        }
        // application.xml is written after the loop, so it reuses the UCF location string that
        // packageWar already filtered into the installer configs.
        File applicationXML = generateApplicationXML(generatedArtifactsDir, Arrays.asList(descriptorsPath.list()));
        File jbossAppXML = generateJbossAppXML(generatedArtifactsDir, deploymentName);
        File jbossDeploymentStructureXML = generateJbossDeploymentStructureXML(generatedArtifactsDir);
        // The EAR must be built before the cleanup below, because packageEar reads the service
        // WARs from destDir.
        packageEar(destDir, deploymentName, applicationXML, jbossAppXML, jbossDeploymentStructureXML, libFiles,
                dfsSdkResourcesDir, warFileNames, classpathFiles, getVersionString(Arrays.asList(descriptorsPath.list())));

        // cleanup the intermediate war files packaged into the EAR
        for (String war : warFileNames)
        {
            try
            {
                // Deletion is best effort: a failed delete or an exception leaves the WAR in
                // place, and execute still returns normally.
                File tmpWarFile = new File(destDir + File.separator + war);
                if (tmpWarFile.delete())
                {
                    System.out.println("Deleted: " + tmpWarFile.getCanonicalPath());
                }
            }
            catch (Exception e)
            {
                // no need to log - the war had to be destroyed anyway
            }
        }
    }

    /**
     * Writes jboss-app.xml into the artifacts directory with a loader repository named after
     * deploymentName and java2ParentDelegation off, e.g. app.ear gives
     * com.emc.documentum.fs:loader=app.ear; packageEar copies it into META-INF.
     */
    private File generateJbossAppXML(File generatedArtifactsDir, String deploymentName)
    {
        StringBuilder jbossAppXmlContent = new StringBuilder();
        jbossAppXmlContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<jboss-app>"
                + "\n    <loader-repository>\n        com.emc.documentum.fs:loader="
                + deploymentName
                + "\n        <loader-repository-config>\n            java2ParentDelegation=false\n        </loader-repository-config>"
                + "\n    </loader-repository>\n</jboss-app>");
        ResourceWriter writer = new ResourceWriter(generatedArtifactsDir.getAbsolutePath(), "jboss-app.xml", "",
                jbossAppXmlContent.toString());
        writer.saveToFile();
        return new File(generatedArtifactsDir, "jboss-app.xml");
    }

    /**
     * Writes a fixed jboss-deployment-structure.xml beside the other generated descriptors, and
     * packageEar copies it into the EAR's META-INF.
     */
    private File generateJbossDeploymentStructureXML(File generatedArtifactsDir)
    {
        StringBuilder jbossDeploymentStructureXML = new StringBuilder();
        jbossDeploymentStructureXML.append("<?xml version=\"1.0\"?>"
                + "\n<jboss-deployment-structure"
                + "\n\txmlns=\"urn:jboss:deployment-structure:1.2\""
                + "\n\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "\n\t<deployment>"
                + "\n\t\t<exclusions>"
                + // excluding the server's log4j api module
                "\n\t\t\t<module name=\"org.apache.logging.log4j.api\"/>"
                + "\n\t\t</exclusions>"
                + "\n\t</deployment>"
                + "\n</jboss-deployment-structure>");
        ResourceWriter writer = new ResourceWriter(generatedArtifactsDir.getAbsolutePath(), "jboss-deployment-structure.xml", "",
                jbossDeploymentStructureXML.toString());
        writer.saveToFile();
        return new File(generatedArtifactsDir, "jboss-deployment-structure.xml");
    }

    /**
     * Builds one web module per service descriptor plus a final ucf.war module. For context root
     * services, name core and version 7.3, the entry gets web-uri services-core.war and
     * context-root /services/core/7.3; a null version drops the last segment.
     */
    private File generateApplicationXML(File generatedArtifactsDir, List<String> serviceModuleNames)
    {
        String contextRoot = "";

        String applicationContent = "";
        for (String serviceModel : serviceModuleNames)
        {
            com.emc.documentum.fs.rt.impl.servicemodel.Module module = JavaBeanTreeFactory.getInstance().getModule(serviceModel);

            String version = (module.getVersion() == null) ? "" : "/" + module.getVersion();

            applicationContent = applicationContent
                    + "  <module>\n" + "    <web>\n" + "      <web-uri>"
                    + getWarFileName(module) + "</web-uri>\n"
                    + "      <context-root>/" + module.getContextRoot() + "/" + module.getName() + version + "</context-root>\n"
                    + "    </web>\n" + "  </module> \n";
            // Overwritten on each pass, so ucf.war is mounted under the context root of the last
            // listed module; with no descriptors it stays empty.
            contextRoot = module.getContextRoot();
        }

        // The ucf.war context root uses the same cached location string as the installer configs,
        // e.g. /services/ucf-12345.
        applicationContent = applicationContent
                + "  <module>\n"
                + "    <web>\n"
                + "      <web-uri>ucf.war</web-uri>\n"
                + "      <context-root>/" + contextRoot + "/" + getJavaUcfBinariesLocation() + "</context-root>\n"
                + "    </web>\n"
                + "  </module> \n";

        String applicationXmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<application " + "xmlns=\"http://java.sun.com/xml/ns/javaee\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xsi:schemaLocation=\"http://java.sun.com/xml/ns/javaee http://java.sun.com/xml/ns/javaee/application_5.xsd\" "
                + "version=\"5\">\n" + applicationContent + "</application>";

        ResourceWriter writer = new ResourceWriter(generatedArtifactsDir.getAbsolutePath(), "application.xml", "",
                applicationXmlContent);
        writer.saveToFile();
        return new File(generatedArtifactsDir, "application.xml");
    }

    /**
     * Gives contextRoot-name.war, e.g. services-core.war. packageWar writes a file under this name
     * and application.xml references it, so both must go through this method.
     */
    private String getWarFileName(com.emc.documentum.fs.rt.impl.servicemodel.Module module)
    {
        // the version is not part of the war file name
        String warFileName = module.getContextRoot() + "-" + module.getName();
        return warFileName + ".war";
    }

    /**
     * Builds one service WAR in destDir from a module's artifact directory and returns its file
     * name; failures after the name is known are rethrown as E_SC_WAR_CREATION_FAILED.
     */
    private String packageWar(File generatedArtifactsDir, File destDir, List<File> libFiles, List<File> imputWebInfFiles,
            File dfsSdkResourcesDir, List<File> classpathFiles, List<?> webFiles)
    {
        War war = new War();
        war.setProject(m_project);
        war.setTaskName("war");

        Path serviceModelPath = new Path(m_project);
        FileSet serviceModelFileSet = new FileSet();
        serviceModelFileSet.setDir(generatedArtifactsDir);
        serviceModelFileSet.setIncludes("*-service-model.xml");
        serviceModelPath.addFileset(serviceModelFileSet);
        // Only descriptors directly in this directory match, and the first one listed wins; if
        // none exists, the index fails before the try, so that error is not wrapped.
        String serviceModel = serviceModelPath.list()[0];
        com.emc.documentum.fs.rt.impl.servicemodel.Module module = JavaBeanTreeFactory.getInstance().getModule(serviceModel);
        String warName = getWarFileName(module);

        try
        {
            File destFile = new File(destDir, warName);
            war.setDestFile(destFile);

            // generate manifest
            Set<File> classPath = new HashSet<File>(libFiles);
            // The HashSet collapses jars that appear both in libFiles and in the SDK runtime
            // classpath before the manifest is generated.
            classPath.addAll(ClasspathUtil.getDfsSdkRuntimeClasspath(m_dfsSdkHome));
            war.setManifest(ManifestGenerator.generateManifest(classPath, "APP-INF"));

            // set WEB-INF content
            List<File> webInfFiles = new ArrayList<File>(imputWebInfFiles);
            // The caller's files come before the three generated descriptors, so getWebXml picks a
            // caller-supplied web.xml over the generated one.
            webInfFiles.add(new File(generatedArtifactsDir, "sun-jaxws.xml"));
            webInfFiles.add(new File(generatedArtifactsDir, "web.xml"));
            webInfFiles.add(new File(generatedArtifactsDir, "weblogic.xml"));

            // web-xml provided as attribute
            File webXml = getWebXml(webInfFiles);
            war.setWebxml(webXml);

            // add other files
            for (File file : webInfFiles)
            {
                // web.xml is already set through setWebxml, so it is skipped here to keep it from
                // being added a second time.
                if (! webXml.equals(file))
                {
                    ZipFileSet webInfFile = new ZipFileSet();
                    // A directory keeps its own name under WEB-INF, e.g. classes becomes
                    // WEB-INF/classes/..., while a plain file lands directly in WEB-INF.
                    if (file.isDirectory())
                    {
                        webInfFile.setPrefix("WEB-INF/" + file.getName());
                        webInfFile.setDir(file);
                    }
                    else
                    {
                        webInfFile.setPrefix("WEB-INF");
                        webInfFile.setFile(file);
                    }
                    war.addZipfileset(webInfFile);
                }
            }

            // keep the first entry when duplicates are added
            Zip.Duplicate duplicate = new Zip.Duplicate();
            // With preserve, entries registered earlier win, so the module's generated WSDLs below
            // take precedence over same-named SDK WSDLs added after them.
            duplicate.setValue("preserve");
            war.setDuplicate(duplicate);

            // resources
            // Add wsdl fileset for core services
            ZipFileSet coreServicesWsdl = new ZipFileSet();
            coreServicesWsdl.setDir(new File(generatedArtifactsDir, "wsdl"));
            coreServicesWsdl.setPrefix("WEB-INF/wsdl");
            war.addZipfileset(coreServicesWsdl);

            // add only the top-level files from resources/wsdl, using selectors
            ZipFileSet runtimeServicesWsdl = new ZipFileSet();
            TypeSelector typeSelector = new TypeSelector();
            TypeSelector.FileType fileType = new TypeSelector.FileType();
            fileType.setValue("file");
            typeSelector.setType(fileType);
            DepthSelector depthSelector = new DepthSelector();
            depthSelector.setMin(0);
            depthSelector.setMax(0);
            runtimeServicesWsdl.addType(typeSelector);
            runtimeServicesWsdl.addDepth(depthSelector);
            runtimeServicesWsdl.setDir(new File(dfsSdkResourcesDir, "wsdl"));
            runtimeServicesWsdl.setPrefix("WEB-INF/wsdl");
            war.addZipfileset(runtimeServicesWsdl);

            // ucf
            war.addFileset(UcfUtil.installer(m_dfsSdkHome));
            // Both installer configs go to the WAR root with their codebase pointing at the cached
            // UCF location, so they must match the ucf.war context root in application.xml.
            war.addFileset(UcfUtil.configXml(m_dfsSdkHome, getJavaUcfBinariesLocation()));
            war.addFileset(UcfUtil.configXml64(m_dfsSdkHome, getJavaUcfBinariesLocation()));

            for (Object file : webFiles)
            {
                // webFiles mixes Ant FileSets, which are added unchanged, with other objects whose
                // toString is taken as a file path and placed at the WAR root.
                if (file instanceof FileSet)
                {
                    war.addFileset((FileSet) file);
                }
                else
                {
                    ZipFileSet rootpathFile = new ZipFileSet();
                    rootpathFile.setFile(new File(file.toString()));
                    war.addFileset(rootpathFile);
                }
            }

            // Ant reads every fileset registered above and writes the archive only at this point.
            war.execute();

            System.out.println("Created: " + destFile.getCanonicalPath());

            return warName;
        }
        catch (Exception e)
        {
            throw new ServiceCreationException("E_SC_WAR_CREATION_FAILED", e, new Object[]
            { warName });
        }
    }

    /**
     * Returns the first file whose name matches exactly (case-sensitive), or null; unlike
     * getWebXml, it never throws when nothing matches.
     */
    private File getFile(List<File> files, String fileName)
    {
        for (File file : files)
        {
            if (file.getName().equals(fileName))
            {
                return file;
            }
        }
        return null;
    }

    /**
     * Takes the version of the first descriptor only: 7.3 gives -7.3, while a null or blank
     * version or an empty list gives an empty string.
     */
    private String getVersionString(List<String> serviceModuleNames)
    {
        String version = null;
        if (serviceModuleNames != null && !serviceModuleNames.isEmpty())
        {
            version = JavaBeanTreeFactory.getInstance().getModule(serviceModuleNames.get(0)).getVersion();
        }
        if (isBlankString(version))
        {
            return "";
        }
        else
        {
            return "-" + version;
        }
    }

    private boolean isBlankString(String str)
    {
        // Whitespace-only strings count as blank because of the trim.
        return str == null || str.trim().length() == 0;
    }

    /**
     * The final .ear file is assembled.
     */

    private void packageEar(File destDir, String deploymentName, File applicationXML, File jbossAppXML,
            File jbossDeploymentStructureXML, List<File> libFiles, File dfsSdkResourcesDir, List<String> warFileNames,
            List<File> classpathFiles, String version)
    {
        Ear ear = new Ear();
        ear.setProject(m_project);
        ear.setTaskName("ear");

        // The archive is named exactly deploymentName with no extension added, so the caller
        // passes the full name, e.g. services.ear.
        File destEarFile = new File(destDir, deploymentName);

        ear.setDestFile(destEarFile);

        // set the application.xml
        ear.setAppxml(applicationXML);

        // Add all static resources files in APP_INF/classes
        ZipFileSet classpath = new ZipFileSet();
        // Only the named files from the top of the SDK resources directory go into
        // APP-INF/classes; a listed name with no matching file is simply absent.
        classpath.setDir(dfsSdkResourcesDir);
        classpath.createInclude().setName("*-handler-chain.xml");
        classpath.createInclude().setName("log4j2.properties");
        classpath.createInclude().setName("dfs-sso-config.properties");
        classpath.createInclude().setName("ucf.server.config.xml");
        classpath.createInclude().setName("ucf.ca.comp.reg.xml");
        classpath.setPrefix("APP-INF/classes");
        ear.addZipfileset(classpath);

        // Other files that go into APP-INF/classes
        for (File file : classpathFiles)
        {
            // Each caller classpath file gets its own fileset, so it lands flat in APP-INF/classes
            // whatever directory it came from.
            ZipFileSet earClasses = new ZipFileSet();
            earClasses.setPrefix("APP-INF/classes");
            earClasses.setFile(file);
            ear.addZipfileset(earClasses);
        }

        // Additionally we have to add the dfc.properties if dfc.jar is there only and the dfc.properties is not already in classpathFiles
        if (getFile(libFiles, "dfc.jar") != null)
        {
            // The SDK's dbor.properties is handled like dfc.properties: it is only considered when
            // dfc.jar is present, and only when classpathFiles has no file of that name.
            ZipFileSet earClasses = new ZipFileSet();
            earClasses.setPrefix("APP-INF/classes");
            File dfcProperties = getFile(classpathFiles, "dfc.properties");
            if (dfcProperties == null)
                earClasses.setFile(new File(dfsSdkResourcesDir, "dfc.properties"));
            
            File dborProperties = getFile(classpathFiles, "dbor.properties");
            if (dborProperties == null)
            {
                try
                {
                    earClasses.setFile(new File(dfsSdkResourcesDir, "dbor.properties"));
                }
                catch (BuildException be)
                {
                    System.out.println("Warning: Exception adding dbor.properties file to ear file " + be.toString());
                }
            }
            
            // only add an earClass if property file has not already been included.
            if (dfcProperties == null || dborProperties == null)
            {
                try
                {
                    ear.addZipfileset(earClasses);
                }
                catch (BuildException be)
                {
                    System.out.println("Warning: Exception adding dbor.properties file to ear file " + be.toString());
                }
            }            
        }

        // Add all the libFiles in lib, together with the SDK runtime classpath
        libFiles.addAll(ClasspathUtil.getDfsSdkRuntimeClasspath(m_dfsSdkHome));
        // libFiles now also holds the SDK runtime jars, appended to the caller's list, and each
        // entry goes flat into lib.
        for (File file : libFiles)
        {
            ZipFileSet libFile = new ZipFileSet();
            libFile.setPrefix("lib");
            libFile.setFile(file);
            ear.addZipfileset(libFile);
        }

        // In Ant each setIncludes call adds patterns, so this one fileset over destDir collects
        // every service WAR plus ucf.war.
        FileSet fileSet = new FileSet();
        fileSet.setDir(destDir);
        for (String warName : warFileNames)
        {
            fileSet.setIncludes(warName);
        }

        // Add the ucf war into the ear package
        fileSet.setIncludes(createUcfWar(destDir));
        // createUcfWar runs while the include pattern is built, so ucf.war already exists in
        // destDir when ear.execute reads the directory.
        ear.addFileset(fileSet);

        // WebLogic Server specific files. Just copied to the /META-INF/
        ZipFileSet zipFileSetResources = new ZipFileSet();
        // weblogic-application.xml is copied only if the SDK resources directory contains one;
        // otherwise the include matches nothing.
        zipFileSetResources.setDir(dfsSdkResourcesDir);
        zipFileSetResources.setIncludes("weblogic-application.xml");
        zipFileSetResources.setPrefix("META-INF");

        ZipFileSet zipFileSetJboss = new ZipFileSet();
        zipFileSetJboss.setFile(jbossAppXML);
        zipFileSetJboss.setPrefix("META-INF");

        ZipFileSet zipFileSetJbossDeploymentStructure = new ZipFileSet();
        zipFileSetJbossDeploymentStructure.setFile(jbossDeploymentStructureXML);
        zipFileSetJbossDeploymentStructure.setPrefix("META-INF");

        ear.addZipfileset(zipFileSetResources);
        ear.addZipfileset(zipFileSetJboss);
        ear.addZipfileset(zipFileSetJbossDeploymentStructure);

        // open source products licence files
        List<File> licenseFiles = ClasspathUtil.getLicenseFiles(m_dfsSdkHome);
        // Each license file goes flat into lib/licenses.
        for (File file : licenseFiles)
        {
            ZipFileSet licenseFile = new ZipFileSet();
            licenseFile.setPrefix("lib/licenses");
            licenseFile.setFile(file);
            ear.addZipfileset(licenseFile);
        }

        // a copy of the SDK README.txt
        ZipFileSet readme = new ZipFileSet();
        // With no prefix set, README.txt from the SDK root lands at the EAR root.
        readme.setDir(m_dfsSdkHome);
        readme.createInclude().setName("README.txt");
        ear.addZipfileset(readme);

        try
        {
            // All registered filesets are resolved only here; any failure, such as a missing file,
            // is rethrown as E_SC_EAR_CREATION_FAILED carrying the EAR path.
            ear.execute();
            System.out.println("Created: " + destEarFile.getCanonicalPath());
        }
        catch (Exception e)
        {
            throw new ServiceCreationException("E_SC_EAR_CREATION_FAILED", e, new Object[]
            { destEarFile });
        }
    }

    /**
     * Builds ucf.war in destDir from the downloadable Java and ActiveX UCF client files and
     * returns only its name, which the caller uses as an include pattern relative to destDir.
     */
    private String createUcfWar(File destDir)
    {
        War war = new War();
        war.setProject(m_project);
        war.setTaskName("ucf-war");
        // Ant's War task requires a deployment descriptor by default, so an empty one is supplied.
        war.setWebxml(getDummyWebXml());

        // create resource zip file
        File result = new File(destDir, "ucf.war");
        war.setDestFile(result);
        war.addZipfileset(UcfUtil.downloadableJavaBinaries(m_dfsSdkHome));
        war.addZipfileset(UcfUtil.downloadableDotNetBinaries(m_dfsSdkHome));

        // Runs at once; failures surface as Ant exceptions, because packageEar calls this method
        // outside its try block.
        war.execute();

        return result.getName();
    }

    /**
     * Matches web.xml by name ignoring case, and the first hit wins; if there is none,
     * E_SC_WEBXML_NOT_FOUND is thrown, and packageWar's catch rewraps it as a WAR creation
     * failure.
     */
    private File getWebXml(List<File> webInfFiles) throws ServiceCreationException
    {
        for (File file : webInfFiles)
        {
            if ("web.xml".equalsIgnoreCase(file.getName()))
            {
                return file;
            }
        }
        throw new ServiceCreationException("E_SC_WEBXML_NOT_FOUND");
    }

    /**
     * Computed on first use and cached, so every installer config and the application.xml context
     * root carry the same value, e.g. ucf-12345 from the millisecond clock; a new packager gets a
     * new value.
     */
    private String getJavaUcfBinariesLocation()
    {
        if (m_ucfBinariesLocation == null)
        {
            m_ucfBinariesLocation = "ucf-" + System.currentTimeMillis();
        }
        return m_ucfBinariesLocation;
    }

    /**
     * Writes an empty web-app 2.4 descriptor named web.xml into the system temp directory and
     * schedules it for deletion when the JVM exits.
     */
    private File getDummyWebXml()
    {
        String webxmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<web-app version=\"2.4\" "
                + "xmlns=\"http://java.sun.com/xml/ns/j2ee\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\"/>";
        ResourceWriter writer = new ResourceWriter(System.getProperty("java.io.tmpdir"), "web.xml", "", webxmlContent);
        writer.saveToFile();
        File dummyWebxml = new File(System.getProperty("java.io.tmpdir"), "web.xml");
        dummyWebxml.deleteOnExit();
        return dummyWebxml;
    }
}
