/*
 * Builds a module with three service entries, marshals it to a temporary *-service-model.xml file,
 * reads it back through JavaBeanTreeFactory, and looks entries up by client interface and by
 * endpoint port. Two entries share the EchoService name and differ only in client package. Looking
 * up by interface must therefore match both the "I"-prefixed name and the interface's package.
 */
package com.emc.documentum.fs.rt.servicemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.rt.impl.servicemodel.ObjectFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Service;

import java.io.File;

import javax.xml.bind.JAXBContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tools write a *-service-model.xml per module; the runtime reads it back and finds, for a
 * client interface, the service entry that names its implementation and endpoint.
 */
public class ServiceModelTest {

    /** A client interface as the tools generate it: "I" + service name. */
    public interface IEchoService {
    }

    /**
     * TemporaryFolder creates a fresh directory for each test and removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds an entry whose host adapter is the client interface ("I" + name, in clientPackage)
     * and whose endpoint port is name + "Port". The pojo flag picks a POJO implementation named
     * name + "Impl"; otherwise it sets a BOF service named "dfs_" + name. For example,
     * service("EchoService", p, true) gives interface IEchoService in p, port EchoServicePort and
     * implementation EchoServiceImpl.
     */
    private static Service service(String name, String clientPackage, boolean pojo) {
        Service service = new Service();
        Service.ServiceHostAdapter adapter = new Service.ServiceHostAdapter();
        adapter.setName("I" + name);
        adapter.setPackage(clientPackage);
        service.setServiceHostAdapter(adapter);
        Service.Endpoint endpoint = new Service.Endpoint();
        endpoint.setName(name);
        endpoint.setPackage("com.example.ws");
        endpoint.setEndpoint(name + "Port");
        service.setEndpoint(endpoint);
        if (pojo) {
            Service.PojoService impl = new Service.PojoService();
            impl.setName(name + "Impl");
            impl.setPackage("com.example.impl");
            service.setPojoService(impl);
        } else {
            Service.BofService impl = new Service.BofService();
            impl.setName(name);
            impl.setPackage("com.example.bof");
            impl.setService("dfs_" + name);
            service.setBofService(impl);
        }
        return service;
    }

    @Test
    public void writtenModelIsReadBackAndServicesFoundByInterfaceAndPort() throws Exception {
        Module module = new Module();
        module.setName("core");
        module.setContextRoot("services");
        // OtherService shares the test's package with IEchoService but not its name, so it must
        // not be the answer for IEchoService.
        module.getService().add(service("OtherService", ServiceModelTest.class.getPackage().getName(), false));
        // This entry has the same name as the next one but another package, and it comes first, so
        // a match by name alone taking the first hit would return it.
        module.getService().add(service("EchoService", "com.example.elsewhere", true));
        module.getService().add(service("EchoService", ServiceModelTest.class.getPackage().getName(), true));
        // The file name follows the *-service-model.xml pattern.
        File file = folder.newFile("services-core-service-model.xml");
        // The JAXB context is made from the package of Module, and the module is written inside
        // the root element from ObjectFactory.
        JAXBContext.newInstance(Module.class.getPackage().getName()).createMarshaller()
                .marshal(new ObjectFactory().createModule(module), file);

        Module read = JavaBeanTreeFactory.getInstance().getModule(file.getAbsolutePath());

        assertEquals("core", read.getName());
        assertEquals("services", read.getContextRoot());
        Service echo = read.getServiceByInterface(IEchoService.class);
        // the entry whose client package is the interface's package, not the one elsewhere
        assertSame(read.getService().get(2), echo);
        assertEquals("EchoServiceImpl", echo.getPojoService().getName());
        // The POJO entry has no BOF part after the round trip.
        assertNull(echo.getBofService());
        // Looking up by port finds the BOF entry for OtherService, and an unknown port gives null.
        assertEquals("dfs_OtherService", read.getServiceByEndpoint("OtherServicePort").getBofService().getService());
        assertNull(read.getServiceByEndpoint("NoSuchPort"));
    }
}
