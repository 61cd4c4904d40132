/*
 * Starts the services web app once for the class and checks it end to end: the published WSDLs,
 * the agent's plain HTTP answer, raw SOAP calls, and client SDK proxies in remote mode against the
 * in-memory repository demo. Proxies come either from WebApp.service with a user and password, or
 * from ServiceFactory with a context built here, which is either sent with each call or registered
 * with the server and used by its token. Several methods create documents with content through the
 * object service and read them back with a content profile, so that properties, pages and
 * renditions go both ways. The analytics call is compared with the same service run locally.
 */
package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.fs.datamodel.ci.CategoryAssign;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.RenditionType;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.profiles.FormatFilter;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.datamodel.core.profiles.PageFilter;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.rt.ContentFactory;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.ServiceFactory;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.services.ci.client.IAnalyticsService;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.client.IDocumentumUtilService;
import com.emc.documentum.fs.services.core.client.ILicenseService;
import com.emc.documentum.fs.services.core.client.ILoginTicketService;
import com.emc.documentum.fs.services.core.client.IObjectService;
import com.emc.documentum.fs.services.core.client.IQueryService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The services web app, started in-process from its web.xml: it publishes the services with
 * their WSDLs, and SOAP calls (raw, and through the client SDK in remote mode) work on the in-memory
 * repository "demo".
 */
public class ServicesWebAppTest {

    /**
     * The address the web app answers at, set once before any test; service paths are appended to
     * it directly.
     */
    private static String base;

    @BeforeClass
    public static void startWebApp() throws Exception {
        base = WebApp.start();
    }

    @Test
    public void publishesTheCoreServicesWithTheirWsdls() throws Exception {
        // Each WSDL must give the service's own address, which is base followed directly by the
        // path, so this passes only when base ends with the separator.
        for (String service : new String[] {"core/ObjectService", "core/QueryService", "core/SchemaService",
                "core/RepositoryInquiryService", "core/VersionControlService", "core/AccessControlService",
                "search/SearchService", "core/runtime/ContextRegistryService"}) {
            String wsdl = WebApp.get(service + "?wsdl");
            assertTrue(service, wsdl.contains("address location=\"" + base + service + "\""));
        }
    }

    @Test
    public void agentAnswersTheDeploymentIdOverHttp() throws Exception {
        String id = WebApp.get("core/runtime/AgentService.rest?method=getDeploymentId");
        // The answer must be "/services/" followed by 36 hex digits and hyphens, the length of a
        // UUID in its usual text form.
        assertTrue(id, id.matches("/services/[-0-9a-f]{36}"));
    }

    @Test
    public void repositoryListOverSoap() throws Exception {
        // This template takes no name and value pairs, so only its name is passed.
        String response = WebApp.post("core/RepositoryInquiryService", WebApp.request("getRepositoryList.xml"));
        assertTrue(response, response.contains("<return name=\"demo\""));
    }

    @Test
    public void dqlQueryOverSoap() throws Exception {
        // The DQL selects the cabinet named alice, and the row's value must appear in the SOAP
        // body as a Value element.
        String response = WebApp.post("core/QueryService", WebApp.request("execute.xml",
                "user", "dmadmin", "password", "dmadmin", "dql", "select r_object_id, object_name from dm_cabinet where object_name = 'alice'"));
        assertTrue(response, response.contains("executeResponse"));
        assertTrue(response, response.contains("<Value>alice</Value>"));
    }

    @Test
    public void dqlQueryThroughTheClientSdk() throws Exception {
        IQueryService queryService = WebApp.service(IQueryService.class, "core", "dmadmin", "dmadmin");
        // The passthrough query names its repositories as a list; with a default QueryExecution,
        // the first row must be the cabinet named bob.
        PassthroughQuery query = new PassthroughQuery(Arrays.asList("demo"),
                "select object_name from dm_cabinet where object_name = 'bob'");
        QueryResult result = queryService.execute(query, new QueryExecution(), null);
        DataObject row = result.getDataPackage().getDataObjects().get(0);
        assertEquals("bob", row.getProperties().get("object_name").getValueAsString());
    }

    @Test
    public void documentWithContentCreatedAndReadBackThroughTheClientSdk() throws Exception {
        IObjectService objectService = WebApp.service(IObjectService.class, "core", "alice", "alice");

        // The document carries one content in the crtext format; create returns the stored object,
        // and its identity is the only handle used to read it back.
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "notes.txt");
        byte[] text = "hello from the client".getBytes(StandardCharsets.UTF_8);
        document.setContents(new ArrayList<Content>(Arrays.asList(new BinaryContent(text, "crtext"))));
        DataPackage created = objectService.create(new DataPackage(document), null);
        ObjectIdentity id = created.getDataObjects().get(0).getIdentity();

        // The content profile asks for content in any format, so the read carries the bytes that
        // are compared with what was sent.
        ContentProfile contentProfile = new ContentProfile();
        contentProfile.setFormatFilter(FormatFilter.ANY);
        OperationOptions options = new OperationOptions();
        options.setContentProfile(contentProfile);
        DataObject read = objectService.get(new ObjectIdentitySet(id), options).getDataObjects().get(0);

        assertEquals("notes.txt", read.getProperties().get("object_name").getValueAsString());
        assertArrayEquals(text, read.getContents().get(0).getAsByteArray());
    }

    @Test
    public void contentReadWithoutPropertiesIsSavedInTheChosenDirectory() throws Exception {
        IObjectService objectService = WebApp.service(IObjectService.class, "core", "alice", "alice");
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "saved.txt");
        byte[] text = "saved by the client".getBytes(StandardCharsets.UTF_8);
        document.setContents(new ArrayList<Content>(Arrays.asList(new BinaryContent(text, "crtext"))));
        ObjectIdentity id = objectService.create(new DataPackage(document), null).getDataObjects().get(0).getIdentity();
        OperationOptions options = new OperationOptions();
        // Any format and any page are asked for, while the property profile's mode is NONE;
        // toFileContent writes the contents into the given directory, and the first file must sit
        // directly in it and hold the sent bytes.
        options.setContentProfile(new ContentProfile(FormatFilter.ANY, null, PageFilter.ANY, 0, null, null));
        options.setPropertyProfile(new PropertyProfile(PropertyFilterMode.NONE));
        DataObject read = objectService.get(new ObjectIdentitySet(id), options).getDataObjects().get(0);

        File directory = Files.createTempDirectory("saved").toFile();
        File file = ContentFactory.getInstance().toFileContent(read, directory).get(0);
        assertEquals(directory, file.getParentFile());
        assertArrayEquals(text, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void eachPageAndRenditionOfADocumentIsReadBackWithItsOwnContent() throws Exception {
        IObjectService objectService = WebApp.service(IObjectService.class, "core", "alice", "alice");
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "two-pages.txt");
        // Three contents: pages 0 and 1 of the primary text, and a pdf of page 0 marked as a
        // client rendition.
        document.setContents(new ArrayList<Content>(Arrays.asList(
                new BinaryContent("page zero".getBytes(StandardCharsets.UTF_8), "crtext", 0, null, RenditionType.PRIMARY),
                new BinaryContent("page one".getBytes(StandardCharsets.UTF_8), "crtext", 1, null, RenditionType.PRIMARY),
                new BinaryContent("%PDF".getBytes(StandardCharsets.UTF_8), "pdf", 0, null, RenditionType.CLIENT))));
        ObjectIdentity id = objectService.create(new DataPackage(document), null).getDataObjects().get(0).getIdentity();
        OperationOptions options = new OperationOptions();
        options.setContentProfile(new ContentProfile(FormatFilter.ANY, null, PageFilter.ANY, 0, null, null));

        // The loop works out the expected text from each content's format and page, so the check
        // does not rest on the order the contents come back in; for example, a crtext content on
        // page 1 must read "page one" and be PRIMARY.
        List<Content> contents = objectService.get(new ObjectIdentitySet(id), options).getDataObjects().get(0).getContents();
        assertEquals(3, contents.size());
        for (Content content : contents) {
            boolean pdf = content.getFormat().equals("pdf");
            assertEquals(pdf ? "%PDF" : content.getPageNumber() == 0 ? "page zero" : "page one",
                    new String(content.getAsByteArray(), StandardCharsets.UTF_8));
            assertEquals(pdf ? RenditionType.CLIENT : RenditionType.PRIMARY, content.getRenditionType());
        }
    }

    @Test
    public void registeredContextIsUsedByItsToken() throws Exception {
        // A context holding bob's identity is registered with the core module at base; the cast to
        // ServiceContextAdapter is what exposes the token, so it fails if register returns another
        // type.
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", "bob", "bob", ""));
        IServiceContext registered = ContextFactory.getInstance().register(context, "core", base);
        String token = ((ServiceContextAdapter) registered).getToken();

        // The raw request carries only the token, with no user or password, so the repository list
        // can only come from the registered identity.
        String response = WebApp.post("core/RepositoryInquiryService",
                WebApp.request("getRepositoryList-token.xml", "token", token));
        assertTrue(response, response.contains("<return name=\"demo\""));

        // The same registered context also serves a client SDK proxy; reading /bob as bob must
        // give the folder named bob.
        IObjectService objectService = ServiceFactory.getInstance()
                .getRemoteService(IObjectService.class, registered, "core", base);
        DataObject home = objectService.get(new ObjectIdentitySet(
                new ObjectIdentity<ObjectPath>(new ObjectPath("/bob"), "demo")), null).getDataObjects().get(0);
        assertEquals("bob", home.getProperties().get("object_name").getValueAsString());
    }

    @Test
    public void analyzeOverSoapAnswersTheCategoryScoresOfLocalMode() throws Exception {
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", "dmadmin", "dmadmin", ""));
        IObjectService objectService = ServiceFactory.getInstance().getRemoteService(IObjectService.class, context, "core", base);
        // The category has four keywords and a parent relationship to the /dmadmin folder; the
        // document's text holds two of them, invoice and payment, and the remote score is expected
        // to be 50.
        DataObject category = new DataObject(new ObjectIdentity("demo"), "dm_category");
        category.getProperties().set("object_name", "Finance");
        category.getProperties().set("category_keywords", new String[] {"invoice", "payment", "ledger", "audit"});
        category.getRelationships().add(new ReferenceRelationship(
                new ObjectIdentity<ObjectPath>(new ObjectPath("/dmadmin"), "demo"), "folder", "parent"));
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "march.txt");
        document.setContents(new ArrayList<Content>(Arrays.asList(
                new BinaryContent("The invoice awaits payment.".getBytes(StandardCharsets.UTF_8), "crtext"))));
        // The category is saved first and the document second; only the document's identity is
        // kept, since the analysis runs on the document.
        objectService.create(new DataPackage(category), null);
        ObjectIdentity id = objectService.create(new DataPackage(document), null).getDataObjects().get(0).getIdentity();

        CategoryAssign remote = ServiceFactory.getInstance().getRemoteService(IAnalyticsService.class, context, "ci", base)
                .analyze(new ObjectIdentitySet(id), null).get(0).getCategoryAssignList().get(0);
        // The same context drives the local service in this process, so the remote and local
        // results can be compared field by field: category name, score and candidate threshold.
        CategoryAssign local = ServiceFactory.getInstance().getLocalService(IAnalyticsService.class, context)
                .analyze(new ObjectIdentitySet(id), null).get(0).getCategoryAssignList().get(0);
        assertEquals("Finance", remote.getCategory().getName());
        // The category identity in the remote result must resolve through the object service to
        // the Finance object created above.
        assertEquals("Finance", objectService.get(new ObjectIdentitySet(remote.getCategory().getIdentity()), null)
                .getDataObjects().get(0).getProperties().get("object_name").getValueAsString());
        assertEquals(50, remote.getScore());
        assertEquals(local.getCategory().getName(), remote.getCategory().getName());
        assertEquals(local.getScore(), remote.getScore());
        assertEquals(local.getCategory().getCandidateThreshold(), remote.getCategory().getCandidateThreshold());
    }

    @Test
    public void loginTicketThroughTheClientSdkSignsTheUserIn() throws Exception {
        // dmadmin asks for a login ticket on behalf of bob.
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", "dmadmin", "dmadmin", ""));
        RepositoryName repository = new RepositoryName();
        repository.setRepository("demo");
        LoginTicketOptions options = new LoginTicketOptions();
        options.setUserName("bob"); // timeOut and singleUse not given: the repository's defaults
        String ticket = ServiceFactory.getInstance().getRemoteService(ILoginTicketService.class, context, "core", base)
                .getLoginTicket(repository, options);

        IServiceContext bob = ContextFactory.getInstance().newContext();
        // The ticket stands in place of bob's password; asking for a new ticket as bob must then
        // succeed and give a non-empty string that differs from the first.
        bob.addIdentity(new RepositoryIdentity("demo", "bob", ticket, ""));
        String again = ServiceFactory.getInstance().getRemoteService(ILoginTicketService.class, bob, "core", base)
                .getDCTMLoginTicket("demo", "bob");
        assertTrue(again, again.length() > 0 && !again.equals(ticket));
    }

    @Test
    public void documentumUtilAnswersAndTheLicenceIsRefusedThroughTheClientSdk() throws Exception {
        // The date is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the service must format it
        // back to the same text, so both sides agree on this layout.
        DateProperty date = new DateProperty("when", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-03-14 15:09:26"));
        assertEquals("2026-03-14 15:09:26",
                WebApp.service(IDocumentumUtilService.class, "core", "bob", "bob").dateTimeToIDFTime(date));
        try {
            // Requesting a licence must fail with a CoreServiceException whose message carries the
            // licence manager's error code.
            WebApp.service(ILicenseService.class, "core", "bob", "bob").requestLicense("demo_product", "1.0", "bob", "demo");
            fail("the licence manager refuses every licence");
        } catch (CoreServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("DM_LICENSE_E_NO_LICENSE"));
        }
    }
}
