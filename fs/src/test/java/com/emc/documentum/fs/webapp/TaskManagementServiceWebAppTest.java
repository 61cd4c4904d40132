/*
 * Drives the WS-HumanTask task service of the bpm module in two ways: raw SOAP calls sent as alice
 * from a template, and client SDK proxies that find the module's address in the client
 * configuration. Tasks come from queue items written into the in-memory repository as dmadmin
 * through a local DFC session, or from a process started through the workflow service. A task is
 * followed through its states, and a wrong password, an unknown id, an early complete and a claim
 * by a non-member must each fail with their own message id.
 */
package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.DfTime;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.rt.context.ContextFactory;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.ServiceFactory;
import com.emc.documentum.fs.rt.impl.DfsClientConfigManager;
import com.emc.documentum.fs.services.bpm.BpmServiceException;
import com.emc.documentum.fs.services.bpm.client.IWorkflowService;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.example.ws_ht.api.TStatus;
import org.example.ws_ht.api.TTask;
import org.example.ws_ht.api.wsdl.client.ITaskManagementService;
import org.junit.BeforeClass;
import org.junit.Test;

/** The WS-HumanTask TaskManagementService of the web app over SOAP, on a queue item of the in-memory repository. */
public class TaskManagementServiceWebAppTest {

    /**
     * Runs once before the tests; only the port of the address that WebApp.start returns is copied
     * into the bpm module's entry.
     */
    @BeforeClass
    public static void startWebApp() throws Exception {
        // the client SDK finds the module "bpm" through dfs-client.xml, here on the test's port
        DfsClientConfigManager.getInstance().getModuleInfo("bpm").setPort(Integer.toString(new URL(WebApp.start()).getPort()));
    }

    /** A service of the module bpm through the client SDK (remote mode), the module named only. */
    private static <T> T remote(Class<T> type, String user, String password) throws Exception {
        IServiceContext context = ContextFactory.getInstance().newContext();
        context.addIdentity(new RepositoryIdentity("demo", user, password, ""));
        // The null address leaves the location to the bpm module's configured entry, which is why
        // the port is set before any test runs.
        return ServiceFactory.getInstance().getRemoteService(type, context, "bpm", null);
    }

    private static ITaskManagementService remote(String user, String password) throws Exception {
        return remote(ITaskManagementService.class, user, password);
    }

    /** A dormant queue item for alice, sent by dmadmin (what a workflow's activity leaves in her inbox). */
    private static String queueItemForAlice(String taskName) throws Exception {
        // A separate session manager logs in as dmadmin; the session is released in the finally
        // block even when the save fails.
        IDfSessionManager sessionManager = DfClient.getLocalClient().newSessionManager();
        sessionManager.setIdentity("demo", new DfLoginInfo("dmadmin", "dmadmin"));
        IDfSession session = sessionManager.getSession("demo");
        try {
            // The item is addressed to alice by name and left dormant, which getTaskInfo then
            // reports as RESERVED; its object id string is what the task service takes as the task
            // identifier.
            IDfPersistentObject item = session.newObject("dmi_queue_item");
            item.setString("name", "alice");
            item.setString("task_name", taskName);
            item.setString("task_state", "dormant");
            item.setString("sent_by", "dmadmin");
            item.setTime("date_sent", new DfTime(new Date()));
            item.save();
            return item.getObjectId().getId();
        } finally {
            sessionManager.release(session);
        }
    }

    /**
     * Every raw call is made as alice; only the operation and the queue item id change from call
     * to call.
     */
    private static String call(String operation, String identifier) throws Exception {
        return WebApp.post("bpm/TaskManagementService",
                WebApp.request("task.xml", "user", "alice", "operation", operation, "identifier", identifier));
    }

    @Test
    public void aliceStartsAndCompletesHerTask() throws Exception {
        // Each step is checked through getTaskInfo: the dormant item reads RESERVED, start moves
        // it to IN_PROGRESS and complete to COMPLETED, and the final answer still names alice and
        // the task.
        String id = queueItemForAlice("Approve");
        String reserved = call("getTaskInfo", id);
        assertTrue(reserved, reserved.contains(">RESERVED<"));
        String started = call("start", id);
        assertTrue(started, started.contains("startResponse"));
        assertTrue(call("getTaskInfo", id).contains(">IN_PROGRESS<"));
        String completed = call("complete", id);
        assertTrue(completed, completed.contains("completeResponse"));
        String info = call("getTaskInfo", id);
        assertTrue(info, info.contains(">COMPLETED<") && info.contains(">alice<") && info.contains(">Approve<"));
    }

    @Test
    public void completingATaskNotStartedIsTheIllegalStateFault() throws Exception {
        // The item is still reserved, so completing it without a start must give the illegal state
        // fault.
        String response = call("complete", queueItemForAlice("Review"));
        assertTrue(response, response.contains("E_TASK_ILLEGAL_STATE"));
    }

    @Test
    public void aliceListsHerTasksThroughTheClientSdk() throws Exception {
        String id = queueItemForAlice("Sign");
        // The list may hold tasks left by other methods, so the loop looks for this id and name
        // instead of taking the first entry.
        List<TTask> tasks = remote("alice", "alice").getMyTasks("TASK", null, null, null, null, null, null);
        boolean listed = false;
        for (TTask task : tasks) {
            listed |= task.getId().equals(id) && task.getName().getLocalPart().equals("Sign");
        }
        assertTrue(tasks.toString(), listed);
    }

    @Test
    public void aWrongPasswordIsTheAuthorizationFaultWithItsMessage() throws Exception {
        try {
            // Both the message id and the message text of the authorization fault must reach the
            // client exception.
            remote("alice", "wrong").getMyTasks("TASK", null, null, null, null, null, null);
            fail("listed tasks with a wrong password");
        } catch (BpmServiceException e) {
            assertEquals("E_SERVICE_AUTHORIZATION_FAILED", e.getMessageId());
            assertTrue(e.getMessage(), e.getMessage().contains("Authorization failed"));
        }
    }

    @Test
    public void anIdOfNoObjectIsTheTaskNotFoundFault() throws Exception {
        try {
            remote("alice", "alice").getTaskInfo("1b00000a0000ffff");
            fail("read a task that does not exist");
        } catch (BpmServiceException e) {
            assertEquals("E_TASK_NOT_FOUND", e.getMessageId());
        }
    }

    /** A process whose one activity goes to the work queue "authors" (the group of alice). */
    private static String processForAuthors() throws Exception {
        IDfSessionManager sessionManager = DfClient.getLocalClient().newSessionManager();
        sessionManager.setIdentity("demo", new DfLoginInfo("dmadmin", "dmadmin"));
        IDfSession session = sessionManager.getSession("demo");
        try {
            // The activity names the group authors as its performer and is saved before the
            // process, which appends its name and id so the two entries pair up by position.
            IDfPersistentObject activity = session.newObject("dm_activity");
            activity.setString("object_name", "Edit");
            activity.setInt("performer_type", 9);
            activity.appendString("performer_name", "authors");
            activity.save();
            IDfPersistentObject process = session.newObject("dm_process");
            process.setString("object_name", "Editing");
            process.setInt("r_definition_state", 2);
            process.appendString("r_act_name", "Edit");
            process.appendId("r_act_def_id", activity.getObjectId());
            process.save();
            return process.getObjectId().getId();
        } finally {
            sessionManager.release(session);
        }
    }

    @Test
    public void aStartedProcessGivesATaskThatAWorkQueueUserClaimsStartsAndCompletes() throws Exception {
        IWorkflowService workflows = remote(IWorkflowService.class, "dmadmin", "dmadmin");
        // dmadmin reads the process info of the new process and starts it; the resulting task must
        // show up first among alice's READY tasks under the activity name Edit.
        workflows.startProcess(workflows.getProcessInfo(new ObjectIdentity<ObjectId>(new ObjectId(processForAuthors()), "demo")));

        ITaskManagementService alice = remote("alice", "alice");
        List<TTask> ready = alice.getMyTasks("TASK", null, null, Arrays.asList(TStatus.READY), null, null, null);
        assertEquals("Edit", ready.get(0).getName().getLocalPart());
        String id = ready.get(0).getId();
        try {
            // bob is not in authors, so his claim must fail with the not-potential-owner id; alice
            // then claims, starts and completes the task, after which it is COMPLETED with her as
            // actual owner.
            remote("bob", "bob").claim(id);
            fail("bob, no user of the work queue, claimed its task");
        } catch (BpmServiceException e) {
            assertEquals("E_TASK_NOT_POTENTIAL_OWNER", e.getMessageId());
        }
        alice.claim(id);
        alice.start(id);
        alice.complete(id, null);
        TTask done = alice.getTaskInfo(id);
        assertEquals(TStatus.COMPLETED, done.getStatus());
        assertEquals("alice", done.getActualOwner());
    }
}
