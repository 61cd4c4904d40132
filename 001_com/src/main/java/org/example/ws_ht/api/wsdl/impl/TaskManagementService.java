/*
 * Each public operation takes a DFC session for the repository named in the calling thread's
 * service context. It then works on one queue item, or on a scan of them, and gives the session
 * back in a finally block. A status is never stored: getStatus derives it every time from
 * task_state, and from whether name still equals a_wq_name. As a result, claim and release move a
 * task only by rewriting name. Repository DfExceptions are wrapped in BpmServiceException with
 * their message. Domain errors are BpmServiceException codes such as E_TASK_NOT_FOUND or
 * E_TASK_ILLEGAL_STATE, with the id, operation and status as arguments.
 */
package org.example.ws_ht.api.wsdl.impl;

import com.documentum.fc.client.DfIdNotFoundException;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfGroup;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfTime;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.bpm.taskmanagement.TCompleteTaskData;
import com.emc.documentum.fs.datamodel.core.context.Identity;
import com.emc.documentum.fs.datamodel.core.context.RepositoryIdentity;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.bpm.BpmServiceException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.Holder;
import org.example.ws_ht.TOrganizationalEntity;
import org.example.ws_ht.api.TAttachment;
import org.example.ws_ht.api.TAttachmentInfo;
import org.example.ws_ht.api.TComment;
import org.example.ws_ht.api.TStatus;
import org.example.ws_ht.api.TTask;
import org.example.ws_ht.api.TTaskAbstract;
import org.example.ws_ht.api.TTaskQueryResultSet;
import org.example.ws_ht.api.xsd.TTime;

/**
 * WS-HumanTask operations over the repository's queue items (dmi_queue_item) of the repository named by the
 * service context. A task is READY while it waits in its work queue (name is a_wq_name), RESERVED once held
 * by a user and dormant, IN_PROGRESS when acquired, SUSPENDED when paused and COMPLETED when finished. A work
 * queue's users are the members of the group of its name: they see its READY tasks and may claim them. The
 * operations that queue items do not carry throw E_TASK_OPERATION_NOT_SUPPORTED.
 */
@DfsPojoService(targetNamespace = "http://www.example.org/WS-HT/api/wsdl", useDeprecatedExceptionModel = true)
public class TaskManagementService {

    /**
     * These are values of a queue item's task_state attribute. An item in any other state is told
     * apart only by comparing name with a_wq_name.
     */
    private static final String DORMANT = "dormant";
    private static final String ACQUIRED = "acquired";
    private static final String FINISHED = "finished";
    private static final String PAUSED = "paused";

    public List<TTask> getMyTasks(String taskType, String genericHumanRole, String workQueue, List<TStatus> status,
                                  String whereClause, String createdOnClause, Integer maxTasks) throws BpmServiceException {
        // getSession runs before the try, so if it throws there is no session and the finally does
        // not run; every operation here follows this shape.
        IDfSession session = getSession();
        try {
            List<TTask> tasks = new ArrayList<TTask>();
            for (IDfPersistentObject item : getMyItems(session, workQueue, status, whereClause, createdOnClause, maxTasks)) {
                tasks.add(toTask(item));
            }
            return tasks;
        } catch (DfException e) {
            // Repository errors keep their message and cause. A BpmServiceException from
            // getMyItems, such as a refused where clause, passes through unchanged.
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    /**
     * Copies a subset of the fields of the full TTask built by toTask; actual owner and creator
     * are left unset here.
     */
    public List<TTaskAbstract> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<TStatus> status,
                                                  String whereClause, String createdOnClause, Integer maxTasks) throws BpmServiceException {
        IDfSession session = getSession();
        try {
            List<TTaskAbstract> tasks = new ArrayList<TTaskAbstract>();
            for (IDfPersistentObject item : getMyItems(session, workQueue, status, whereClause, createdOnClause, maxTasks)) {
                TTask task = toTask(item);
                TTaskAbstract taskAbstract = new TTaskAbstract();
                taskAbstract.setId(task.getId());
                taskAbstract.setTaskType(task.getTaskType());
                taskAbstract.setName(task.getName());
                taskAbstract.setStatus(task.getStatus());
                taskAbstract.setPriority(task.getPriority());
                taskAbstract.setCreatedOn(task.getCreatedOn());
                taskAbstract.setPresentationName(task.getPresentationName());
                taskAbstract.setPresentationSubject(task.getPresentationSubject());
                tasks.add(taskAbstract);
            }
            return tasks;
        } catch (DfException e) {
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    public TTask getTaskInfo(String identifier) throws BpmServiceException {
        IDfSession session = getSession();
        try {
            // getItem rejects ids that are malformed, unknown or not queue items with
            // E_TASK_NOT_FOUND before any mapping.
            return toTask(getItem(session, identifier));
        } catch (DfException e) {
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    /** READY → RESERVED: the task leaves its work queue and is held by the user. */
    public void claim(String identifier) throws BpmServiceException {
        IDfSession session = getSession();
        try {
            IDfPersistentObject item = getItem(session, identifier);
            // The state check comes first, so a task held by someone else fails with
            // E_TASK_ILLEGAL_STATE and its status, not with E_TASK_NOT_POTENTIAL_OWNER.
            checkStatus(item, TStatus.READY, "claim");
            if (!isPotentialOwner(session, item)) {
                throw new BpmServiceException("E_TASK_NOT_POTENTIAL_OWNER", identifier, "claim");
            }
            // Writing the login name over the queue name is the whole claim. For example,
            // a_wq_name and name both equal to the queue's name give READY; after this save, name
            // is the user's, so getStatus reports RESERVED.
            item.setString("name", session.getLoginUserName());
            item.save();
        } catch (DfException e) {
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    /** RESERVED → READY: the user's task goes back to its work queue. */
    public void release(String identifier) throws BpmServiceException {
        IDfSession session = getSession();
        try {
            IDfPersistentObject item = getItem(session, identifier);
            checkStatus(item, TStatus.RESERVED, "release");
            checkOwner(session, item, "release");
            // Without a queue name there is nothing to put back: copying an empty a_wq_name into
            // name would still give RESERVED, because READY needs a non-empty queue name.
            if (item.getString("a_wq_name").length() == 0) {
                throw new BpmServiceException("E_TASK_ILLEGAL_STATE", identifier, "release", TStatus.RESERVED);
            }
            // Restoring name to the queue name makes getStatus return READY again, and the item
            // becomes visible to the queue group's members.
            item.setString("name", item.getString("a_wq_name"));
            item.save();
        } catch (DfException e) {
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    /** RESERVED → IN_PROGRESS: the user acquires the task. */
    public void start(String identifier) throws BpmServiceException {
        IDfSession session = getSession();
        try {
            IDfPersistentObject item = getItem(session, identifier);
            checkStatus(item, TStatus.RESERVED, "start");
            checkOwner(session, item, "start");
            // acquired maps to IN_PROGRESS whatever name holds; name stays the user's, and
            // checkOwner in complete relies on that.
            item.setString("task_state", ACQUIRED);
            item.setString("dequeued_by", session.getLoginUserName());
            // Records the acquiring user and the current time as the dequeue details.
            item.setTime("dequeued_date", new DfTime(new Date()));
            item.save();
        } catch (DfException e) {
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    /** IN_PROGRESS → COMPLETED: the user finishes the task; it leaves the user's inbox. */
    public void complete(String identifier, TCompleteTaskData tCompleteTaskData) throws BpmServiceException {
        IDfSession session = getSession();
        try {
            IDfPersistentObject item = getItem(session, identifier);
            checkStatus(item, TStatus.IN_PROGRESS, "complete");
            checkOwner(session, item, "complete");
            // finished maps to COMPLETED. Setting delete_flag to true drops the item from
            // getMyItems, whose query selects only delete_flag = FALSE.
            item.setString("task_state", FINISHED);
            item.setBoolean("delete_flag", true);
            item.save();
        } catch (DfException e) {
            throw new BpmServiceException(e.getMessage(), e);
        } finally {
            releaseSession(session);
        }
    }

    public void activate(String identifier) throws BpmServiceException {
        throw notSupported("activate");
    }

    public void delegate(String identifier, TOrganizationalEntity organizationalEntity) throws BpmServiceException {
        throw notSupported("delegate");
    }

    public void fail(String identifier, String faultName, Object faultData) throws BpmServiceException {
        throw notSupported("fail");
    }

    public void forward(String identifier, TOrganizationalEntity organizationalEntity) throws BpmServiceException {
        throw notSupported("forward");
    }

    public Object getRendering(Object identifier, QName renderingType) throws BpmServiceException {
        throw notSupported("getRendering");
    }

    public List<TAttachment> getAttachments(String identifier, String attachmentName) throws BpmServiceException {
        throw notSupported("getAttachments");
    }

    public List<TComment> getComments(String identifier) throws BpmServiceException {
        throw notSupported("getComments");
    }

    public void getFault(String identifier, Holder<String> faultName, Holder<Object> faultData) throws BpmServiceException {
        throw notSupported("getFault");
    }

    public Object getInput(String identifier, String partName) throws BpmServiceException {
        throw notSupported("getInput");
    }

    public Object getOutput(String identifier, String partName) throws BpmServiceException {
        throw notSupported("getOutput");
    }

    public List<QName> getRenderingTypes(Object identifier) throws BpmServiceException {
        throw notSupported("getRenderingTypes");
    }

    public String getTaskDescription(String identifier, String contentType) throws BpmServiceException {
        throw notSupported("getTaskDescription");
    }

    public List<TAttachmentInfo> getAttachmentInfos(String identifier) throws BpmServiceException {
        throw notSupported("getAttachmentInfos");
    }

    public void addAttachment(String identifier, String attachmentName, String accessType, ObjectIdentity attachment)
            throws BpmServiceException {
        throw notSupported("addAttachment");
    }

    public void addComment(String identifier, String text) throws BpmServiceException {
        throw notSupported("addComment");
    }

    public TTaskQueryResultSet query(String selectClause, String whereClause, String orderByClause, Integer maxTasks,
                                     Integer taskIndexOffset) throws BpmServiceException {
        throw notSupported("query");
    }

    public void remove(String identifier) throws BpmServiceException {
        throw notSupported("remove");
    }

    public void resume(String identifier) throws BpmServiceException {
        throw notSupported("resume");
    }

    public void deleteAttachments(String identifier, String attachmentName) throws BpmServiceException {
        throw notSupported("deleteAttachments");
    }

    public void deleteFault(String identifier) throws BpmServiceException {
        throw notSupported("deleteFault");
    }

    public void deleteOutput(String identifier) throws BpmServiceException {
        throw notSupported("deleteOutput");
    }

    public void setFault(String identifier, String faultName, Object faultData) throws BpmServiceException {
        throw notSupported("setFault");
    }

    public void skip(String identifier) throws BpmServiceException {
        throw notSupported("skip");
    }

    public void stop(String identifier) throws BpmServiceException {
        throw notSupported("stop");
    }

    public void suspend(String identifier) throws BpmServiceException {
        throw notSupported("suspend");
    }

    public void suspendUntil(String identifier, TTime time) throws BpmServiceException {
        throw notSupported("suspendUntil");
    }

    public void nominate(String identifier, TOrganizationalEntity organizationalEntity) throws BpmServiceException {
        throw notSupported("nominate");
    }

    public void setOutput(String identifier, String partName, Object taskData) throws BpmServiceException {
        throw notSupported("setOutput");
    }

    public void setPriority(String identifier, BigInteger priority) throws BpmServiceException {
        throw notSupported("setPriority");
    }

    public void setGenericHumanRole(String identifier, String genericHumanRole, TOrganizationalEntity organizationalEntity)
            throws BpmServiceException {
        throw notSupported("setGenericHumanRole");
    }

    /**
     * Returns the exception rather than throwing it, so each caller can write throw
     * notSupported(...); the compiler accepts that as the end of a method with a return type.
     */
    private BpmServiceException notSupported(String operation) {
        return new BpmServiceException("E_TASK_OPERATION_NOT_SUPPORTED", operation);
    }

    // The user's own queue items and the unclaimed ones of the user's work queues (never the deleted ones),
    // filtered by work queue and status.
    private List<IDfPersistentObject> getMyItems(IDfSession session, String workQueue, List<TStatus> status,
                                                 String whereClause, String createdOnClause, Integer maxTasks)
            throws DfException, BpmServiceException {
        // Only null or empty clauses are accepted; any text is refused before the repository is
        // queried.
        if ((whereClause != null && whereClause.length() > 0) || (createdOnClause != null && createdOnClause.length() > 0)) {
            throw notSupported("getMyTasks whereClause/createdOnClause");
        }
        List<IDfPersistentObject> items = new ArrayList<IDfPersistentObject>();
        // Reads every undeleted queue item in the repository and fetches each as an object, so
        // filtering by owner, queue and status happens here in Java rather than in DQL.
        IDfQuery query = new DfQuery("select r_object_id from dmi_queue_item where delete_flag = FALSE");
        IDfCollection rows = query.execute(session, IDfQuery.DF_READ_QUERY);
        try {
            // A null, zero or negative maxTasks means no limit; otherwise the loop stops once that
            // many items have matched. For example, maxTasks 2 with five matching rows returns the
            // first two in row order.
            while (rows.next() && (maxTasks == null || maxTasks <= 0 || items.size() < maxTasks)) {
                IDfPersistentObject item = session.getObject(rows.getId("r_object_id"));
                // An item passes when it is the user's own (name equals the login name) or a READY
                // item of one of the user's queues, and when the queue and status filters allow
                // it. A null or empty filter allows all items.
                if ((session.getLoginUserName().equals(item.getString("name")) || isPotentialOwner(session, item))
                        && (workQueue == null || workQueue.length() == 0 || workQueue.equals(item.getString("a_wq_name")))
                        && (status == null || status.isEmpty() || status.contains(getStatus(item)))) {
                    items.add(item);
                }
            }
        } finally {
            // The collection is closed even when getObject or the group lookup throws.
            rows.close();
        }
        return items;
    }

    private IDfPersistentObject getItem(IDfSession session, String identifier) throws DfException, BpmServiceException {
        // Checks the id's form before any lookup, so null and malformed ids give E_TASK_NOT_FOUND
        // instead of a repository error.
        if (identifier == null || !DfId.isObjectId(identifier)) {
            throw new BpmServiceException("E_TASK_NOT_FOUND", identifier);
        }
        IDfPersistentObject item;
        try {
            item = session.getObject(new DfId(identifier));
        } catch (DfIdNotFoundException e) {
            throw new BpmServiceException("E_TASK_NOT_FOUND", identifier);
        }
        // Objects that are not queue items are reported as not found, so the transitions only ever
        // write to dmi_queue_item objects.
        if (!item.getType().isTypeOf("dmi_queue_item")) {
            throw new BpmServiceException("E_TASK_NOT_FOUND", identifier);
        }
        return item;
    }

    private TStatus getStatus(IDfPersistentObject item) throws DfException {
        String state = item.getString("task_state");
        // task_state takes precedence over ownership: an item in one of these three states gets
        // that status whatever name holds.
        if (FINISHED.equals(state)) {
            return TStatus.COMPLETED;
        } else if (ACQUIRED.equals(state)) {
            return TStatus.IN_PROGRESS;
        } else if (PAUSED.equals(state)) {
            return TStatus.SUSPENDED;
        }
        String queue = item.getString("a_wq_name");
        // Otherwise READY means the item is still in its queue. For example, a_wq_name intake with
        // name intake gives READY; a name set to a user, or an empty a_wq_name, gives RESERVED.
        return queue.length() > 0 && queue.equals(item.getString("name")) ? TStatus.READY : TStatus.RESERVED;
    }

    // A READY item of a work queue, and the user a member of the group of the queue's name (its users).
    private boolean isPotentialOwner(IDfSession session, IDfPersistentObject item) throws DfException {
        // Only READY items have potential owners; for any other status no group is looked up and
        // the result is false.
        IDfGroup queueUsers = getStatus(item) == TStatus.READY ? session.getGroup(item.getString("a_wq_name")) : null;
        // findString returns the position of the login name among the group's repeating
        // i_all_users_names values, so 0 or more means membership; a null group counts as no
        // membership.
        return queueUsers != null && queueUsers.findString("i_all_users_names", session.getLoginUserName()) >= 0;
    }

    private void checkStatus(IDfPersistentObject item, TStatus expected, String operation)
            throws DfException, BpmServiceException {
        TStatus status = getStatus(item);
        if (status != expected) {
            // The error carries the item's id, the operation and the actual status found.
            throw new BpmServiceException("E_TASK_ILLEGAL_STATE", item.getObjectId().getId(), operation, status);
        }
    }

    private void checkOwner(IDfSession session, IDfPersistentObject item, String operation)
            throws DfException, BpmServiceException {
        // Ownership here means only that name equals the login name, which is the value claim
        // wrote.
        if (!session.getLoginUserName().equals(item.getString("name"))) {
            throw new BpmServiceException("E_TASK_NOT_OWNER", item.getObjectId().getId(), operation);
        }
    }

    private TTask toTask(IDfPersistentObject item) throws DfException {
        TTask task = new TTask();
        task.setId(item.getObjectId().getId());
        // Every item is reported with the fixed task type TASK.
        task.setTaskType("TASK");
        task.setName(new QName(item.getString("task_name")));
        task.setStatus(getStatus(item));
        // The repository's int priority is widened to a BigInteger.
        task.setPriority(BigInteger.valueOf(item.getInt("priority")));
        TStatus status = task.getStatus();
        // A READY item's name holds its queue name, not a user, so the actual owner is set only
        // for the other statuses.
        if (status != TStatus.READY) {
            task.setActualOwner(item.getString("name"));
        }
        // date_sent becomes createdOn; a null time or the repository's null date leaves it null.
        task.setCreatedOn(toCalendar(item.getTime("date_sent")));
        task.setCreatedBy(item.getString("sent_by"));
        task.setPresentationName(item.getString("task_name"));
        task.setPresentationSubject(item.getString("item_name"));
        return task;
    }

    private XMLGregorianCalendar toCalendar(IDfTime time) {
        // Both a missing time and the repository's null date give null, so no invented date is
        // reported.
        if (time == null || time.isNullDate()) {
            return null;
        }
        // GregorianCalendar uses the JVM's default time zone, so the XML value carries that zone's
        // offset.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(time.getDate());
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException e) {
            // A JAXP configuration failure becomes an unchecked exception, which the callers'
            // DfException handlers do not catch.
            throw new IllegalStateException(e);
        }
    }

    // The repository of the service context's repository identity.
    private IDfSession getSession() throws BpmServiceException {
        // The context is kept per thread, so this finds the identities of the request running on
        // the current thread.
        IServiceContext context = ThreadLocalContextStorage.get();
        String repository = null;
        // Stops at the first RepositoryIdentity; a missing context or identity list leaves
        // repository null.
        for (Iterator<Identity> i = context == null ? null : context.getIdentities(); i != null && i.hasNext() && repository == null; ) {
            Identity identity = i.next();
            if (identity instanceof RepositoryIdentity) {
                repository = ((RepositoryIdentity) identity).getRepositoryName();
            }
        }
        if (repository == null) {
            // With no repository identity no session can be opened, so the call fails before any
            // repository work.
            throw new BpmServiceException("E_TASK_NO_REPOSITORY");
        }
        try {
            return DfcSessionManager.getSessionManager().getSession(repository);
        } catch (DfException e) {
            // Session errors and session manager lookup errors both become BpmServiceException
            // with the same message and cause.
            throw new BpmServiceException(e.getMessage(), e);
        } catch (ResourceLookupException e) {
            throw new BpmServiceException(e.getMessage(), e);
        }
    }

    /**
     * Called from every public operation's finally block, so a session obtained by getSession is
     * handed back after errors as well as after success.
     */
    private void releaseSession(IDfSession session) {
        try {
            DfcSessionManager.getSessionManager().release(session);
        } catch (ResourceLookupException e) {
            // no session manager: nothing to release
        }
    }
}
