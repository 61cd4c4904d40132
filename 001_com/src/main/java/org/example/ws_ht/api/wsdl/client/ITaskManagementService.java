/*
 * Declares the full set of task operations. Most take the task's identifier string first, while
 * getRendering and getRenderingTypes take an Object. Every operation can fail with
 * BpmServiceException. The TaskManagementService class in the impl package declares methods with
 * the same names and signatures. Reads return data types of the api package. State changes return
 * nothing, so a failure shows only as the exception.
 */
package org.example.ws_ht.api.wsdl.client;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.bpm.taskmanagement.TCompleteTaskData;
import java.math.BigInteger;
import java.util.List;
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
import com.emc.documentum.fs.services.bpm.BpmServiceException;
import javax.xml.namespace.QName;

/**
 * The task management operations as the server-side service implements them; the SOAP endpoint
 * TaskManagementServiceWebService looks it up and hands each call on to it.
 */
public interface ITaskManagementService {

    public void activate(String identifier) throws BpmServiceException;

    public void claim(String identifier) throws BpmServiceException;

    public void complete(String identifier, TCompleteTaskData tCompleteTaskData) throws BpmServiceException;

    public void delegate(String identifier, TOrganizationalEntity organizationalEntity) throws BpmServiceException;

    public void fail(String identifier, String faultName, Object faultData) throws BpmServiceException;

    public void forward(String identifier, TOrganizationalEntity organizationalEntity) throws BpmServiceException;

    /**
     * Takes the identifier as an Object, unlike the String of most operations. The wanted
     * rendering is named by a QName, the same type that getRenderingTypes returns in its list.
     */
    public Object getRendering(Object identifier, QName renderingType) throws BpmServiceException;

    /**
     * attachmentName narrows the attachments that are returned; deleteAttachments takes the same
     * pair of arguments.
     */
    public List<TAttachment> getAttachments(String identifier, String attachmentName) throws BpmServiceException;

    public List<TComment> getComments(String identifier) throws BpmServiceException;

    /**
     * faultName and faultData are JAX-WS Holder out-parameters. The implementation sets their
     * value fields instead of returning a result.
     */
    public void getFault(String identifier, Holder<String> faultName, Holder<Object> faultData) throws BpmServiceException;

    public Object getInput(String identifier, String partName) throws BpmServiceException;

    /**
     * Takes the same filter parameters as getMyTasks, but each result is the shorter
     * TTaskAbstract. In the impl, maxTasks null, zero or negative means no limit, and a null or
     * empty status list or queue name filters nothing.
     */
    public List<TTaskAbstract> getMyTaskAbstracts(String taskType, String genericHumanRole, String workQueue, List<TStatus> status, String whereClause, String createdOnClause, Integer maxTasks) throws BpmServiceException;

    public List<TTask> getMyTasks(String taskType, String genericHumanRole, String workQueue, List<TStatus> status, String whereClause, String createdOnClause, Integer maxTasks) throws BpmServiceException;

    public Object getOutput(String identifier, String partName) throws BpmServiceException;

    public List<QName> getRenderingTypes(Object identifier) throws BpmServiceException;

    public TTask getTaskInfo(String identifier) throws BpmServiceException;

    public String getTaskDescription(String identifier, String contentType) throws BpmServiceException;

    public List<TAttachmentInfo> getAttachmentInfos(String identifier) throws BpmServiceException;

    /**
     * The attachment is referenced by a DFS ObjectIdentity rather than sent as content; accessType
     * is a plain string.
     */
    public void addAttachment(String identifier, String attachmentName, String accessType, ObjectIdentity attachment) throws BpmServiceException;

    public void addComment(String identifier, String text) throws BpmServiceException;

    /**
     * Takes free-text select, where and order-by clauses plus two Integer counts, and returns the
     * result as one TTaskQueryResultSet rather than a list.
     */
    public TTaskQueryResultSet query(String selectClause, String whereClause, String orderByClause, Integer maxTasks, Integer taskIndexOffset) throws BpmServiceException;

    public void remove(String identifier) throws BpmServiceException;

    public void resume(String identifier) throws BpmServiceException;

    public void deleteAttachments(String identifier, String attachmentName) throws BpmServiceException;

    public void deleteFault(String identifier) throws BpmServiceException;

    public void deleteOutput(String identifier) throws BpmServiceException;

    public void setFault(String identifier, String faultName, Object faultData) throws BpmServiceException;

    public void skip(String identifier) throws BpmServiceException;

    public void stop(String identifier) throws BpmServiceException;

    public void suspend(String identifier) throws BpmServiceException;

    public void suspendUntil(String identifier, TTime time) throws BpmServiceException;

    public void nominate(String identifier, TOrganizationalEntity organizationalEntity) throws BpmServiceException;

    public void setOutput(String identifier, String partName, Object taskData) throws BpmServiceException;

    public void setPriority(String identifier, BigInteger priority) throws BpmServiceException;

    public void setGenericHumanRole(String identifier, String genericHumanRole, TOrganizationalEntity organizationalEntity) throws BpmServiceException;

    public void release(String identifier) throws BpmServiceException;

    public void start(String identifier) throws BpmServiceException;

}
