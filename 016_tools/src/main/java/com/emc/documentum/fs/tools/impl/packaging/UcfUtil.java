/*
 * Supplies Ant ZipFileSets of UCF client files from the DFS SDK for ServicePackager. The Java
 * client directory is split by file name. installer picks the installer pieces for the root of
 * each service WAR. downloadableJavaBinaries picks the remaining top-level files for ucf.war,
 * leaving out those pieces, both installer configs and three client jars. configXml and
 * configXml64 copy an installer config to the temp directory with its codebase token filled in,
 * and downloadableDotNetBinaries takes the whole ActiveX component tree.
 */
package com.emc.documentum.fs.tools.impl.packaging;

import com.emc.documentum.fs.tools.impl.util.ClasspathUtil;

import java.io.File;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Filter;
import org.apache.tools.ant.types.ZipFileSet;

class UcfUtil
{

    public static ZipFileSet downloadableJavaBinaries(File sdkHome)
    {
        ZipFileSet result = new ZipFileSet();
        result.setDir(new File(sdkHome, ClasspathUtil.UCF_JAVA_CLIENT_PATH));
        // * matches top-level files only, so subdirectories of the Java client directory stay out
        // of ucf.war.
        result.createInclude().setName("*");
        result.createExclude().setName("ucf.installer.config.xml");
        result.createExclude().setName("ucf.installer.config64.xml");
        result.createExclude().setName("ucf-installer.jar");
        result.createExclude().setName("UcfLauncher.cab");
        result.createExclude().setName("UcfInstaller.dll");
        result.createExclude().setName("policy.*.UcfInstaller.dll");
        result.createExclude().setName("policy.*.UcfInstaller.xml");
        result.createExclude().setName("UcfLaunchClickonce.exe");
        result.createExclude().setName("External.config");
        result.createExclude().setName("ucf-client-api.jar");
        result.createExclude().setName("ucf-client-impl.jar");
        result.createExclude().setName("ucf-connection.jar");
        return result;
    }

    public static ZipFileSet downloadableDotNetBinaries(File sdkHome)
    {
        ZipFileSet result = new ZipFileSet();
        result.setDir(new File(sdkHome, ClasspathUtil.UCF_ACTIVEX_COMPONENT_PATH));
        result.createInclude().setName("**/**");
        return result;
    }

    public static ZipFileSet configXml(File sdkHome, String codebaseUri)
    {
        // make it a tmp version
        Project antProject = new Project();
        // The filter is registered on this throwaway project, so the Copy below must use the same
        // project for filtering to apply it.
        Filter filter = new Filter();
        filter.setProject(antProject);
        filter.setToken("ucf.codebase");
        filter.setValue("../" + codebaseUri + "/");
        filter.execute();
        Copy copy = new Copy();
        copy.setProject(antProject);
        copy.setFiltering(true);
        // Overwrite forces a fresh copy even if the temp file looks newer, so the codebase of this
        // run is the one written.
        copy.setOverwrite(true);
        copy.setFile(new File(sdkHome, ClasspathUtil.UCF_JAVA_CLIENT_PATH + "/ucf.installer.config.xml"));
        copy.setTodir(new File(System.getProperty("java.io.tmpdir")));
        copy.execute();
        File tmpInstallerConfig = new File(System.getProperty("java.io.tmpdir") + "/ucf.installer.config.xml");
        // The assert is checked only when assertions are enabled; otherwise a missing copy shows
        // up later, when the WAR is built.
        assert tmpInstallerConfig.exists();

        // mark it to be removed later
        tmpInstallerConfig.deleteOnExit();

        // import it
        ZipFileSet result = new ZipFileSet();
        result.setFile(tmpInstallerConfig);
        return result;
    }

    /**
     * Same steps as configXml, applied to the 64-bit installer config, which is written to its own
     * fixed name in the temp directory.
     */
    public static ZipFileSet configXml64(File sdkHome, String codebaseUri)
    {
        // make it a tmp version
        Project antProject = new Project();
        Filter filter = new Filter();
        filter.setProject(antProject);
        filter.setToken("ucf.codebase");
        filter.setValue("../" + codebaseUri + "/");
        filter.execute();
        Copy copy = new Copy();
        copy.setProject(antProject);
        copy.setFiltering(true);
        copy.setOverwrite(true);
        copy.setFile(new File(sdkHome, ClasspathUtil.UCF_JAVA_CLIENT_PATH + "/ucf.installer.config64.xml"));
        copy.setTodir(new File(System.getProperty("java.io.tmpdir")));
        copy.execute();
        File tmpInstallerConfig = new File(System.getProperty("java.io.tmpdir") + "/ucf.installer.config64.xml");
        assert tmpInstallerConfig.exists();

        // mark it to be removed later
        tmpInstallerConfig.deleteOnExit();

        // import it
        ZipFileSet result = new ZipFileSet();
        result.setFile(tmpInstallerConfig);
        return result;
    }

    /**
     * Selects the installer pieces by name: the same set that downloadableJavaBinaries excludes,
     * minus the two configs, which come filtered from configXml and configXml64.
     */
    public static ZipFileSet installer(File sdkHome)
    {
        // this excludes the config
        ZipFileSet result = new ZipFileSet();
        result.setDir(new File(sdkHome, ClasspathUtil.UCF_JAVA_CLIENT_PATH));
        result.createInclude().setName("ucf-installer.jar");
        result.createInclude().setName("UcfLauncher.cab");
        result.createInclude().setName("UcfInstaller.dll");
        result.createInclude().setName("policy.*.UcfInstaller.dll");
        result.createInclude().setName("policy.*.UcfInstaller.xml");
        result.createInclude().setName("UcfLaunchClickonce.exe");
        result.createInclude().setName("External.config");
        return result;
    }

}
