package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertTrue;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.DfTime;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;

/** The WS-HumanTask TaskManagementService of the web app over SOAP, on a queue item of the in-memory repository. */
public class TaskManagementServiceWebAppTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        WebApp.start();
    }

    /** A dormant queue item for alice, sent by dmadmin (what a workflow's activity leaves in her inbox). */
    private static String queueItemForAlice(String taskName) throws Exception {
        IDfSessionManager sessionManager = DfClient.getLocalClient().newSessionManager();
        sessionManager.setIdentity("demo", new DfLoginInfo("dmadmin", "dmadmin"));
        IDfSession session = sessionManager.getSession("demo");
        try {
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

    private static String call(String operation, String identifier) throws Exception {
        return WebApp.post("bpm/TaskManagementService",
                WebApp.request("task.xml", "user", "alice", "operation", operation, "identifier", identifier));
    }

    @Test
    public void aliceStartsAndCompletesHerTask() throws Exception {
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
        String response = call("complete", queueItemForAlice("Review"));
        assertTrue(response, response.contains("E_TASK_ILLEGAL_STATE"));
    }
}
