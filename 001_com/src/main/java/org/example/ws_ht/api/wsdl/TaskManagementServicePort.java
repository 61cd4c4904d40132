package org.example.ws_ht.api.wsdl;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.bpm.taskmanagement.TCompleteTaskData;

import java.math.BigInteger;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.namespace.QName;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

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
 * The name and targetNamespace give the qualified port type name that messages are matched
 * against, and the wrapper annotations below reuse the same namespace. Changing either value
 * changes the names sent on the wire, so a peer built from a different service description would
 * no longer match these operations.
 */
@WebService(name = "TaskManagementServicePort", targetNamespace = "http://www.example.org/WS-HT/api/wsdl")
@XmlSeeAlso({
    // Listing these factories puts the types they know into the JAXB context used for this port.
    // Several parameters and results are typed only as Object, such as faultData, taskData, the
    // identifier of the rendering operations and the results of getInput, getOutput and
    // getRendering. A value in such a slot can be marshalled or unmarshalled only if its class is
    // in the context. Removing an entry would make values of that package's types fail to bind
    // when they are passed through an Object slot. The unqualified ObjectFactory here is the one
    // in this interface's own package, which also holds the wrapper classes named in the
    // annotations.
    ObjectFactory.class,
    org.example.ws_ht.api.xsd.ObjectFactory.class,
    org.example.ws_ht.api.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.bpm.taskmanagement.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    org.example.ws_ht.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface TaskManagementServicePort {

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "activate", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Activate")
    @ResponseWrapper(localName = "activateResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.ActivateResponse")
    public void activate(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "claim", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Claim")
    @ResponseWrapper(localName = "claimResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.ClaimResponse")
    public void claim(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "complete", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Complete")
    @ResponseWrapper(localName = "completeResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.CompleteResponse")
    public void complete(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "tCompleteTaskData", targetNamespace = "")
        TCompleteTaskData tCompleteTaskData)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "delegate", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Delegate")
    @ResponseWrapper(localName = "delegateResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DelegateResponse")
    public void delegate(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "organizationalEntity", targetNamespace = "")
        TOrganizationalEntity organizationalEntity)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "fail", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Fail")
    @ResponseWrapper(localName = "failResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.FailResponse")
    public void fail(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "faultName", targetNamespace = "")
        String faultName,
        @WebParam(name = "faultData", targetNamespace = "")
        Object faultData)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "forward", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Forward")
    @ResponseWrapper(localName = "forwardResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.ForwardResponse")
    public void forward(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "organizationalEntity", targetNamespace = "")
        TOrganizationalEntity organizationalEntity)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.lang.Object
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRendering", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetRendering")
    @ResponseWrapper(localName = "getRenderingResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetRenderingResponse")
    public Object getRendering(
        @WebParam(name = "identifier", targetNamespace = "")
        Object identifier,
        @WebParam(name = "renderingType", targetNamespace = "")
        QName renderingType)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.util.List<org.example.ws_ht.api.TAttachment>
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAttachments", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetAttachments")
    @ResponseWrapper(localName = "getAttachmentsResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetAttachmentsResponse")
    public List<TAttachment> getAttachments(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "attachmentName", targetNamespace = "")
        String attachmentName)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.util.List<org.example.ws_ht.api.TComment>
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getComments", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetComments")
    @ResponseWrapper(localName = "getCommentsResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetCommentsResponse")
    public List<TComment> getComments(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @param identifier
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     * @param faultData
     * @param faultName
     */
    @WebMethod
    @RequestWrapper(localName = "getFault", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetFault")
    @ResponseWrapper(localName = "getFaultResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetFaultResponse")
    public void getFault(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "faultName", targetNamespace = "", mode = WebParam.Mode.INOUT)
        Holder<String> faultName,
        @WebParam(name = "faultData", targetNamespace = "", mode = WebParam.Mode.INOUT)
        Holder<Object> faultData)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.lang.Object
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getInput", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetInput")
    @ResponseWrapper(localName = "getInputResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetInputResponse")
    public Object getInput(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "partName", targetNamespace = "")
        String partName)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.util.List<org.example.ws_ht.api.TTaskAbstract>
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMyTaskAbstracts", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetMyTaskAbstracts")
    @ResponseWrapper(localName = "getMyTaskAbstractsResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetMyTaskAbstractsResponse")
    public List<TTaskAbstract> getMyTaskAbstracts(
        @WebParam(name = "taskType", targetNamespace = "")
        String taskType,
        @WebParam(name = "genericHumanRole", targetNamespace = "")
        String genericHumanRole,
        @WebParam(name = "workQueue", targetNamespace = "")
        String workQueue,
        @WebParam(name = "status", targetNamespace = "")
        List<TStatus> status,
        @WebParam(name = "whereClause", targetNamespace = "")
        String whereClause,
        @WebParam(name = "createdOnClause", targetNamespace = "")
        String createdOnClause,
        @WebParam(name = "maxTasks", targetNamespace = "")
        Integer maxTasks)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.util.List<org.example.ws_ht.api.TTask>
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getMyTasks", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetMyTasks")
    @ResponseWrapper(localName = "getMyTasksResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetMyTasksResponse")
    public List<TTask> getMyTasks(
        @WebParam(name = "taskType", targetNamespace = "")
        String taskType,
        @WebParam(name = "genericHumanRole", targetNamespace = "")
        String genericHumanRole,
        @WebParam(name = "workQueue", targetNamespace = "")
        String workQueue,
        @WebParam(name = "status", targetNamespace = "")
        List<TStatus> status,
        @WebParam(name = "whereClause", targetNamespace = "")
        String whereClause,
        @WebParam(name = "createdOnClause", targetNamespace = "")
        String createdOnClause,
        @WebParam(name = "maxTasks", targetNamespace = "")
        Integer maxTasks)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.lang.Object
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getOutput", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetOutput")
    @ResponseWrapper(localName = "getOutputResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetOutputResponse")
    public Object getOutput(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "partName", targetNamespace = "")
        String partName)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.util.List<javax.xml.namespace.QName>
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRenderingTypes", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetRenderingTypes")
    @ResponseWrapper(localName = "getRenderingTypesResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetRenderingTypesResponse")
    public List<QName> getRenderingTypes(
        @WebParam(name = "identifier", targetNamespace = "")
        Object identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns org.example.ws_ht.api.TTask
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getTaskInfo", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetTaskInfo")
    @ResponseWrapper(localName = "getTaskInfoResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetTaskInfoResponse")
    public TTask getTaskInfo(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.lang.String
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getTaskDescription", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetTaskDescription")
    @ResponseWrapper(localName = "getTaskDescriptionResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetTaskDescriptionResponse")
    public String getTaskDescription(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "contentType", targetNamespace = "")
        String contentType)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns java.util.List<org.example.ws_ht.api.TAttachmentInfo>
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAttachmentInfos", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetAttachmentInfos")
    @ResponseWrapper(localName = "getAttachmentInfosResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.GetAttachmentInfosResponse")
    public List<TAttachmentInfo> getAttachmentInfos(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "addAttachment", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.AddAttachment")
    @ResponseWrapper(localName = "addAttachmentResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.AddAttachmentResponse")
    public void addAttachment(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "attachmentName", targetNamespace = "")
        String attachmentName,
        @WebParam(name = "accessType", targetNamespace = "")
        String accessType,
        @WebParam(name = "attachment", targetNamespace = "")
        ObjectIdentity attachment)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "addComment", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.AddComment")
    @ResponseWrapper(localName = "addCommentResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.AddCommentResponse")
    public void addComment(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "text", targetNamespace = "")
        String text)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @return returns org.example.ws_ht.api.TTaskQueryResultSet
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "query", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Query")
    @ResponseWrapper(localName = "queryResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.QueryResponse")
    public TTaskQueryResultSet query(
        @WebParam(name = "selectClause", targetNamespace = "")
        String selectClause,
        @WebParam(name = "whereClause", targetNamespace = "")
        String whereClause,
        @WebParam(name = "orderByClause", targetNamespace = "")
        String orderByClause,
        @WebParam(name = "maxTasks", targetNamespace = "")
        Integer maxTasks,
        @WebParam(name = "taskIndexOffset", targetNamespace = "")
        Integer taskIndexOffset)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "remove", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Remove")
    @ResponseWrapper(localName = "removeResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.RemoveResponse")
    public void remove(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "resume", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Resume")
    @ResponseWrapper(localName = "resumeResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.ResumeResponse")
    public void resume(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "deleteAttachments", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DeleteAttachments")
    @ResponseWrapper(localName = "deleteAttachmentsResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DeleteAttachmentsResponse")
    public void deleteAttachments(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "attachmentName", targetNamespace = "")
        String attachmentName)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "deleteFault", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DeleteFault")
    @ResponseWrapper(localName = "deleteFaultResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DeleteFaultResponse")
    public void deleteFault(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "deleteOutput", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DeleteOutput")
    @ResponseWrapper(localName = "deleteOutputResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.DeleteOutputResponse")
    public void deleteOutput(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "setFault", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetFault")
    @ResponseWrapper(localName = "setFaultResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetFaultResponse")
    public void setFault(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "faultName", targetNamespace = "")
        String faultName,
        @WebParam(name = "faultData", targetNamespace = "")
        Object faultData)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "skip", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Skip")
    @ResponseWrapper(localName = "skipResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SkipResponse")
    public void skip(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "stop", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Stop")
    @ResponseWrapper(localName = "stopResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.StopResponse")
    public void stop(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "suspend", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Suspend")
    @ResponseWrapper(localName = "suspendResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SuspendResponse")
    public void suspend(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "suspendUntil", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SuspendUntil")
    @ResponseWrapper(localName = "suspendUntilResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SuspendUntilResponse")
    public void suspendUntil(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "time", targetNamespace = "")
        TTime time)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "nominate", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Nominate")
    @ResponseWrapper(localName = "nominateResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.NominateResponse")
    public void nominate(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "organizationalEntity", targetNamespace = "")
        TOrganizationalEntity organizationalEntity)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "setOutput", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetOutput")
    @ResponseWrapper(localName = "setOutputResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetOutputResponse")
    public void setOutput(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "partName", targetNamespace = "")
        String partName,
        @WebParam(name = "taskData", targetNamespace = "")
        Object taskData)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "setPriority", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetPriority")
    @ResponseWrapper(localName = "setPriorityResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetPriorityResponse")
    public void setPriority(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "priority", targetNamespace = "")
        BigInteger priority)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "setGenericHumanRole", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetGenericHumanRole")
    @ResponseWrapper(localName = "setGenericHumanRoleResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.SetGenericHumanRoleResponse")
    public void setGenericHumanRole(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier,
        @WebParam(name = "genericHumanRole", targetNamespace = "")
        String genericHumanRole,
        @WebParam(name = "organizationalEntity", targetNamespace = "")
        TOrganizationalEntity organizationalEntity)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "release", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Release")
    @ResponseWrapper(localName = "releaseResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.ReleaseResponse")
    public void release(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

    /**
     * @throws ServiceException
     * @throws BpmServiceException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "start", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.Start")
    @ResponseWrapper(localName = "startResponse", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", className = "org.example.ws_ht.api.wsdl.StartResponse")
    public void start(
        @WebParam(name = "identifier", targetNamespace = "")
        String identifier)
        throws BpmServiceException_Exception, ServiceException
    ;

}
