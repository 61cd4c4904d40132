/*
 * Checks rules that the service tools' generated code depends on. These are the mapping between
 * XML namespaces and Java packages, the rewrite SerializableExceptionPostProcessor makes to a
 * generated port interface, and the service-model XML that annotation processors write when run
 * through the javac compiler API. Each test writes its input sources into the TemporaryFolder rule
 * and reads the generated files back from it. The compiler-based tests pass the processor's
 * options as -A arguments, so the expected model file names come from those options.
 */
package com.emc.documentum.fs.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.fs.tools.impl.Url;
import com.emc.documentum.fs.tools.impl.artifact.dfs.WsdlXmlGeneratorFactory;
import com.emc.documentum.fs.tools.impl.artifact.dfs.XmlGeneratorFactory;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.SerializableExceptionPostProcessor;
import com.emc.documentum.fs.tools.impl.util.PackageUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules the generated code rests on: namespaces and packages, and the fault post-processing of wsimport output. */
public class ServiceToolsRulesTest {

    /**
     * JUnit creates a fresh folder before each test method and deletes it afterwards, so no test
     * sees another test's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namespaceAndPackageMapBothWays() throws Exception {
        // The scheme is dropped and the host labels are reversed: hello.services.example.com gives
        // com.example.services.hello.
        assertEquals("com.example.services.hello", PackageUtil.getPackageFromNameSpace("http://hello.services.example.com"));
        // The reverse mapping reverses the package segments into a host and ends with a slash that
        // the namespace on the line above did not have, so the two strings do not round-trip
        // exactly.
        assertEquals("http://hello.services.example.com/", PackageUtil.getNameSpaceFromPackage("com.example.services.hello"));
    }

    @Test
    public void originalNamespaceWinsWhenDomainAndPathMatchThePackage() throws Exception {
        // The Url holds the domain and path of a namespace the service originally had, so the
        // package can be matched against it.
        Url url = new Url();
        url.setDomain("www.example.com");
        url.setPath("services/core");
        // The package com.example.services.core is example.com reversed followed by the path
        // services/core. The expected result is the original namespace, with its www prefix and
        // without a trailing slash.
        assertEquals("http://www.example.com/services/core",
                PackageUtil.getNamespaceFromPackage(Arrays.asList(url), "com.example.services.core"));
        // same domain, other path: the domain alone
        assertEquals("http://www.example.com/", PackageUtil.getNamespaceFromPackage(Arrays.asList(url), "com.example.other"));
        // no match: made from the package
        assertEquals("http://bar.foo/", PackageUtil.getNamespaceFromPackage(Arrays.asList(url), "foo.bar"));
    }

    @Test
    public void serializableExceptionJoinsThrowsClausesButNotFaultActions() throws Exception {
        // The file imitates a generated port interface: an @Action with a fault list, and a throws
        // clause on its own line.
        File port = new File(tmp.getRoot(), "HelloServicePort.java");
        Files.write(port.toPath(), ("@WebService(name = \"HelloServicePort\", targetNamespace = \"urn:x\")\n"
                + "public interface HelloServicePort {\n"
                + "    @Action(fault = { @FaultAction(className = ServiceException_Exception.class, value = \"urn:f\") })\n"
                + "    public String sayHello(String name)\n        throws ServiceException_Exception\n    ;\n}\n")
                .getBytes(StandardCharsets.UTF_8));
        // The processor is given the directory and rewrites the Java file in place, as the
        // read-back below shows.
        new SerializableExceptionPostProcessor().process(tmp.getRoot());
        String result = new String(Files.readAllBytes(port.toPath()), StandardCharsets.UTF_8);
        // The added exception is fully qualified and follows the existing one after a comma with
        // no space.
        assertTrue(result, result.contains("throws ServiceException_Exception,com.emc.documentum.fs.jaxws.compat.SerializableException_Exception"));
        // The existing fault action is still there after the rewrite.
        assertTrue(result, result.contains("@FaultAction(className = ServiceException_Exception.class, value"));
        // a second run leaves the file as it is
        new SerializableExceptionPostProcessor().process(tmp.getRoot());
        // A second run must change nothing, or the throws clause would collect duplicate entries.
        assertEquals(result, new String(Files.readAllBytes(port.toPath()), StandardCharsets.UTF_8));
        // The added exception joins only the throws clause; no @FaultAction entry is added for it.
        assertFalse(result.contains("SerializableException_Exception.class"));
    }

    @Test
    public void wsdlModelKeepsAThrownTypeWithoutWebFaultUnderItsOwnName() throws Exception {
        // The source and output go to separate folders, so the model file is looked up only among
        // generated files.
        File source = new File(tmp.newFolder("src"), "HelloService.java");
        Files.write(source.toPath(), ("@javax.jws.WebService(targetNamespace = \"http://hello.services.example.com\")\n"
                + "public interface HelloService {\n    String sayHello(String name) throws java.io.IOException;\n}\n")
                .getBytes(StandardCharsets.UTF_8));
        File out = tmp.newFolder("out");
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // -proc:only runs annotation processing without compiling, and -s sends generated files to
        // out. The -A options are read by the processor, and the test's own class path lets the
        // annotations on the source resolve.
        JavaCompiler.CompilationTask task = compiler.getTask(null, null, null, Arrays.asList("-proc:only",
                "-classpath", System.getProperty("java.class.path"), "-s", out.getAbsolutePath(), "-Amodulename=hello",
                "-Acontextroot=services", "-Aserviceimpl=HelloService", "-Asrcdir=" + out.getAbsolutePath()), null,
                compiler.getStandardFileManager(null, null, null).getJavaFileObjects(source));
        // Setting the processors explicitly skips service-loader discovery, so only this factory
        // runs.
        task.setProcessors(Collections.singleton(new WsdlXmlGeneratorFactory()));
        assertTrue(task.call());
        // The name joins contextroot, modulename and serviceimpl: services, hello and HelloService
        // give services-hello-HelloService-service-model.xml.
        String model = new String(Files.readAllBytes(new File(out, "services-hello-HelloService-service-model.xml").toPath()),
                StandardCharsets.UTF_8);
        // IOException carries no @WebFault, and the model must still name it by its own class
        // name.
        assertTrue(model, model.contains("java.io.IOException"));
    }

    @Test
    public void serviceModelKeepsTheFirstRoundsServiceWhenALaterRoundHasRootElements() throws Exception {
        File src = tmp.newFolder("rounds");
        File wsdlService = new File(src, "HelloService.java");
        Files.write(wsdlService.toPath(), ("@javax.jws.WebService(targetNamespace = \"http://hello.services.example.com\")\n"
                + "public interface HelloService {\n    String sayHello(String name);\n}\n").getBytes(StandardCharsets.UTF_8));
        File pojoService = new File(src, "GreetService.java");
        Files.write(pojoService.toPath(), ("@com.emc.documentum.fs.rt.annotations.DfsPojoService(targetNamespace = \"http://greet.services.example.com\")\n"
                + "public class GreetService {\n    public String greet(String name) { return name; }\n}\n").getBytes(StandardCharsets.UTF_8));
        // Each row holds a processor, the source it reads, the model file it is expected to write
        // and a method name. The second processor's file name leaves out the serviceimpl value.
        Object[][] runs = {{new WsdlXmlGeneratorFactory(), wsdlService, "services-hello-HelloService-service-model.xml", "sayHello"},
                {new XmlGeneratorFactory().getProcessorFor(), pojoService, "services-hello-service-model.xml", "greet"}};
        for (Object[] run : runs) {
            // A fresh output folder per run keeps the first run's model file from satisfying the
            // second run's check.
            File out = tmp.newFolder();
            // writes a plain class in the first round, so the second round has a root element
            Processor classWriter = new AbstractProcessor() {
                // The flag makes the class be created only once, because the Filer refuses to
                // create the same source file twice.
                private boolean written;

                public Set<String> getSupportedAnnotationTypes() {
                    // Claiming "*" makes javac call this processor in every round, including the
                    // later round that has only the generated class.
                    return Collections.singleton("*");
                }

                public SourceVersion getSupportedSourceVersion() {
                    return SourceVersion.latestSupported();
                }

                public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
                    if (!written) {
                        written = true;
                        try (Writer writer = processingEnv.getFiler().createSourceFile("Greeting").openWriter()) {
                            writer.write("public class Greeting {}\n");
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }
                    // Returning false claims no annotations, so the service annotations still
                    // reach the processor that follows.
                    return false;
                }
            };
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            JavaCompiler.CompilationTask task = compiler.getTask(null, null, null, Arrays.asList("-proc:only",
                    "-classpath", System.getProperty("java.class.path"), "-s", out.getAbsolutePath(), "-Amodulename=hello",
                    "-Acontextroot=services", "-Aserviceimpl=HelloService", "-Asrcdir=" + out.getAbsolutePath()), null,
                    compiler.getStandardFileManager(null, null, null).getJavaFileObjects((File) run[1]));
            // The class writer comes first, so the generated Greeting is the root element of the
            // second round.
            task.setProcessors(Arrays.asList(classWriter, (Processor) run[0]));
            assertTrue(task.call());
            String model = new String(Files.readAllBytes(new File(out, (String) run[2]).toPath()), StandardCharsets.UTF_8);
            // The model must still name the first round's service method, so the later round with
            // only Greeting did not replace it.
            assertTrue(model, model.contains("name=\"" + run[3] + "\""));
        }
    }
}
