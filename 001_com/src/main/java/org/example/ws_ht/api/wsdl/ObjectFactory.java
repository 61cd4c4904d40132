/*
 * Tells JAXB how to create the Java objects and root XML elements for the request, response and
 * fault messages of a web service whose operations include claim, start, complete, delegate and
 * query. For each message type there is a no-argument method that returns a new, empty instance,
 * which JAXB can call while reading XML and which callers can use to build messages. Each type
 * also has a same-named one-argument method, marked with @XmlElementDecl, that wraps a given
 * instance in a JAXBElement carrying the matching QName constant, so the instance can be written
 * or read as a top-level element. The only shared state is the QName constants, which are built
 * once when the class loads and never changed.
 */
package org.example.ws_ht.api.wsdl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _SetOutput_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setOutput");
    private static final QName _GetComments_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getComments");
    private static final QName _DeleteAttachments_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "deleteAttachments");
    /**
     * Requests and their replies get separate constants, such as deleteAttachments and
     * deleteAttachmentsResponse here. Swapping two such constants in the methods below would send
     * a reply under the request's element name.
     */
    private static final QName _DeleteAttachmentsResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "deleteAttachmentsResponse");
    private static final QName _SetOutputResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setOutputResponse");
    /**
     * Each constant's name is the element name with its first letter raised to upper case, an
     * underscore in front and _QNAME at the end. For example, forwardResponse becomes
     * _ForwardResponse_QNAME, which makes it quick to locate the constant a given method uses.
     */
    private static final QName _ForwardResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "forwardResponse");
    private static final QName _AddComment_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "addComment");
    private static final QName _NominateResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "nominateResponse");
    private static final QName _GetMyTasksResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getMyTasksResponse");
    private static final QName _GetRenderingTypes_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getRenderingTypes");
    private static final QName _GetMyTaskAbstractsResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getMyTaskAbstractsResponse");
    private static final QName _ReleaseResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "releaseResponse");
    private static final QName _GetTaskInfo_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getTaskInfo");
    private static final QName _GetAttachmentInfosResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getAttachmentInfosResponse");
    /**
     * Unlike every other local name here, this one starts with a capital letter, and it is the
     * only element whose Java type carries a _Bean suffix. Both spellings must stay as they are,
     * since element names are matched exactly and case counts.
     */
    private static final QName _BpmServiceException_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "BpmServiceException");
    private static final QName _GetTaskDescription_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getTaskDescription");
    private static final QName _DeleteFaultResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "deleteFaultResponse");
    private static final QName _GetTaskInfoResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getTaskInfoResponse");
    private static final QName _GetAttachmentsResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getAttachmentsResponse");
    private static final QName _RemoveResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "removeResponse");
    private static final QName _GetOutputResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getOutputResponse");
    private static final QName _GetRenderingResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getRenderingResponse");
    private static final QName _AddAttachment_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "addAttachment");
    private static final QName _Start_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "start");
    private static final QName _GetCommentsResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getCommentsResponse");
    private static final QName _GetMyTaskAbstracts_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getMyTaskAbstracts");
    private static final QName _DeleteOutputResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "deleteOutputResponse");
    private static final QName _StartResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "startResponse");
    private static final QName _AddCommentResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "addCommentResponse");
    private static final QName _SetFaultResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setFaultResponse");
    private static final QName _GetMyTasks_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getMyTasks");
    private static final QName _CompleteResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "completeResponse");
    /**
     * _DeleteOutput_QNAME and _DeleteFault_QNAME belong to different operations. The fields are
     * private, so only this class reads them, and a typo can be caught only by comparing each one
     * with the annotation of the method that uses it.
     */
    private static final QName _DeleteOutput_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "deleteOutput");
    private static final QName _GetTaskDescriptionResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getTaskDescriptionResponse");
    private static final QName _GetFault_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getFault");
    private static final QName _GetOutput_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getOutput");
    private static final QName _SkipResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "skipResponse");
    private static final QName _SetPriorityResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setPriorityResponse");
    private static final QName _Forward_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "forward");
    private static final QName _SetPriority_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setPriority");
    /**
     * suspend and suspendUntil are kept apart because QName equality compares the whole local
     * name, so one name being a prefix of the other never makes them match.
     */
    private static final QName _SuspendUntil_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "suspendUntil");
    private static final QName _Delegate_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "delegate");
    private static final QName _Query_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "query");
    private static final QName _GetRendering_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getRendering");
    private static final QName _ResumeResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "resumeResponse");
    private static final QName _Skip_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "skip");
    private static final QName _SetGenericHumanRole_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setGenericHumanRole");
    private static final QName _GetInputResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getInputResponse");
    private static final QName _Fail_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "fail");
    private static final QName _SuspendUntilResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "suspendUntilResponse");
    private static final QName _Suspend_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "suspend");
    private static final QName _Resume_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "resume");
    private static final QName _DelegateResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "delegateResponse");
    private static final QName _Claim_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "claim");
    private static final QName _SetGenericHumanRoleResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setGenericHumanRoleResponse");
    private static final QName _AddAttachmentResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "addAttachmentResponse");
    private static final QName _SetFault_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "setFault");
    private static final QName _Complete_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "complete");
    private static final QName _GetAttachments_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getAttachments");
    private static final QName _ActivateResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "activateResponse");
    private static final QName _Release_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "release");
    private static final QName _Stop_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "stop");
    private static final QName _GetAttachmentInfos_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getAttachmentInfos");
    private static final QName _GetInput_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getInput");
    private static final QName _Activate_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "activate");
    private static final QName _ClaimResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "claimResponse");
    private static final QName _SuspendResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "suspendResponse");
    private static final QName _FailResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "failResponse");
    private static final QName _DeleteFault_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "deleteFault");
    private static final QName _Remove_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "remove");
    private static final QName _QueryResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "queryResponse");
    private static final QName _StopResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "stopResponse");
    private static final QName _Nominate_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "nominate");
    private static final QName _GetRenderingTypesResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getRenderingTypesResponse");
    private static final QName _GetFaultResponse_QNAME = new QName("http://www.example.org/WS-HT/api/wsdl", "getFaultResponse");

    /**
     * JAXB creates the registry itself by reflection, so it needs this public no-argument
     * constructor. The object keeps no fields of its own, so every instance behaves the same and
     * the methods may be called on any of them.
     */
    public ObjectFactory() {
    }

    /**
     * Named after the BpmServiceException element, not after the BpmServiceException_Bean class it
     * returns. The overload further down that takes a bean wraps it under that element name. The
     * bean is returned here as plain data, not thrown.
     */
    public BpmServiceException_Bean createBpmServiceException() {
        return new BpmServiceException_Bean();
    }

    /**
     * Each no-argument creator returns a new object on every call and keeps no reference to it, so
     * the caller owns the result outright. Two calls never hand back the same instance, and
     * filling one in does not affect the next.
     */
    public GetFault createGetFault() {
        return new GetFault();
    }

    /**
     * Creators appear in no meaningful order, with replies mixed among requests. Nothing in this
     * class depends on member order, so a new message type can go at any position as long as its
     * creator, constant and element method all agree.
     */
    public ResumeResponse createResumeResponse() {
        return new ResumeResponse();
    }

    public DeleteOutput createDeleteOutput() {
        return new DeleteOutput();
    }

    /**
     * createNominate() and createNominate(Nominate) share a name and differ only in their argument
     * lists. A call with no arguments picks this one, while a call such as createNominate(null)
     * picks the wrapping overload, because that is the only one-argument form.
     */
    public Nominate createNominate() {
        return new Nominate();
    }

    /**
     * When JAXB reads content that maps to GetOutputResponse, it can call this method to get an
     * empty object and then set that object's fields from the parsed XML. The object therefore
     * starts with only the defaults its own class gives it.
     */
    public GetOutputResponse createGetOutputResponse() {
        return new GetOutputResponse();
    }

    /**
     * A Claim from here carries no element name. On its own it is a plain bean, and it becomes a
     * claim element only when passed to createClaim(Claim).
     */
    public Claim createClaim() {
        return new Claim();
    }

    public GetAttachmentsResponse createGetAttachmentsResponse() {
        return new GetAttachmentsResponse();
    }

    public GetAttachments createGetAttachments() {
        return new GetAttachments();
    }

    public AddComment createAddComment() {
        return new AddComment();
    }

    public AddAttachment createAddAttachment() {
        return new AddAttachment();
    }

    public AddAttachmentResponse createAddAttachmentResponse() {
        return new AddAttachmentResponse();
    }

    /**
     * Remove and RemoveResponse are built by separate, unrelated calls. Nothing here links a
     * request object to the reply it later receives, so any such pairing has to be kept by the
     * caller.
     */
    public Remove createRemove() {
        return new Remove();
    }

    public GetAttachmentInfos createGetAttachmentInfos() {
        return new GetAttachmentInfos();
    }

    public GetInput createGetInput() {
        return new GetInput();
    }

    public GetTaskInfoResponse createGetTaskInfoResponse() {
        return new GetTaskInfoResponse();
    }

    public GetOutput createGetOutput() {
        return new GetOutput();
    }

    public GetTaskDescriptionResponse createGetTaskDescriptionResponse() {
        return new GetTaskDescriptionResponse();
    }

    public DeleteAttachments createDeleteAttachments() {
        return new DeleteAttachments();
    }

    public Resume createResume() {
        return new Resume();
    }

    /**
     * A Query created here holds only the defaults its class sets. Any fields the operation needs
     * have to be set by the caller before the object is wrapped with createQuery(Query) or
     * marshalled.
     */
    public Query createQuery() {
        return new Query();
    }

    public ForwardResponse createForwardResponse() {
        return new ForwardResponse();
    }

    public SuspendResponse createSuspendResponse() {
        return new SuspendResponse();
    }

    public Activate createActivate() {
        return new Activate();
    }

    public ReleaseResponse createReleaseResponse() {
        return new ReleaseResponse();
    }

    public Fail createFail() {
        return new Fail();
    }

    public SetFault createSetFault() {
        return new SetFault();
    }

    public DeleteAttachmentsResponse createDeleteAttachmentsResponse() {
        return new DeleteAttachmentsResponse();
    }

    public SetPriorityResponse createSetPriorityResponse() {
        return new SetPriorityResponse();
    }

    /**
     * This method and createSetOutput(SetOutput) further down can be chained: build the bean here,
     * set its fields, then pass it to the overload to get a setOutput root element that a
     * Marshaller can write.
     */
    public SetOutput createSetOutput() {
        return new SetOutput();
    }

    public SetGenericHumanRoleResponse createSetGenericHumanRoleResponse() {
        return new SetGenericHumanRoleResponse();
    }

    public GetMyTasks createGetMyTasks() {
        return new GetMyTasks();
    }

    public GetRendering createGetRendering() {
        return new GetRendering();
    }

    public Start createStart() {
        return new Start();
    }

    public Stop createStop() {
        return new Stop();
    }

    public GetMyTaskAbstractsResponse createGetMyTaskAbstractsResponse() {
        return new GetMyTaskAbstractsResponse();
    }

    public GetRenderingTypes createGetRenderingTypes() {
        return new GetRenderingTypes();
    }

    public DeleteFaultResponse createDeleteFaultResponse() {
        return new DeleteFaultResponse();
    }

    public DeleteOutputResponse createDeleteOutputResponse() {
        return new DeleteOutputResponse();
    }

    public RemoveResponse createRemoveResponse() {
        return new RemoveResponse();
    }

    public DeleteFault createDeleteFault() {
        return new DeleteFault();
    }

    public StopResponse createStopResponse() {
        return new StopResponse();
    }

    public Suspend createSuspend() {
        return new Suspend();
    }

    public GetInputResponse createGetInputResponse() {
        return new GetInputResponse();
    }

    public GetFaultResponse createGetFaultResponse() {
        return new GetFaultResponse();
    }

    public SetOutputResponse createSetOutputResponse() {
        return new SetOutputResponse();
    }

    public StartResponse createStartResponse() {
        return new StartResponse();
    }

    public ActivateResponse createActivateResponse() {
        return new ActivateResponse();
    }

    public ClaimResponse createClaimResponse() {
        return new ClaimResponse();
    }

    public GetTaskInfo createGetTaskInfo() {
        return new GetTaskInfo();
    }

    public QueryResponse createQueryResponse() {
        return new QueryResponse();
    }

    public GetComments createGetComments() {
        return new GetComments();
    }

    public GetMyTaskAbstracts createGetMyTaskAbstracts() {
        return new GetMyTaskAbstracts();
    }

    public GetMyTasksResponse createGetMyTasksResponse() {
        return new GetMyTasksResponse();
    }

    public GetCommentsResponse createGetCommentsResponse() {
        return new GetCommentsResponse();
    }

    public FailResponse createFailResponse() {
        return new FailResponse();
    }

    public SetGenericHumanRole createSetGenericHumanRole() {
        return new SetGenericHumanRole();
    }

    public SetPriority createSetPriority() {
        return new SetPriority();
    }

    public CompleteResponse createCompleteResponse() {
        return new CompleteResponse();
    }

    public GetRenderingTypesResponse createGetRenderingTypesResponse() {
        return new GetRenderingTypesResponse();
    }

    public Skip createSkip() {
        return new Skip();
    }

    /**
     * Forward and Delegate each have their own creator and class, so a Forward cannot be passed
     * where a Delegate is expected, and the reverse is also rejected by the compiler.
     */
    public Forward createForward() {
        return new Forward();
    }

    public GetRenderingResponse createGetRenderingResponse() {
        return new GetRenderingResponse();
    }

    public NominateResponse createNominateResponse() {
        return new NominateResponse();
    }

    public GetAttachmentInfosResponse createGetAttachmentInfosResponse() {
        return new GetAttachmentInfosResponse();
    }

    public GetTaskDescription createGetTaskDescription() {
        return new GetTaskDescription();
    }

    public SetFaultResponse createSetFaultResponse() {
        return new SetFaultResponse();
    }

    public Release createRelease() {
        return new Release();
    }

    public SuspendUntil createSuspendUntil() {
        return new SuspendUntil();
    }

    public DelegateResponse createDelegateResponse() {
        return new DelegateResponse();
    }

    public SkipResponse createSkipResponse() {
        return new SkipResponse();
    }

    /**
     * Calling createComplete() twice gives two independent Complete objects. Nothing here records
     * what was created or sent, so whether to reuse an object for a second request is left to the
     * caller.
     */
    public Complete createComplete() {
        return new Complete();
    }

    public AddCommentResponse createAddCommentResponse() {
        return new AddCommentResponse();
    }

    public Delegate createDelegate() {
        return new Delegate();
    }

    public SuspendUntilResponse createSuspendUntilResponse() {
        return new SuspendUntilResponse();
    }

    /**
     * From here on each method wraps a value it is given rather than creating one. The annotation
     * tells JAXB that the element named setOutput in this namespace holds a SetOutput, which is
     * how JAXB knows which type to build when it reads a root element of that name.
     */
    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setOutput")
    public JAXBElement<SetOutput> createSetOutput(SetOutput value) {
        // The third argument is the element's scope. JAXBElement treats null as its GlobalScope
        // marker, meaning a top-level element rather than one local to an enclosing type.
        return new JAXBElement<SetOutput>(_SetOutput_QNAME, SetOutput.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getComments")
    public JAXBElement<GetComments> createGetComments(GetComments value) {
        // Worked example: passing a new GetComments yields an element whose getName() is the
        // getComments name in this class's namespace, whose getDeclaredType() is
        // GetComments.class, and whose getValue() returns the argument.
        return new JAXBElement<GetComments>(_GetComments_QNAME, GetComments.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "deleteAttachments")
    public JAXBElement<DeleteAttachments> createDeleteAttachments(DeleteAttachments value) {
        // Passing DeleteAttachments.class rather than value.getClass() keeps the declared type
        // fixed and never touches value, so a null argument does not throw here.
        return new JAXBElement<DeleteAttachments>(_DeleteAttachments_QNAME, DeleteAttachments.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "deleteAttachmentsResponse")
    public JAXBElement<DeleteAttachmentsResponse> createDeleteAttachmentsResponse(DeleteAttachmentsResponse value) {
        // With a null value, the resulting element reports isNil() as true, because JAXBElement
        // counts a missing value as nil.
        return new JAXBElement<DeleteAttachmentsResponse>(_DeleteAttachmentsResponse_QNAME, DeleteAttachmentsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setOutputResponse")
    public JAXBElement<SetOutputResponse> createSetOutputResponse(SetOutputResponse value) {
        return new JAXBElement<SetOutputResponse>(_SetOutputResponse_QNAME, SetOutputResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "forwardResponse")
    public JAXBElement<ForwardResponse> createForwardResponse(ForwardResponse value) {
        // JAXB records the class literal ForwardResponse.class as the declared type. If the value
        // were a subclass, getDeclaredType() on the wrapper would still report ForwardResponse.
        return new JAXBElement<ForwardResponse>(_ForwardResponse_QNAME, ForwardResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "addComment")
    public JAXBElement<AddComment> createAddComment(AddComment value) {
        // The returned wrapper lets setValue replace the AddComment it carries, but its name and
        // declared type are fixed when it is constructed. A wrapper made here can therefore never
        // turn into a different element.
        return new JAXBElement<AddComment>(_AddComment_QNAME, AddComment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "nominateResponse")
    public JAXBElement<NominateResponse> createNominateResponse(NominateResponse value) {
        return new JAXBElement<NominateResponse>(_NominateResponse_QNAME, NominateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getMyTasksResponse")
    public JAXBElement<GetMyTasksResponse> createGetMyTasksResponse(GetMyTasksResponse value) {
        // The generic parameter, the class literal and the annotation's element name all have to
        // describe the same message. The compiler checks only the first two against each other;
        // the annotation and the QName constant are matched by nothing but care.
        return new JAXBElement<GetMyTasksResponse>(_GetMyTasksResponse_QNAME, GetMyTasksResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getRenderingTypes")
    public JAXBElement<GetRenderingTypes> createGetRenderingTypes(GetRenderingTypes value) {
        return new JAXBElement<GetRenderingTypes>(_GetRenderingTypes_QNAME, GetRenderingTypes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getMyTaskAbstractsResponse")
    public JAXBElement<GetMyTaskAbstractsResponse> createGetMyTaskAbstractsResponse(GetMyTaskAbstractsResponse value) {
        // getMyTaskAbstractsResponse is its own element, separate from getMyTasksResponse. The two
        // names differ only by the word Abstracts, so deriving one method from the other means
        // changing the constant, the class and the annotation together.
        return new JAXBElement<GetMyTaskAbstractsResponse>(_GetMyTaskAbstractsResponse_QNAME, GetMyTaskAbstractsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "releaseResponse")
    public JAXBElement<ReleaseResponse> createReleaseResponse(ReleaseResponse value) {
        return new JAXBElement<ReleaseResponse>(_ReleaseResponse_QNAME, ReleaseResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getTaskInfo")
    public JAXBElement<GetTaskInfo> createGetTaskInfo(GetTaskInfo value) {
        // For example, wrapping a GetTaskInfo gives an element named getTaskInfo, with a
        // lower-case first letter, while the Java class starts with an upper-case G. The QName,
        // not the class name, decides what is written.
        return new JAXBElement<GetTaskInfo>(_GetTaskInfo_QNAME, GetTaskInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getAttachmentInfosResponse")
    public JAXBElement<GetAttachmentInfosResponse> createGetAttachmentInfosResponse(GetAttachmentInfosResponse value) {
        return new JAXBElement<GetAttachmentInfosResponse>(_GetAttachmentInfosResponse_QNAME, GetAttachmentInfosResponse.class, null, value);
    }

    /**
     * Maps the BpmServiceException element to the BpmServiceException_Bean class, so what JAXB
     * writes or reads for this element is the bean's data. There are two creators with this name:
     * the earlier one makes an empty bean, and this one wraps a given bean.
     */
    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "BpmServiceException")
    public JAXBElement<BpmServiceException_Bean> createBpmServiceException(BpmServiceException_Bean value) {
        // Uses _BpmServiceException_QNAME, whose capitalised local name must match the annotation
        // above exactly. A lower-case spelling in either place would give a different element.
        return new JAXBElement<BpmServiceException_Bean>(_BpmServiceException_QNAME, BpmServiceException_Bean.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getTaskDescription")
    public JAXBElement<GetTaskDescription> createGetTaskDescription(GetTaskDescription value) {
        // Each call creates a new wrapper, even for a GetTaskDescription that has been wrapped
        // before. The earlier wrapper is neither reused nor changed.
        return new JAXBElement<GetTaskDescription>(_GetTaskDescription_QNAME, GetTaskDescription.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "deleteFaultResponse")
    public JAXBElement<DeleteFaultResponse> createDeleteFaultResponse(DeleteFaultResponse value) {
        return new JAXBElement<DeleteFaultResponse>(_DeleteFaultResponse_QNAME, DeleteFaultResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getTaskInfoResponse")
    public JAXBElement<GetTaskInfoResponse> createGetTaskInfoResponse(GetTaskInfoResponse value) {
        return new JAXBElement<GetTaskInfoResponse>(_GetTaskInfoResponse_QNAME, GetTaskInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getAttachmentsResponse")
    public JAXBElement<GetAttachmentsResponse> createGetAttachmentsResponse(GetAttachmentsResponse value) {
        return new JAXBElement<GetAttachmentsResponse>(_GetAttachmentsResponse_QNAME, GetAttachmentsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "removeResponse")
    public JAXBElement<RemoveResponse> createRemoveResponse(RemoveResponse value) {
        return new JAXBElement<RemoveResponse>(_RemoveResponse_QNAME, RemoveResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getOutputResponse")
    public JAXBElement<GetOutputResponse> createGetOutputResponse(GetOutputResponse value) {
        return new JAXBElement<GetOutputResponse>(_GetOutputResponse_QNAME, GetOutputResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getRenderingResponse")
    public JAXBElement<GetRenderingResponse> createGetRenderingResponse(GetRenderingResponse value) {
        return new JAXBElement<GetRenderingResponse>(_GetRenderingResponse_QNAME, GetRenderingResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "addAttachment")
    public JAXBElement<AddAttachment> createAddAttachment(AddAttachment value) {
        // The AddAttachment value passes through untouched. This method does not check or fill any
        // of its fields, so an empty bean from createAddAttachment() is wrapped just as readily as
        // a filled one.
        return new JAXBElement<AddAttachment>(_AddAttachment_QNAME, AddAttachment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "start")
    public JAXBElement<Start> createStart(Start value) {
        // start and stop, further down, are separate elements with separate types. Wrapping a
        // Start yields only the start element, and the compiler rejects a Stop passed here.
        return new JAXBElement<Start>(_Start_QNAME, Start.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getCommentsResponse")
    public JAXBElement<GetCommentsResponse> createGetCommentsResponse(GetCommentsResponse value) {
        return new JAXBElement<GetCommentsResponse>(_GetCommentsResponse_QNAME, GetCommentsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getMyTaskAbstracts")
    public JAXBElement<GetMyTaskAbstracts> createGetMyTaskAbstracts(GetMyTaskAbstracts value) {
        return new JAXBElement<GetMyTaskAbstracts>(_GetMyTaskAbstracts_QNAME, GetMyTaskAbstracts.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "deleteOutputResponse")
    public JAXBElement<DeleteOutputResponse> createDeleteOutputResponse(DeleteOutputResponse value) {
        return new JAXBElement<DeleteOutputResponse>(_DeleteOutputResponse_QNAME, DeleteOutputResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "startResponse")
    public JAXBElement<StartResponse> createStartResponse(StartResponse value) {
        // A caller holding an unknown JAXBElement can tell a startResponse from a start by
        // comparing getName(), since both share one namespace and differ only in their local
        // names.
        return new JAXBElement<StartResponse>(_StartResponse_QNAME, StartResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "addCommentResponse")
    public JAXBElement<AddCommentResponse> createAddCommentResponse(AddCommentResponse value) {
        return new JAXBElement<AddCommentResponse>(_AddCommentResponse_QNAME, AddCommentResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setFaultResponse")
    public JAXBElement<SetFaultResponse> createSetFaultResponse(SetFaultResponse value) {
        return new JAXBElement<SetFaultResponse>(_SetFaultResponse_QNAME, SetFaultResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getMyTasks")
    public JAXBElement<GetMyTasks> createGetMyTasks(GetMyTasks value) {
        // getMyTasks and getMyTaskAbstracts are distinct request elements with distinct classes.
        // Each has its own constant, so this method can tag its value only with the getMyTasks
        // name.
        return new JAXBElement<GetMyTasks>(_GetMyTasks_QNAME, GetMyTasks.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "completeResponse")
    public JAXBElement<CompleteResponse> createCompleteResponse(CompleteResponse value) {
        return new JAXBElement<CompleteResponse>(_CompleteResponse_QNAME, CompleteResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "deleteOutput")
    public JAXBElement<DeleteOutput> createDeleteOutput(DeleteOutput value) {
        return new JAXBElement<DeleteOutput>(_DeleteOutput_QNAME, DeleteOutput.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getTaskDescriptionResponse")
    public JAXBElement<GetTaskDescriptionResponse> createGetTaskDescriptionResponse(GetTaskDescriptionResponse value) {
        return new JAXBElement<GetTaskDescriptionResponse>(_GetTaskDescriptionResponse_QNAME, GetTaskDescriptionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getFault")
    public JAXBElement<GetFault> createGetFault(GetFault value) {
        // getFault wraps a GetFault request and is unrelated to the BpmServiceException element;
        // only that element uses the _Bean class.
        return new JAXBElement<GetFault>(_GetFault_QNAME, GetFault.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getOutput")
    public JAXBElement<GetOutput> createGetOutput(GetOutput value) {
        return new JAXBElement<GetOutput>(_GetOutput_QNAME, GetOutput.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "skipResponse")
    public JAXBElement<SkipResponse> createSkipResponse(SkipResponse value) {
        return new JAXBElement<SkipResponse>(_SkipResponse_QNAME, SkipResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setPriorityResponse")
    public JAXBElement<SetPriorityResponse> createSetPriorityResponse(SetPriorityResponse value) {
        return new JAXBElement<SetPriorityResponse>(_SetPriorityResponse_QNAME, SetPriorityResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "forward")
    public JAXBElement<Forward> createForward(Forward value) {
        return new JAXBElement<Forward>(_Forward_QNAME, Forward.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setPriority")
    public JAXBElement<SetPriority> createSetPriority(SetPriority value) {
        return new JAXBElement<SetPriority>(_SetPriority_QNAME, SetPriority.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "suspendUntil")
    public JAXBElement<SuspendUntil> createSuspendUntil(SuspendUntil value) {
        // Builds the suspendUntil element, not suspend. The annotation, the constant and the class
        // are all specific to suspendUntil, so a Suspend value cannot be placed under this name.
        return new JAXBElement<SuspendUntil>(_SuspendUntil_QNAME, SuspendUntil.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "delegate")
    public JAXBElement<Delegate> createDelegate(Delegate value) {
        // For example, createDelegate(d) and createDelegateResponse(r) give elements named
        // delegate and delegateResponse. The Response suffix is part of the local name in the
        // constant, not something added during marshalling.
        return new JAXBElement<Delegate>(_Delegate_QNAME, Delegate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "query")
    public JAXBElement<Query> createQuery(Query value) {
        // A Query made with createQuery() and wrapped here can be marshalled as a query root
        // element. The wrapper itself does no validation of the query's fields.
        return new JAXBElement<Query>(_Query_QNAME, Query.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getRendering")
    public JAXBElement<GetRendering> createGetRendering(GetRendering value) {
        return new JAXBElement<GetRendering>(_GetRendering_QNAME, GetRendering.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "resumeResponse")
    public JAXBElement<ResumeResponse> createResumeResponse(ResumeResponse value) {
        return new JAXBElement<ResumeResponse>(_ResumeResponse_QNAME, ResumeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "skip")
    public JAXBElement<Skip> createSkip(Skip value) {
        return new JAXBElement<Skip>(_Skip_QNAME, Skip.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setGenericHumanRole")
    public JAXBElement<SetGenericHumanRole> createSetGenericHumanRole(SetGenericHumanRole value) {
        // Like every name here, setGenericHumanRole is written out in full in both the annotation
        // and the constant, so renaming the element means editing both.
        return new JAXBElement<SetGenericHumanRole>(_SetGenericHumanRole_QNAME, SetGenericHumanRole.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getInputResponse")
    public JAXBElement<GetInputResponse> createGetInputResponse(GetInputResponse value) {
        return new JAXBElement<GetInputResponse>(_GetInputResponse_QNAME, GetInputResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "fail")
    public JAXBElement<Fail> createFail(Fail value) {
        // fail is an element of its own with the Fail type. Wrapping a Fail here does not involve
        // the BpmServiceException bean in any way.
        return new JAXBElement<Fail>(_Fail_QNAME, Fail.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "suspendUntilResponse")
    public JAXBElement<SuspendUntilResponse> createSuspendUntilResponse(SuspendUntilResponse value) {
        return new JAXBElement<SuspendUntilResponse>(_SuspendUntilResponse_QNAME, SuspendUntilResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "suspend")
    public JAXBElement<Suspend> createSuspend(Suspend value) {
        return new JAXBElement<Suspend>(_Suspend_QNAME, Suspend.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "resume")
    public JAXBElement<Resume> createResume(Resume value) {
        return new JAXBElement<Resume>(_Resume_QNAME, Resume.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "delegateResponse")
    public JAXBElement<DelegateResponse> createDelegateResponse(DelegateResponse value) {
        return new JAXBElement<DelegateResponse>(_DelegateResponse_QNAME, DelegateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "claim")
    public JAXBElement<Claim> createClaim(Claim value) {
        // claim has a matching claimResponse method further down. Both are declared as global
        // elements, so either can be marshalled as a document's root element.
        return new JAXBElement<Claim>(_Claim_QNAME, Claim.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setGenericHumanRoleResponse")
    public JAXBElement<SetGenericHumanRoleResponse> createSetGenericHumanRoleResponse(SetGenericHumanRoleResponse value) {
        return new JAXBElement<SetGenericHumanRoleResponse>(_SetGenericHumanRoleResponse_QNAME, SetGenericHumanRoleResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "addAttachmentResponse")
    public JAXBElement<AddAttachmentResponse> createAddAttachmentResponse(AddAttachmentResponse value) {
        return new JAXBElement<AddAttachmentResponse>(_AddAttachmentResponse_QNAME, AddAttachmentResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "setFault")
    public JAXBElement<SetFault> createSetFault(SetFault value) {
        return new JAXBElement<SetFault>(_SetFault_QNAME, SetFault.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "complete")
    public JAXBElement<Complete> createComplete(Complete value) {
        // Wrapping a Complete here gives a value that a Marshaller can write directly. Passing the
        // bare Complete instead would work only if its class carried its own root-element mapping,
        // which this registry does not supply.
        return new JAXBElement<Complete>(_Complete_QNAME, Complete.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getAttachments")
    public JAXBElement<GetAttachments> createGetAttachments(GetAttachments value) {
        return new JAXBElement<GetAttachments>(_GetAttachments_QNAME, GetAttachments.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "activateResponse")
    public JAXBElement<ActivateResponse> createActivateResponse(ActivateResponse value) {
        return new JAXBElement<ActivateResponse>(_ActivateResponse_QNAME, ActivateResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "release")
    public JAXBElement<Release> createRelease(Release value) {
        return new JAXBElement<Release>(_Release_QNAME, Release.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "stop")
    public JAXBElement<Stop> createStop(Stop value) {
        // stop's element is separate from the suspend and skip elements. Each request has its own
        // wrapper method, so adding a new one leaves the existing ones unchanged.
        return new JAXBElement<Stop>(_Stop_QNAME, Stop.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getAttachmentInfos")
    public JAXBElement<GetAttachmentInfos> createGetAttachmentInfos(GetAttachmentInfos value) {
        return new JAXBElement<GetAttachmentInfos>(_GetAttachmentInfos_QNAME, GetAttachmentInfos.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getInput")
    public JAXBElement<GetInput> createGetInput(GetInput value) {
        return new JAXBElement<GetInput>(_GetInput_QNAME, GetInput.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "activate")
    public JAXBElement<Activate> createActivate(Activate value) {
        // activate, like every element in this class, sits in the single namespace used
        // throughout, so any two elements here can differ only by local name.
        return new JAXBElement<Activate>(_Activate_QNAME, Activate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "claimResponse")
    public JAXBElement<ClaimResponse> createClaimResponse(ClaimResponse value) {
        // claimResponse wraps whatever ClaimResponse it is given, including an empty one from
        // createClaimResponse().
        return new JAXBElement<ClaimResponse>(_ClaimResponse_QNAME, ClaimResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "suspendResponse")
    public JAXBElement<SuspendResponse> createSuspendResponse(SuspendResponse value) {
        return new JAXBElement<SuspendResponse>(_SuspendResponse_QNAME, SuspendResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "failResponse")
    public JAXBElement<FailResponse> createFailResponse(FailResponse value) {
        return new JAXBElement<FailResponse>(_FailResponse_QNAME, FailResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "deleteFault")
    public JAXBElement<DeleteFault> createDeleteFault(DeleteFault value) {
        return new JAXBElement<DeleteFault>(_DeleteFault_QNAME, DeleteFault.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "remove")
    public JAXBElement<Remove> createRemove(Remove value) {
        // createRemove(Remove) declares no exceptions and does no checks, so any problem with the
        // wrapped Remove shows up only when a Marshaller processes it.
        return new JAXBElement<Remove>(_Remove_QNAME, Remove.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "queryResponse")
    public JAXBElement<QueryResponse> createQueryResponse(QueryResponse value) {
        // The method never inspects the QueryResponse, so however much data that object holds,
        // wrapping it costs the same.
        return new JAXBElement<QueryResponse>(_QueryResponse_QNAME, QueryResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "stopResponse")
    public JAXBElement<StopResponse> createStopResponse(StopResponse value) {
        return new JAXBElement<StopResponse>(_StopResponse_QNAME, StopResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "nominate")
    public JAXBElement<Nominate> createNominate(Nominate value) {
        return new JAXBElement<Nominate>(_Nominate_QNAME, Nominate.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getRenderingTypesResponse")
    public JAXBElement<GetRenderingTypesResponse> createGetRenderingTypesResponse(GetRenderingTypesResponse value) {
        return new JAXBElement<GetRenderingTypesResponse>(_GetRenderingTypesResponse_QNAME, GetRenderingTypesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.example.org/WS-HT/api/wsdl", name = "getFaultResponse")
    public JAXBElement<GetFaultResponse> createGetFaultResponse(GetFaultResponse value) {
        // Its constant is the last one declared, but as with every other member here, that
        // position has no effect.
        return new JAXBElement<GetFaultResponse>(_GetFaultResponse_QNAME, GetFaultResponse.class, null, value);
    }
}
