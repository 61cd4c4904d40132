package com.emc.documentum.fs.services.transformation.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.transformation.JobInfo;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.RepositoryTargetInfo;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.ServiceFactory;
import com.emc.documentum.fs.rt.impl.DfsClientConfigManager;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;
import com.emc.documentum.fs.services.transformation.client.IPowerpointService;
import com.emc.documentum.fs.services.transformation.client.IProfileService;
import com.emc.documentum.fs.services.transformation.client.ITransformationService;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** fs's transformation client (007) through the client SDK, against the stand-in server started from its web.xml. */
public class TransformationClientTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server(0);
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/services");
        webApp.setParentLoaderPriority(true);
        webApp.setThrowUnavailableOnStartupException(true);
        server.setHandler(webApp);
        server.start();
        // the client finds the module "transformation" through fs's dfs-client.xml, here on the test's port
        DfsClientConfigManager.getInstance().getModuleInfo("transformation")
                .setPort(Integer.toString(((ServerConnector) server.getConnectors()[0]).getLocalPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static <T> T service(Class<T> type) throws Exception {
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", "alice", "alice", ""));
        return ServiceFactory.getInstance().getRemoteService(type, context, "transformation", null);
    }

    private static DataPackage textDocument(String name, String text) {
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", name);
        document.getContents().add(new BinaryContent(text.getBytes(StandardCharsets.UTF_8), "text"));
        return new DataPackage(document);
    }

    @Test
    public void aliceTransformsADocumentWithAProfileOfTheRepository() throws Exception {
        List<Profile> profiles = service(IProfileService.class).getProfiles("demo", null);
        assertEquals("reverse", profiles.get(0).getName());
        JobTicket ticket = new JobTicket();
        // The second profile in the list is expected to be upper, as the page modifier checked
        // below shows, so the five-byte Hello comes back as HELLO.
        ticket.setProfile(profiles.get(1));
        ticket.setTargetFormat("text");
        ITransformationService transformation = service(ITransformationService.class);

        ObjectIdentity job = transformation.importAndAddJob(textDocument("greeting.txt", "Hello"), ticket);
        JobInfo info = transformation.getJobInfo(job);
        assertEquals("Completed", info.getJobStatus());
        assertEquals("alice", info.getUserName());
        RepositoryTargetInfo rendition = info.getRepositoryTargetInfos().get(0);
        assertEquals("upper", rendition.getTargetPageModifier());
        assertEquals(5, rendition.getTargetFileSize());

        ticket.setSourceObjectId(info.getSourceObjectId());
        JobInfo now = transformation.transformJob(ticket);
        assertEquals("HELLO", new String(now.getFileTargetInfos().get(0).getTargetContent().getAsByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void aJobOnAFormatTheProfileDoesNotTakeFails() throws Exception {
        JobTicket ticket = new JobTicket();
        ticket.setProfile(service(IProfileService.class).getProfileByName("demo", "reverse"));
        DataPackage pdf = textDocument("report.pdf", "%PDF");
        pdf.getDataObjects().get(0).getContents().set(0, new BinaryContent(new byte[] {'%'}, "pdf"));
        ITransformationService transformation = service(ITransformationService.class);
        JobInfo info = transformation.getJobInfo(transformation.importAndAddJob(pdf, ticket));
        assertEquals("Failed", info.getJobStatus());
        assertEquals("Profile \"reverse\" does not transform format pdf to null.", info.getJobErrorDetails());
    }

    @Test
    public void slideOperationsAreTheNotSupportedFault() throws Exception {
        try {
            service(IPowerpointService.class).getAllMasterTemplates();
            fail("the stand-in answered a slide operation");
        } catch (TransformationServiceException e) {
            assertEquals("E_TRANSFORMATION_NOT_SUPPORTED", e.getMessageId());
        }
    }
}
