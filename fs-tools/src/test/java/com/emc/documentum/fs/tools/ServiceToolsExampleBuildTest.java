/*
 * Runs the targets of src/example/build.xml, the service tools' example build, from JUnit against
 * the SDK home in target/sdk, and checks the files each target writes under target/test-example.
 * Methods run in name order, and the lettered prefixes make later targets use what earlier ones
 * left there: the model feeds the artifacts, which are built into jars, packaged into a war,
 * turned into a client and called; the war of d is served in f and the jars of c are repackaged in
 * g. Only clean resets the directory, once per class, so most tests need the output of earlier
 * ones.
 */
package com.emc.documentum.fs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import com.emc.documentum.fs.registry.IServiceRegistry;
import com.emc.documentum.fs.registry.PublishedOrganization;
import com.emc.documentum.fs.registry.PublishedService;
import com.emc.documentum.fs.registry.ServiceRegistryFactory;
import com.emc.documentum.fs.tools.registry.UddiRegistry;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.types.ZipFileSet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The service tools' Ant tasks, run as the example build (src/example/build.xml) runs them against the SDK home that
 * the Maven build lays out in target/sdk: each target on the small HelloService.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServiceToolsExampleBuildTest {

    /**
     * Output directory shared by all tests and passed to the build as the out property.
     */
    private static final File OUT = new File("target/test-example");

    @BeforeClass
    public static void clean() throws Exception {
        // Removes output of an earlier run, so no assertion can pass on stale files; Ant's Delete
        // task removes the whole tree.
        if (OUT.exists()) {
            Project p = new Project();
            p.init();
            org.apache.tools.ant.taskdefs.Delete delete = new org.apache.tools.ant.taskdefs.Delete();
            delete.setProject(p);
            delete.setDir(OUT);
            delete.execute();
        }
    }

    /**
     * Runs one target of the example build in a new project. properties holds name, value pairs,
     * so its length must be even: run("call", "hello.url", url, "hello.name", "Ann") sets two
     * properties. User properties cannot be overridden by the build file's own property tasks, and
     * a pair naming out replaces OUT, as the failed-model test does.
     */
    static Project run(String target, String... properties) {
        Project project = new Project();
        project.setUserProperty("out", OUT.getAbsolutePath());
        for (int i = 0; i < properties.length; i += 2) {
            project.setUserProperty(properties[i], properties[i + 1]);
        }
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        // Only warnings and errors of the build reach the console.
        logger.setMessageOutputLevel(Project.MSG_WARN);
        project.addBuildListener(logger);
        project.init();
        // as Ant's command line sets it, for antcall
        project.setUserProperty("ant.file", new File("src/example/build.xml").getAbsolutePath());
        // Parses the build file into the project; executeTarget then runs the target after its
        // dependencies, and any BuildException reaches the caller.
        ProjectHelper.configureProject(project, new File("src/example/build.xml"));
        project.executeTarget(target);
        return project;
    }

    /**
     * Reads a stream to its end in 8192-byte chunks and closes it; read returns -1 at the end,
     * which stops the loop.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (java.io.InputStream input = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String read(String path) throws Exception {
        // Paths are relative to OUT and read as UTF-8.
        return new String(Files.readAllBytes(new File(OUT, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void a_generateModel() throws Exception {
        run("model");
        // The model names the service's class, its method and the namespace and authentication
        // flag of its annotation.
        String model = read("model/services-hello-service-model.xml");
        assertTrue(model, model.contains("<PojoService name=\"HelloService\" package=\"com.example.services.hello.impl\"/>"));
        assertTrue(model, model.contains("requiresAuthentication=\"false\""));
        assertTrue(model, model.contains("<Method name=\"sayHello\" returnType=\"java.lang.String\">"));
        assertTrue(model, model.contains("targetNamespace=\"http://hello.services.example.com\""));
    }

    @Test
    public void b_generateArtifacts() throws Exception {
        run("artifacts");
        String endpoint = read("gen/com/example/services/hello/HelloServiceWebService.java");
        assertTrue(endpoint, endpoint.contains("sayHello"));
        assertTrue(new File(OUT, "gen/com/example/services/hello/client/IHelloService.java").isFile());
        assertTrue(read("resources/wsdl/com.example.services.hello/HelloService.wsdl").contains("name=\"sayHello\""));
        assertTrue(read("resources/sun-jaxws.xml").contains("url-pattern=\"/HelloService\""));
        assertTrue(read("resources/web.xml").contains("<url-pattern>/HelloService</url-pattern>"));
        // the fault actions wsimport writes keep their class literal
        String port = read("gen/com/example/services/hello/HelloServicePort.java");
        assertTrue(port, port.contains("@FaultAction(className = ServiceException_Exception.class"));
    }

    @Test
    public void c_buildService() throws Exception {
        run("build");
        // Two jars: the service with its generated endpoint, and the remote client interface.
        try (ZipFile jar = new ZipFile(new File(OUT, "jars/hello.jar"))) {
            assertNotNull(jar.getEntry("com/example/services/hello/HelloServiceWebService.class"));
            assertNotNull(jar.getEntry("com/example/services/hello/impl/HelloService.class"));
        }
        try (ZipFile jar = new ZipFile(new File(OUT, "jars/hello-remote.jar"))) {
            assertNotNull(jar.getEntry("com/example/services/hello/client/IHelloService.class"));
        }
    }

    @Test
    public void d_packageService() throws Exception {
        run("package");
        try (ZipFile war = new ZipFile(new File(OUT, "deploy/hello.war"))) {
            String webXml = new String(readAll(war.getInputStream(war.getEntry("WEB-INF/web.xml"))), StandardCharsets.UTF_8);
            // The service is mapped under the services context path and the hello module, the
            // names the client target also writes into dfs-client.xml.
            assertTrue(webXml, webXml.contains("<url-pattern>/services/hello/HelloService</url-pattern>"));
            assertNotNull(war.getEntry("WEB-INF/sun-jaxws.xml"));
            assertNotNull(war.getEntry("WEB-INF/lib/hello.jar"));
            assertNotNull(war.getEntry("WEB-INF/wsdl/com.example.services.hello/HelloService.wsdl"));
            assertNotNull(war.getEntry("WEB-INF/wsdl/AgentService.wsdl"));
        }
    }

    /**
     * Sorts after d_packageService, whose name is its prefix, so the war it reads already exists.
     */
    @Test
    public void d_packageServiceLeavesTheUnfilteredInstallerConfigsOutOfTheUcfDownloads() throws Exception {
        try (ZipFile war = new ZipFile(new File(OUT, "deploy/hello.war"))) {
            // Only the module's own installer config is packaged; the services/ucf copy must be
            // absent.
            assertNotNull(war.getEntry("services/hello/ucf.installer.config64.xml"));
            assertNull(war.getEntry("services/ucf/ucf.installer.config64.xml"));
        }
    }

    @Test
    public void e_generateRemoteClient() throws Exception {
        run("client");
        try (ZipFile jar = new ZipFile(new File(OUT, "client/services-hello-HelloService.jar"))) {
            assertNotNull(jar.getEntry("com/example/services/hello/client/soap/IHelloService.class"));
        }
        assertTrue(read("client/dfs-client.xml").contains("<ModuleInfo name=\"hello\" protocol=\"http\" host=\"localhost\" port=\"8080\" contextRoot=\"services\"/>"));
    }

    @Test
    public void f_packagedWarServesTheRemoteClient() throws Exception {
        // Bound to loopback on a free port; the war is deployed at the root path, so its
        // services/hello mapping is reached under /services.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        WebAppContext webApp = new WebAppContext(new File(OUT, "deploy/hello.war").getAbsolutePath(), "/");
        // A web app that fails while starting makes server.start throw instead of serving
        // unavailable responses.
        webApp.setThrowUnavailableOnStartupException(true);
        server.setHandler(webApp);
        server.start();
        try {
            int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            // The call target reads hello.url and hello.name and leaves the service's reply in the
            // hello.reply property.
            Project project = run("call", "hello.url", "http://127.0.0.1:" + port + "/services", "hello.name", "Ann");
            assertTrue(project.getProperty("hello.reply"), project.getProperty("hello.reply").endsWith("Hello, Ann!"));
        } finally {
            // Stopping in finally frees the port even when the call fails.
            server.stop();
        }
    }

    @Test
    public void g_repackageServiceRecreatesTheArtifactsOfServiceJars() throws Exception {
        Project project = new Project();
        project.init();
        // The task is run directly rather than through the build file, so the SDK home is set
        // here.
        project.setProperty("dfs.sdk.home", new File("target/sdk").getAbsolutePath());
        // the service jars of the build without one of the classes that wsimport generates
        for (String name : new String[] {"hello.jar", "hello-remote.jar"}) {
            File jar = new File(OUT, "repackage/" + name);
            Jar copy = new Jar();
            copy.setProject(project);
            copy.setDestFile(jar);
            ZipFileSet entries = new ZipFileSet();
            entries.setSrc(new File(OUT, "jars/" + name));
            // Drops one generated class from the copy, so the repackage task has something to
            // recreate.
            entries.createExclude().setName("com/example/services/hello/SayHello.class");
            copy.addZipfileset(entries);
            copy.execute();

            RepackageServiceTask task = new RepackageServiceTask();
            task.setProject(project);
            // The task works on the copy in place; the checks below read the same file.
            task.setFile(jar);
            task.execute();
            try (ZipFile zip = new ZipFile(jar)) {
                assertNotNull(name, zip.getEntry("com/example/services/hello/SayHello.class"));
                assertNotNull(name, zip.getEntry("com/example/services/hello/HelloServiceWebService.class"));
                assertNotNull(name, zip.getEntry("services-hello-service-model.xml"));
            }
        }
    }

    @Test
    public void h_generateServiceWritesStubsFromTheWsdl() throws Exception {
        run("stubs");
        String service = read("stubs/com/example/services/hello/impl/HelloService.java");
        assertTrue(service, service.contains("sayHello"));
        // the fault that the WSDL declares, thrown as its bean's exception class
        assertTrue(service, service.contains("import com.example.services.hello.ServiceException;"));
    }

    @Test
    public void i_publishUtilityPublishesAndUnpublishesTheManifest() throws Exception {
        int port;
        // Closing the socket frees the port it was given, which the registry then binds.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String services = "http://localhost:" + port + "/juddiv3/services";
        // A UDDI registry in the test process; its inquiry endpoint under services serves the
        // queries below.
        UddiRegistry registry = UddiRegistry.start(services + "/");
        try {
            run("publish", "registry.url", services, "deploy.url", "http://example.com/services");
            Properties properties = new Properties();
            properties.setProperty("com.emc.documentum.fs.registry.query.url", services + "/inquiryv2");
            IServiceRegistry query = ServiceRegistryFactory.getInstance().getRegistry(properties);
            List<PublishedOrganization> organizations = query.findOrganizationsByName("Example Services");
            assertEquals(1, organizations.size());
            PublishedService service = query.findServicesByName(organizations.get(0).getId(), "HelloService").get(0);
            // Binding and WSDL URLs are built from deploy.url, the module hello and the service
            // name, not from the registry's address.
            assertEquals("[http://example.com/services/hello/HelloService]", service.getServiceBindings().toString());
            assertEquals("http://example.com/services/hello/HelloService?WSDL", service.getServiceInterface().toString());
            assertEquals("example:greetings", service.getClassifications().get(0).getValue());

            run("unpublish", "registry.url", services, "deploy.url", "http://example.com/services");
            // Unpublishing removes the organization itself, not only its service.
            assertTrue(query.findOrganizationsByName("Example Services").isEmpty());
            query.close();
        } finally {
            registry.stop();
        }
    }

    @Test
    public void j_failedModelGenerationGivesSystemErrBack() throws Exception {
        // A source tree whose only class is no service, so model generation has nothing to model
        // and fails.
        File src = new File(OUT, "no-service");
        src.mkdirs();
        Files.write(new File(src, "Plain.java").toPath(), "public class Plain {}".getBytes(StandardCharsets.UTF_8));
        PrintStream err = System.err;
        try {
            // A second out pair points the build at its own directory, away from the shared
            // output.
            run("model", "src", src.getAbsolutePath(), "out", new File(OUT, "no-service-out").getAbsolutePath());
            fail("a model without a service was generated");
        } catch (BuildException e) {
            // The failed task must have put back the System.err it replaced while running; finally
            // restores it anyway so later tests still log.
            assertSame(err, System.err);
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void z_moduleNameMustBeLettersDigitsAndDashes() {
        try {
            run("model", "module", "hello world");
            fail("a module name with a blank was accepted");
        } catch (BuildException e) {
            // The message is checked on the innermost cause, under the BuildException and its
            // wrappers.
            assertEquals("The module name may hold only letters, digits and dashes.", rootMessage(e.getCause()));
        }
    }

    private static String rootMessage(Throwable t) {
        // Follows getCause down to a throwable without one, and stops at one that names itself as
        // its cause so the loop ends.
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t.getMessage();
    }
}
