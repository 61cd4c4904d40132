package com.emc.documentum.fs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The service tools' jobs, run as the example build (src/example/build.xml) runs them against the SDK home that
 * the Maven build lays out in target/sdk: each target on the small HelloService.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServiceToolsJobsTest {

    private static final File OUT = new File("target/test-example");

    @BeforeClass
    public static void clean() throws Exception {
        if (OUT.exists()) {
            Project p = new Project();
            p.init();
            org.apache.tools.ant.taskdefs.Delete delete = new org.apache.tools.ant.taskdefs.Delete();
            delete.setProject(p);
            delete.setDir(OUT);
            delete.execute();
        }
    }

    static Project run(String target, String... properties) {
        Project project = new Project();
        project.setUserProperty("out", OUT.getAbsolutePath());
        for (int i = 0; i < properties.length; i += 2) {
            project.setUserProperty(properties[i], properties[i + 1]);
        }
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        logger.setMessageOutputLevel(Project.MSG_WARN);
        project.addBuildListener(logger);
        project.init();
        ProjectHelper.configureProject(project, new File("src/example/build.xml"));
        project.executeTarget(target);
        return project;
    }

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
        return new String(Files.readAllBytes(new File(OUT, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void a_generateModel() throws Exception {
        run("model");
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
            assertTrue(webXml, webXml.contains("<url-pattern>/services/hello/HelloService</url-pattern>"));
            assertNotNull(war.getEntry("WEB-INF/sun-jaxws.xml"));
            assertNotNull(war.getEntry("WEB-INF/lib/hello.jar"));
            assertNotNull(war.getEntry("WEB-INF/wsdl/com.example.services.hello/HelloService.wsdl"));
            assertNotNull(war.getEntry("WEB-INF/wsdl/AgentService.wsdl"));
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
    public void f_moduleNameMustBeLettersDigitsAndDashes() {
        try {
            run("model", "module", "hello world");
            fail("a module name with a blank was accepted");
        } catch (BuildException e) {
            assertEquals("E_SC_INVALID_MODULE_NAME", rootMessage(e.getCause()));
        }
    }

    private static String rootMessage(Throwable t) {
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        return t.getMessage();
    }
}
