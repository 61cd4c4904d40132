/*
 * Drives the core, bpm and admin services of the web app against the "demo" repository and checks
 * behaviour that depends on its implementation: folder links and paths, rollback of a failed
 * transaction, relationship profiles, folder contents filtered by ACL, workflow tasks, content
 * updates, dormancy, lightweight objects sharing a parent, versions, virtual documents, saved
 * queries, lifecycles and ACL entries. The web app is started once before the tests, and every
 * call goes through a remote client proxy. Fixtures such as ACLs, activities and processes are
 * written directly through a DFC session as dmadmin. Each test creates new objects; only the
 * dormancy change is undone, in a finally block.
 */
package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfLoginInfo;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerFilter;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.datamodel.core.content.BinaryContent;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.DepthFilter;
import com.emc.documentum.fs.datamodel.core.profiles.FormatFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ResultDataMode;
import com.emc.documentum.fs.datamodel.core.profiles.TargetRoleFilter;
import com.emc.documentum.fs.datamodel.core.query.DormancyStatus;
import com.emc.documentum.fs.datamodel.core.query.PassthroughQuery;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.ServiceFactory;
import com.emc.documentum.fs.services.admin.client.IVirtualDeploymentService;
import com.emc.documentum.fs.services.bpm.client.IWorkflowService;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.client.IObjectService;
import com.emc.documentum.fs.services.core.client.IQueryService;
import com.emc.documentum.fs.datamodel.core.Permission;
import com.emc.documentum.fs.datamodel.core.PermissionType;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;
import com.emc.documentum.fs.datamodel.core.acl.AccessType;
import com.emc.documentum.fs.datamodel.core.acl.Acl;
import com.emc.documentum.fs.datamodel.core.acl.AclEntry;
import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
import com.emc.documentum.fs.datamodel.core.acl.AclType;
import com.emc.documentum.fs.datamodel.core.acl.AclVisibility;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.datamodel.core.query.QueryType;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.datamodel.core.vdm.CopyBehaviorMode;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenAction;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;
import com.emc.documentum.fs.datamodel.core.vdm.VirtualDocumentInfo;
import com.emc.documentum.fs.datamodel.core.vdm.VirtualDocumentNode;
import com.emc.documentum.fs.services.core.client.IQueryStoreService;
import com.emc.documentum.fs.services.core.client.IVersionControlService;
import com.emc.documentum.fs.services.core.acl.client.IAccessControlService;
import com.emc.documentum.fs.services.core.lifecycle.client.ILifecycleService;
import com.emc.documentum.fs.services.core.vdm.client.IVirtualDocumentService;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.example.ws_ht.api.TTask;
import org.example.ws_ht.api.wsdl.client.ITaskManagementService;
import org.junit.BeforeClass;
import org.junit.Test;

/** Calls to the services web app that rest on the in-memory repository's behaviour (folder links, tasks, ...). */
public class RepositoryStandInWebAppTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        // Runs once before all tests of the class, so every test shares one running web app and
        // whatever objects earlier tests left in the repository.
        WebApp.start();
    }

    private static <T> T service(Class<T> type, String module, String user) throws Exception {
        // Uses the user name as both user and password argument, so "alice", "bob" and "dmadmin"
        // each log in with their own name.
        return WebApp.service(type, module, user, user);
    }

    /**
     * Reads the object at a repository path with no options and returns its object_name; when
     * nothing is at the path the get throws a CoreServiceException whose message carries the path,
     * which aFailedCallThatRequiresATransactionLeavesNothing relies on.
     */
    private static String nameAt(IObjectService objects, String path) throws Exception {
        return objects.get(new ObjectIdentitySet(new ObjectIdentity<ObjectPath>(new ObjectPath(path), "demo")), null)
                .getDataObjects().get(0).getProperties().get("object_name").getValueAsString();
    }

    @Test
    public void folderRelationAndCreatePathLinkIntoFolders() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        DataObject folder = new DataObject(new ObjectIdentity("demo"), "dm_folder");
        folder.getProperties().set("object_name", "linked");
        // A "folder" relationship whose target is /alice in the role "parent" links the new folder
        // into /alice, which is why it is then found at /alice/linked.
        folder.getRelationships().add(new ReferenceRelationship(
                new ObjectIdentity<ObjectPath>(new ObjectPath("/alice"), "demo"), "folder", "parent"));
        objects.create(new DataPackage(folder), null);
        assertEquals("linked", nameAt(objects, "/alice/linked"));

        // createPath creates both missing folders a and b below the existing /alice/linked, and
        // the last one is named after the last path segment.
        objects.createPath(new ObjectPath("/alice/linked/a/b"), "demo");
        assertEquals("b", nameAt(objects, "/alice/linked/a/b"));
    }

    @Test
    public void aFailedCallThatRequiresATransactionLeavesNothing() throws Exception {
        // A context is built by hand instead of through WebApp.service because the transaction
        // hint must be set on it before the proxy is created.
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", "alice", "alice", ""));
        // With TRANSACTION_REQUIRED the whole create call runs in one transaction, so the failure
        // of the second object must undo the folder that was created first.
        context.setRuntimeProperty(IServiceContext.USER_TRANSACTION_HINT, IServiceContext.TRANSACTION_REQUIRED);
        // WebApp.start() is called again here for the value it returns, which getRemoteService
        // takes as its last argument.
        IObjectService objects = ServiceFactory.getInstance().getRemoteService(IObjectService.class, context, "core", WebApp.start());
        DataObject folder = new DataObject(new ObjectIdentity("demo"), "dm_folder");
        folder.getProperties().set("object_name", "tx");
        folder.getRelationships().add(new ReferenceRelationship(
                new ObjectIdentity<ObjectPath>(new ObjectPath("/alice"), "demo"), "folder", "parent"));
        DataPackage both = new DataPackage(folder);
        // An object of an unknown type makes the create fail after the valid folder has been
        // processed, giving DM_API_E_BADTYPE.
        both.addDataObject(new DataObject(new ObjectIdentity("demo"), "no_such_type"));
        try {
            objects.create(both, null);
            fail();
        } catch (CoreServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("DM_API_E_BADTYPE"));
        }
        try {
            // If the folder survived, nameAt returns and fail throws an AssertionError, which this
            // catch of CoreServiceException does not take; the test passes only when the lookup of
            // /alice/tx fails with a message naming that path.
            fail("kept: " + nameAt(objects, "/alice/tx"));
        } catch (CoreServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("/alice/tx"));
        }
    }

    /** The relationships that a get with a reference profile of any name and role answers, as "name role id". */
    private static List<String> relationsOf(IObjectService objects, ObjectIdentity id) throws Exception {
        // REFERENCE mode with any name and any target role asks for every relationship one level
        // deep as bare references, which is what makes the cast to ReferenceRelationship below
        // hold.
        OperationOptions options = new OperationOptions();
        options.setRelationshipProfile(new RelationshipProfile(ResultDataMode.REFERENCE, RelationshipNameFilter.ANY,
                null, TargetRoleFilter.ANY, null, DepthFilter.SINGLE, 1, null));
        List<String> out = new ArrayList<String>();
        for (Relationship r : objects.get(new ObjectIdentitySet(id), options).getDataObjects().get(0).getRelationships()) {
            // Each entry reads, for example, "folder parent " followed by the folder's id, for a
            // document linked into that folder.
            out.add(r.getName() + " " + r.getTargetRole() + " " + ((ReferenceRelationship) r).getTarget().getValueAsString());
        }
        return out;
    }

    @Test
    public void folderRelationListsAFoldersContentsAndADocumentsFolders() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        DataObject folder = new DataObject(new ObjectIdentity("demo"), "dm_folder");
        folder.getProperties().set("object_name", "holder");
        folder.getRelationships().add(new ReferenceRelationship(
                new ObjectIdentity<ObjectPath>(new ObjectPath("/alice"), "demo"), "folder", "parent"));
        ObjectIdentity folderId = objects.create(new DataPackage(folder), null).getDataObjects().get(0).getIdentity();
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "held.txt");
        // The document is linked into the new folder by its id rather than by a path.
        document.getRelationships().add(new ReferenceRelationship(folderId, "folder", "parent"));
        ObjectIdentity documentId = objects.create(new DataPackage(document), null).getDataObjects().get(0).getIdentity();

        // contains rather than equals, because the folder also reports its own "folder parent"
        // relationship to /alice.
        assertTrue(relationsOf(objects, folderId).contains("folder child " + documentId.getValueAsString()));
        // The document lies in exactly one folder, so its list is exactly one parent entry.
        assertEquals(Arrays.asList("folder parent " + folderId.getValueAsString()), relationsOf(objects, documentId));
    }

    @Test
    public void folderInObjectModeHoldsOnlyTheChildrenItsUserMayBrowse() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        DataObject folder = new DataObject(new ObjectIdentity("demo"), "dm_folder");
        folder.getProperties().set("object_name", "shared");
        folder.getRelationships().add(new ReferenceRelationship(
                new ObjectIdentity<ObjectPath>(new ObjectPath("/alice"), "demo"), "folder", "parent"));
        ObjectIdentity folderId = objects.create(new DataPackage(folder), null).getDataObjects().get(0).getIdentity();
        // The secret document is created through DFC as dmadmin, outside the service, with an ACL
        // that alice does not appear in.
        IDfSessionManager manager = DfClient.getLocalClient().newSessionManager();
        manager.setIdentity("demo", new DfLoginInfo("dmadmin", "dmadmin"));
        IDfSession session = manager.getSession("demo");
        try {
            IDfPersistentObject acl = session.newObject("dm_acl");
            acl.setString("object_name", "admin_only");
            acl.save();
            IDfSysObject document = (IDfSysObject) session.newObject("dm_document");
            document.setString("object_name", "secret.txt");
            document.setString("acl_name", "admin_only");
            // The document names its ACL by acl_name together with acl_domain, here dmadmin, the
            // user whose session saved the ACL.
            document.setString("acl_domain", "dmadmin");
            // Linking by the folder's id places the hidden document inside alice's folder.
            document.link(folderId.getValueAsString());
            document.save();
        } finally {
            // The session is released even when a save throws, so the session manager does not
            // keep it.
            manager.release(session);
        }

        OperationOptions options = new OperationOptions();
        // OBJECT mode asks for the full child objects of the "folder" relationship in the "child"
        // role.
        options.setRelationshipProfile(new RelationshipProfile(ResultDataMode.OBJECT, RelationshipNameFilter.SPECIFIED,
                "folder", TargetRoleFilter.SPECIFIED, "child", DepthFilter.SINGLE, 1, null));
        DataObject read = objects.get(new ObjectIdentitySet(folderId), options).getDataObjects().get(0);
        // The folder's one child is the admin-only document, so alice's read must return no
        // relationships at all.
        assertEquals(0, read.getRelationships().size());
    }

    @Test
    public void startedWorkflowGivesItsFirstPerformerATask() throws Exception {
        // The activity and process definitions are written through DFC as dmadmin, since the test
        // needs a process whose first activity has bob as performer.
        IDfSessionManager manager = DfClient.getLocalClient().newSessionManager();
        manager.setIdentity("demo", new DfLoginInfo("dmadmin", "dmadmin"));
        IDfSession session = manager.getSession("demo");
        String processId;
        try {
            IDfPersistentObject activity = session.newObject("dm_activity");
            activity.setString("object_name", "Proofread");
            activity.setInt("performer_type", 3);
            activity.appendString("performer_name", "bob");
            activity.save();
            IDfPersistentObject process = session.newObject("dm_process");
            process.setString("object_name", "Proofreading");
            process.setInt("r_definition_state", 2);
            // r_act_name and r_act_def_id are parallel repeating attributes; the activity's name
            // and its id are appended at the same position so the process refers to it both ways.
            process.appendString("r_act_name", "Proofread");
            process.appendId("r_act_def_id", activity.getObjectId());
            process.save();
            // The id is copied to a string before the session is released, because the test uses
            // it after the finally block.
            processId = process.getObjectId().getId();
        } finally {
            manager.release(session);
        }

        IWorkflowService workflows = service(IWorkflowService.class, "bpm", "dmadmin");
        ProcessInfo info = workflows.getProcessInfo(new ObjectIdentity<ObjectId>(new ObjectId(processId), "demo"));
        // getProcessInfo builds the start information from the stored process, and startProcess
        // runs it as dmadmin, who then appears as the task's creator.
        workflows.startProcess(info);

        boolean listed = false;
        // The null arguments leave all task filters open, so bob gets every task he holds,
        // including any left by earlier runs.
        for (TTask task : service(ITaskManagementService.class, "bpm", "bob")
                .getMyTasks(null, null, null, null, null, null, null)) {
            // The flag is OR-ed over all tasks, so the test passes when any task is named
            // Proofread and created by dmadmin; the task name is a QName, and only its local part
            // is compared.
            listed |= "Proofread".equals(task.getName().getLocalPart()) && "dmadmin".equals(task.getCreatedBy());
        }
        assertTrue(listed);
    }

    @Test
    public void propertiesAndContentUpdatedTogether() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", "both.txt");
        ObjectIdentity id = objects.create(new DataPackage(document), null).getDataObjects().get(0).getIdentity();

        DataObject change = new DataObject(id, "dm_document");
        change.getProperties().set("title", "second");
        byte[] text = "second text".getBytes(StandardCharsets.UTF_8);
        // Title and content travel in one DataPackage, so a single update call must apply both.
        change.setContents(new ArrayList<Content>(Arrays.asList(new BinaryContent(text, "crtext"))));
        objects.update(new DataPackage(change), null);

        ContentProfile contentProfile = new ContentProfile();
        // The content profile asks for content of any format, so the read returns the stored bytes
        // for the comparison below.
        contentProfile.setFormatFilter(FormatFilter.ANY);
        OperationOptions options = new OperationOptions();
        options.setContentProfile(contentProfile);
        DataObject read = objects.get(new ObjectIdentitySet(id), options).getDataObjects().get(0);
        assertEquals("second", read.getProperties().get("title").getValueAsString());
        assertArrayEquals(text, read.getContents().get(0).getAsByteArray());
    }

    @Test
    public void contentWithoutIntentIsWrittenAsSet() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        // created is the helper further down that returns the identity of the one created object.
        ObjectIdentity id = created(objects, new DataObject(new ObjectIdentity("demo"), "dm_document"));
        DataObject change = new DataObject(id, "dm_document");
        byte[] text = "no intent".getBytes(StandardCharsets.UTF_8);
        Content content = new BinaryContent(text, "crtext");
        // The intent modifier is cleared, so the update has to fall back to writing the content as
        // a plain set, as the test name says.
        content.setIntentModifier(null);
        change.setContents(new ArrayList<Content>(Arrays.asList(content)));
        objects.update(new DataPackage(change), null);

        ContentProfile contentProfile = new ContentProfile();
        contentProfile.setFormatFilter(FormatFilter.ANY);
        OperationOptions options = new OperationOptions();
        options.setContentProfile(contentProfile);
        assertArrayEquals(text, objects.get(new ObjectIdentitySet(id), options).getDataObjects().get(0)
                .getContents().get(0).getAsByteArray());
    }

    @Test
    public void dormancyOfTheRepositoryIsSeenByItsServer() throws Exception {
        IVirtualDeploymentService deployment = service(IVirtualDeploymentService.class, "admin", "dmadmin");
        // ServerFilter.REPOSITORY applies the change to the repository as a whole.
        deployment.makeDormant("demo", new ServerOptions(ServerFilter.REPOSITORY, null));
        try {
            RepositoryDormancyStatus status = deployment.getDormancyStatus("demo",
                    new ServerOptions(ServerFilter.SPECIFIED_SERVERS, Arrays.asList("demo")));
            assertEquals(DormancyStatus.DORMANT, status.getRepositoryStatus());
            assertEquals(DormancyStatus.DORMANT, status.getServerStatuses().get(0).getServerStatus());
        } finally {
            // Making the repository active again in finally keeps the other tests, which share the
            // same web app, running against an active repository even when an assertion fails.
            deployment.makeActive("demo", new ServerOptions(ServerFilter.REPOSITORY, null));
        }
    }

    /** A dm_document "book" with the title and a lw_page "page 1" that shares it: their identities. */
    private static ObjectIdentity[] bookWithPage(IObjectService objects, String title) throws Exception {
        DataObject parent = new DataObject(new ObjectIdentity("demo"), "dm_document");
        parent.getProperties().set("object_name", "book");
        parent.getProperties().set("title", title);
        ObjectIdentity parentId = objects.create(new DataPackage(parent), null).getDataObjects().get(0).getIdentity();

        DataObject page = new DataObject(new ObjectIdentity("demo"), "lw_page");
        page.getProperties().set("object_name", "page 1");
        // The page is tied to the book by a "light_object" relationship in the "parent" role,
        // which makes the book the shared parent whose properties the page reads.
        page.getRelationships().add(new ReferenceRelationship(parentId, "light_object", "parent"));
        // Returns the book's identity at index 0 and the page's at index 1.
        return new ObjectIdentity[] {parentId, objects.create(new DataPackage(page), null).getDataObjects().get(0).getIdentity()};
    }

    @Test
    public void lightweightObjectCreatedWithItsSharedParent() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        ObjectIdentity[] ids = bookWithPage(objects, "Shared title");

        DataObject read = objects.get(new ObjectIdentitySet(ids[1]), null).getDataObjects().get(0);
        assertEquals("page 1", read.getProperties().get("object_name").getValueAsString());
        // title is not set on the page itself; the value comes from the shared parent.
        assertEquals("Shared title", read.getProperties().get("title").getValueAsString());
        // The parent lists the page as a "light_object" child, the reverse of the relationship
        // given at creation.
        assertTrue(relationsOf(objects, ids[0]).contains("light_object child " + ids[1].getValueAsString()));
    }

    @Test
    public void queryOfLightweightObjectsReadsTheParentsChangedTitle() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        ObjectIdentity[] ids = bookWithPage(objects, "First title");
        DataObject change = new DataObject(ids[0], "dm_document");
        change.getProperties().set("title", "Second title");
        // The title is changed on the parent only, after the page exists.
        objects.update(new DataPackage(change), null);

        PassthroughQuery query = new PassthroughQuery(Arrays.asList("demo"), "select object_name, title from lw_page"
                + " where r_object_id = '" + ids[1].getValueAsString() + "'");
        DataObject row = service(IQueryService.class, "core", "alice").execute(query, new QueryExecution(), null)
                .getDataPackage().getDataObjects().get(0);
        assertEquals("Second title", row.getProperties().get("title").getValueAsString());
    }

    private static ObjectIdentity created(IObjectService objects, DataObject object) throws Exception {
        return objects.create(new DataPackage(object), null).getDataObjects().get(0).getIdentity();
    }

    @Test
    public void deletingTheCurrentVersionMakesItsParentCurrent() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        ObjectIdentity first = created(objects, new DataObject(new ObjectIdentity("demo"), "dm_document"));
        IVersionControlService versions = service(IVersionControlService.class, "core", "alice");
        versions.checkout(new ObjectIdentitySet(first), null);
        // Checking in with NEXT_MAJOR creates a new version, and the identity it returns is that
        // of the new version, not of first.
        ObjectIdentity second = versions.checkin(new DataPackage(new DataObject(first, "dm_document")),
                VersionStrategy.NEXT_MAJOR, false, null, null).getDataObjects().get(0).getIdentity();
        // Deleting the new current version must make the version it came from current again, which
        // getCurrent, asked through first's identity, then shows.
        versions.deleteVersion(new ObjectIdentitySet(second));
        assertEquals(first.getValueAsString(), versions.getCurrent(new ObjectIdentitySet(first), null)
                .getDataObjects().get(0).getIdentity().getValueAsString());
    }

    @Test
    public void virtualDocumentUpdatedWithAChildListsIt() throws Exception {
        IObjectService objects = service(IObjectService.class, "core", "alice");
        ObjectIdentity parent = created(objects, new DataObject(new ObjectIdentity("demo"), "dm_document"));
        VirtualDocumentNode node = new VirtualDocumentNode();
        node.setIdentity(created(objects, new DataObject(new ObjectIdentity("demo"), "dm_document")));
        node.setPolicy(new VirtualDocumentInfo());
        // REFERENCE copy behaviour is set on the node's policy before the node is passed to the
        // append action.
        node.getPolicy().setCopyBehavior(CopyBehaviorMode.REFERENCE);
        VdmChildrenActionInfo append = new VdmChildrenActionInfo();
        append.setAction(VdmChildrenAction.APPEND);
        append.setDocumentNode(node);
        DataObject updated = service(IVirtualDocumentService.class, "core", "alice")
                .update(new DataObject(parent, "dm_document"), Arrays.asList(append), null);
        // The object returned by the update is expected to carry the appended child as its first
        // relationship, a reference to the child's identity.
        assertEquals(node.getIdentity().getValueAsString(),
                ((ReferenceRelationship) updated.getRelationships().get(0)).getTarget().getValueAsString());
    }

    @Test
    public void removingAChildPastTheLastLeavesTheDocumentCheckedIn() throws Exception {
        ObjectIdentity parent = created(service(IObjectService.class, "core", "alice"),
                new DataObject(new ObjectIdentity("demo"), "dm_document"));
        VdmChildrenActionInfo remove = new VdmChildrenActionInfo();
        remove.setAction(VdmChildrenAction.REMOVE);
        // Index 0 does not exist in a document with no children, so the remove must fail.
        remove.setIndex(0);
        try {
            service(IVirtualDocumentService.class, "core", "alice")
                    .update(new DataObject(parent, "dm_document"), Arrays.asList(remove), null);
            fail("removed a child of a document that has none");
        } catch (CoreServiceException e) {
            // After the failed update the parent must not be left checked out, so the failure
            // cannot stop the service from releasing the checkout.
            assertFalse(service(IVersionControlService.class, "core", "alice")
                    .getCheckoutInfo(new ObjectIdentitySet(parent)).get(0).isCheckedOut());
        }
    }

    @Test
    public void savedPassthroughQueryIsLoadedBack() throws Exception {
        IQueryStoreService store = service(IQueryStoreService.class, "core", "alice");
        DataObject saved = new DataObject(new ObjectIdentity("demo"), "dm_smart_list");
        saved.getProperties().set("object_name", "mine");
        // The query is stored as a dm_smart_list with default execution settings and no further
        // options.
        ObjectIdentity id = store.saveQuery(saved, new RichQuery(new PassthroughQuery(Arrays.asList("demo"),
                "select r_object_id from dm_document")), new QueryExecution(), null, null);
        SavedQuery loaded = store.loadSavedQuery(id, null, null);
        assertEquals(QueryType.PASSTHROUGH, loaded.getQueryType());
        // Both the query type and the passthrough query string must come back as saved.
        assertEquals("select r_object_id from dm_document", ((PassthroughQuery) loaded.getRichQuery().getQuery()).getQueryString());
    }

    @Test
    public void lifecycleOfADetachedDocumentHasNoState() throws Exception {
        DataObject policy = new DataObject(new ObjectIdentity("demo"), "dm_policy");
        // The policy has two states in order, so one promote from "draft" leads to "done".
        policy.getProperties().set(new StringArrayProperty("state_name", new String[] {"draft", "done"}));
        // The policy is created as dmadmin, while the document and every lifecycle call belong to
        // alice.
        ObjectIdentity policyId = created(service(IObjectService.class, "core", "dmadmin"), policy);
        ObjectIdentity document = created(service(IObjectService.class, "core", "alice"),
                new DataObject(new ObjectIdentity("demo"), "dm_document"));
        ILifecycleService lifecycles = service(ILifecycleService.class, "core", "alice");
        lifecycles.attach(Arrays.asList(new AttachLifecycleInfo(policyId, document, "draft", null)), null);
        lifecycles.execute(Arrays.asList(new LifecycleOperation("promote", null, document)), null);
        assertEquals("done", lifecycles.getLifecycle(new ObjectIdentitySet(document), null).get(0).getStateName());
        lifecycles.detach(new ObjectIdentitySet(document), null);
        // After detach the document still answers getLifecycle, but with an empty state name.
        assertEquals("", lifecycles.getLifecycle(new ObjectIdentitySet(document), null).get(0).getStateName());
    }

    private static AclEntry aclEntry(String accessor, AccessType accessType, String permission) {
        AclEntry entry = new AclEntry();
        entry.setAccessor(accessor);
        entry.setAccessType(accessType);
        // Each entry carries exactly one BASIC permission, which is why the expected strings below
        // end in 1.
        entry.getPermissions().add(new Permission(PermissionType.BASIC, permission));
        return entry;
    }

    @Test
    public void aclWithAPermitAndARestrictionOfOneAccessorKeepsBoth() throws Exception {
        AclIdentity id = new AclIdentity();
        id.setRepositoryName("demo");
        id.setName("bob_writes_but_reads_no_more");
        AclPackage acls = new AclPackage();
        acls.getAcls().add(new Acl(id, null, false, AclType.REGULAR, AclVisibility.PRIVATE, Arrays.asList(
                aclEntry("bob", AccessType.PERMIT, Permission.WRITE), aclEntry("bob", AccessType.RESTRICT, Permission.READ))));
        List<String> entries = new ArrayList<String>();
        for (AclEntry entry : service(IAccessControlService.class, "core", "alice").create(acls).getAcls().get(0).getEntries()) {
            // Each entry is rendered as accessor, access type and the number of permissions, for
            // example "bob PERMIT 1".
            entries.add(entry.getAccessor() + " " + entry.getAccessType() + " " + entry.getPermissions().size());
        }
        // The entries must come back in the order they were given, with one permission each.
        assertEquals(Arrays.asList("bob PERMIT 1", "bob RESTRICT 1"), entries);
    }
}
