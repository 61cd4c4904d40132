/*
 * Checks that the JAXB context of each client service port can be built: for every class in PORTS
 * it reads the @XmlSeeAlso annotation and builds a JAXBContext from the classes it names. A clash
 * of XML type names or an unmappable bean throws JAXBException at that point, and the test
 * rethrows it with the port's name.
 */
package com.emc.documentum.fs.services.ports;

import static org.junit.Assert.assertNotNull;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.junit.Test;

/**
 * The client ports bind their messages with the JAXB context built from the factories they list;
 * a clash of XML type names or a bean JAXB cannot map only shows when that context is built.
 */
public class ServicePortBindingTest {

    private static final Class<?>[] PORTS = {
        com.emc.documentum.fs.services.core.ObjectServicePort.class,
        com.emc.documentum.fs.services.core.SchemaServicePort.class,
        com.emc.documentum.fs.services.core.QueryStoreServicePort.class,
        com.emc.documentum.fs.services.core.RepositoryInquiryServicePort.class,
        com.emc.documentum.fs.services.core.VersionControlServicePort.class,
        com.emc.documentum.fs.services.core.LoginTicketServicePort.class,
        com.emc.documentum.fs.services.core.acl.AccessControlServicePort.class,
        com.emc.documentum.fs.services.core.lifecycle.LifecycleServicePort.class,
        com.emc.documentum.fs.services.core.vdm.VirtualDocumentServicePort.class,
        com.emc.documentum.fs.services.bpm.WorkflowServicePort.class,
        org.example.ws_ht.api.wsdl.TaskManagementServicePort.class,
        com.emc.documentum.fs.services.search.SearchServicePort.class,
        com.emc.documentum.fs.services.admin.UserManagementServicePort.class,
        com.emc.documentum.fs.services.admin.VirtualDeploymentServicePort.class,
        com.emc.documentum.fs.services.ci.AnalyticsServicePort.class,
        com.emc.documentum.fs.services.collaboration.CommentServicePort.class,
        com.emc.documentum.fs.services.core.LicenseServicePort.class,
        com.emc.documentum.fs.services.core.DocumentumUtilServicePort.class,
        com.emc.documentum.fs.services.transformation.TransformationServicePort.class,
        com.emc.documentum.fs.services.transformation.ProfileServicePort.class,
        com.emc.documentum.fs.services.transformation.PowerpointServicePort.class,
    };

    @Test
    public void everyPortsTypesBindTogether() throws JAXBException {
        for (Class<?> port : PORTS) {
            // getAnnotation returns null for a class without @XmlSeeAlso, and seeAlso.value() then
            // throws a NullPointerException instead of a failure that names the port.
            XmlSeeAlso seeAlso = port.getAnnotation(XmlSeeAlso.class);
            try {
                // Each port gets its own context, so a name clash is found only among the classes
                // one port lists, not between different ports.
                assertNotNull(JAXBContext.newInstance(seeAlso.value()));
            } catch (JAXBException e) {
                // Rethrowing as AssertionError puts the port's class name in the failure and keeps
                // the JAXB exception as the cause; the loop ends at the first failing port, so the
                // ports after it go unchecked in that run.
                throw new AssertionError(port.getName() + ": " + e, e);
            }
        }
    }
}
