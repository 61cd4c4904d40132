/*
 * Compiles the given sources together with the generated artifacts into a temporary directory,
 * then packages two jars into destDir. The full jar holds every compiled class plus the top-level
 * service-model XML and properties files from artifactsDir. The remote jar holds the same files
 * minus service implementation classes, their WebService endpoint classes and the jaxws packages,
 * all found by reading each service model. The temporary directory is deleted whether or not
 * packaging succeeds; getVersion stands apart from build.
 */
package com.emc.documentum.fs.tools.impl.packaging;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.artifact.dfs.JBTValidator;
import com.emc.documentum.fs.tools.impl.util.FileUtil;
import com.emc.documentum.fs.tools.impl.util.JavaCompiler;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.types.FileSet;

/**
 * Encapsulates logic used to create DFS service jar, including compilation of JaxWS artifacts.
 */
public class RemoteAndFullClientPackager {

    private final JavaCompiler javac;
    private final Project m_project;

    public RemoteAndFullClientPackager(Project project, File dfsSdkHome) {
        m_project = project;
        javac = new JavaCompiler(dfsSdkHome);
    }

    /**
     * @param fileName          name without extensions
     * @param src               list of source files/directories
     * @param classpath         list of runtime jars
     * @param destDir           destination directory where packaged DFS libraries are produced
     * @param artifactsDir      directory on filesystem where build artifacts (WSDL, xsd, service-models) will be stored
     * @throws com.emc.documentum.fs.tools.ServiceCreationException
     *          is thrown on service creation error
     * @throws IOException          is thrown on file system errors
     */
    public void build(String fileName, List<File> src, List<File> classpath, File destDir, File artifactsDir) throws ServiceCreationException, IOException {

        // Argument checks run before any directory is created, so bad input leaves nothing on
        // disk.
        if (fileName == null) {
            throw new ServiceCreationException("E_SC_JAR_TARGET_FILE_NULL");
        }

        if (destDir == null) {
            throw new ServiceCreationException("E_SC_JAR_TARGET_DIR_NULL");
        }

        if (!destDir.exists()) {
            throw new ServiceCreationException("E_SC_JAR_INVALID_DIR", destDir);
        }

        if (!destDir.isDirectory()) {
            throw new ServiceCreationException("E_SC_JAR_INVALID_DIR", destDir);
        }

        File compiledCodeDir = FileUtil.createTmpDir("sjb-compile");
        try {
            // This appends artifactsDir to the caller's own list, so the list is still longer
            // after build returns.
            src.add(artifactsDir);
            javac.compile(src, classpath, compiledCodeDir);

            // make full client jar
            Jar fullJar = new Jar();
            fullJar.setProject(m_project);
            fullJar.setTaskName("jar");
            File fullJarDestFile = new File(destDir, fileName + ".jar");
            fullJar.setDestFile(fullJarDestFile);

            // Both patterns set on this FileSet apply, so files matching either one are added.
            fullJar.setBasedir(compiledCodeDir);
            FileSet serviceModel = new FileSet();
            serviceModel.setDir(artifactsDir);
            serviceModel.setIncludes("*-service-model.xml");
            serviceModel.setIncludes("*.properties");
            fullJar.addFileset(serviceModel);
            fullJar.execute();
            System.out.println("Created: " + fullJarDestFile.getCanonicalPath());

            Jar remoteJar = new Jar();
            remoteJar.setProject(m_project);
            remoteJar.setTaskName("jar");
            File remoteJarDestFile = new File(destDir, fileName + "-remote.jar");
            remoteJar.setDestFile(remoteJarDestFile);

            FileSet fileSet = new FileSet();
            fileSet.setDir(compiledCodeDir);
            // Exclude patterns come from the service models in artifactsDir, so the remote jar
            // depends on those models being present and valid.
            excludeServiceImplementations(fileSet, artifactsDir);
            remoteJar.addFileset(fileSet);
            // The fileset built for the full jar is reused, so both jars carry the same service
            // models and properties.
            remoteJar.addFileset(serviceModel);
            remoteJar.execute();
            System.out.println("Created: " + remoteJarDestFile.getCanonicalPath());

        } finally {
            // Runs even if compiling or jarring throws, so no compiled classes are left behind in
            // the temporary area.
            FileUtils.deleteDirectory(compiledCodeDir);
        }
    }

    /**
     * Each service model is loaded and checked by JBTValidator before it is read, and a failing
     * model stops the build.
     */
    private void excludeServiceImplementations(FileSet remoteJarFileSet, File artifactsDir) {
        FileSet serviceModel = new FileSet();
        serviceModel.setDir(artifactsDir);
        serviceModel.setIncludes("*-service-model.xml");

        String[] serviceModels = serviceModel.getDirectoryScanner(m_project).getIncludedFiles();

        for (String model : serviceModels) {
            com.emc.documentum.fs.rt.impl.servicemodel.Module module = JavaBeanTreeFactory.getInstance().getModule(new File(artifactsDir, model).getAbsolutePath());
            module.accept(new JBTValidator());

            for (Service service : module.getService()) {
                if (service.getPojoService() != null) {
                    Service.PojoService pojo = service.getPojoService();
                    // A package name such as a.b with name Foo gives the patterns a/b/Foo.class
                    // and a/b/FooWebService.class, using the endpoint package for the second.
                    remoteJarFileSet.createExclude().setName(pojo.getPackage().replaceAll("\\.", "/") + "/" + service.getPojoService().getName() + ".class");
                    remoteJarFileSet.createExclude().setName(service.getEndpoint().getPackage().replaceAll("\\.", "/") + "/" + service.getPojoService().getName() + "WebService.class");
                } else if (service.getBofService() != null) {
                    // The first character of the BOF service name is dropped, so a name of XFoo
                    // excludes XFoo's endpoint as FooWebService.class.
                    remoteJarFileSet.createExclude().setName(service.getEndpoint().getPackage().replaceAll("\\.", "/") + "/" + service.getBofService().getName().substring(1) + "WebService.class");
                }
                // A pattern ending in a slash excludes everything under that directory, so the
                // whole jaxws package of each endpoint is left out.
                remoteJarFileSet.createExclude().setName(service.getEndpoint().getPackage().replaceAll("\\.", "/") + "/jaxws/");
            }
        }
    }

    public static String getVersion(Project project) {
        // get version info
        String result = project.getProperty("build.version");
        if (result == null || result.trim().length() == 0) {
            // A missing or blank build.version gives the current four-digit year followed by the
            // two-digit month, for six digits in all.
            result = String.format("%1$tY%1$tm", new Date());
        }
        return result;
    }
}
