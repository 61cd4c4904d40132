/*
 * Lets JAXB map the core service messages between XML and Java. Each no-argument create method
 * names a class, so a JAXBContext built from this registry knows that class. Each @XmlElementDecl
 * method ties one global element name in the core services namespace to a class and wraps a value
 * in a JAXBElement carrying that name. The QName constants hold those names once, and each
 * wrapping method reads its own constant. Requests, responses and the two exception elements all
 * follow this pattern, so a new element needs a constant, a create method and an element method
 * together.
 */
package com.emc.documentum.fs.services.core;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registers the request, response and fault elements of the core services with JAXB.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CoreServiceException_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "CoreServiceException");
    /**
     * Paired with GetDCTMLoginTicket in createGetDCTMLoginTicket below; its children are
     * repositoryName and then loginUser.
     */
    private final static QName _GetDCTMLoginTicket_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getDCTMLoginTicket");
    /**
     * Its one child element is named return, held by GetLoginTicketResponse in its _return field.
     */
    private final static QName _GetLoginTicketResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getLoginTicketResponse");
    /**
     * getTypeInfo and getTypeInfos differ only by the trailing s; each has its own constant, class
     * and response element.
     */
    private final static QName _GetTypeInfo_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getTypeInfo");
    private final static QName _GetTypeInfoResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getTypeInfoResponse");
    private final static QName _GetTypeInfos_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getTypeInfos");
    private final static QName _GetTypeInfosResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getTypeInfosResponse");
    private final static QName _GetValueAssistSnapshot_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getValueAssistSnapshot");
    private final static QName _GetValueAssistSnapshotResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "getValueAssistSnapshotResponse");
    private final static QName _HasAttributes_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "hasAttributes");
    private final static QName _HasAttributesResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "hasAttributesResponse");
    /**
     * listSavedQueries and loadSavedQuery are separate element names, each mapped below to its own
     * class.
     */
    private final static QName _ListSavedQueries_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "listSavedQueries");
    private final static QName _ListSavedQueriesResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "listSavedQueriesResponse");
    private final static QName _LoadSavedQuery_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "loadSavedQuery");
    private final static QName _LoadSavedQueryResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "loadSavedQueryResponse");
    /**
     * The second exception element here; it wraps LoginTicketServiceException_Bean, just as
     * CoreServiceException wraps CoreServiceException_Bean.
     */
    private final static QName _LoginTicketServiceException_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "LoginTicketServiceException");
    /**
     * The constants are sorted alphabetically by local name, ignoring case, and their order has no
     * effect on binding.
     */
    private final static QName _MarkVersion_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "markVersion");
    private final static QName _MarkVersionResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "markVersionResponse");
    private final static QName _RegisterEvent_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "registerEvent");
    private final static QName _RegisterEventResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "registerEventResponse");
    private final static QName _RemoveRendition_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "removeRendition");
    private final static QName _RemoveRenditionResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "removeRenditionResponse");
    private final static QName _RequestLicense_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "requestLicense");
    private final static QName _RequestLicenseResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "requestLicenseResponse");
    private final static QName _SaveAsNew_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "saveAsNew");
    private final static QName _SaveQuery_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "saveQuery");
    private final static QName _SaveQueryResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "saveQueryResponse");
    private final static QName _UnRegisterEvent_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "unRegisterEvent");
    private final static QName _UnRegisterEventResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "unRegisterEventResponse");
    /**
     * updateNonCurrentVersion and its response are the last pair; a new constant can go anywhere
     * in this list.
     */
    private final static QName _UpdateNonCurrentVersion_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "updateNonCurrentVersion");
    private final static QName _UpdateNonCurrentVersionResponse_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "updateNonCurrentVersionResponse");

    /**
     * Holds no state; every method builds a fresh object, so any number of instances return equal
     * results.
     */
    public ObjectFactory() {
    }

    /**
     * Returns a bean with every scalar field null and neither list created; the first
     * getExceptionBean or getMessageArgs call creates that list, so fill the lists through those
     * getters.
     */
    public CoreServiceException_Bean createCoreServiceException_Bean() {
        return new CoreServiceException_Bean();
    }

    /**
     * Both repositoryName and loginUser start null; a null field is left out when marshalling, so
     * set them before sending.
     */
    public GetDCTMLoginTicket createGetDCTMLoginTicket() {
        return new GetDCTMLoginTicket();
    }

    /**
     * The result starts null and stays null after unmarshalling when no return element arrived.
     */
    public GetLoginTicketResponse createGetLoginTicketResponse() {
        return new GetLoginTicketResponse();
    }

    /**
     * Only calls the public no-argument constructor; naming the class here is what lets a
     * JAXBContext built from this registry bind it.
     */
    public GetTypeInfo createGetTypeInfo() {
        return new GetTypeInfo();
    }

    public GetTypeInfoResponse createGetTypeInfoResponse() {
        return new GetTypeInfoResponse();
    }

    public GetTypeInfos createGetTypeInfos() {
        return new GetTypeInfos();
    }

    /**
     * Each create method returns a new object per call, so callers never share an instance through
     * the factory.
     */
    public GetTypeInfosResponse createGetTypeInfosResponse() {
        return new GetTypeInfosResponse();
    }

    public GetValueAssistSnapshot createGetValueAssistSnapshot() {
        return new GetValueAssistSnapshot();
    }

    /**
     * GetValueAssistSnapshotResponse is the class JAXB fills when the
     * getValueAssistSnapshotResponse element is read, through the element method below.
     */
    public GetValueAssistSnapshotResponse createGetValueAssistSnapshotResponse() {
        return new GetValueAssistSnapshotResponse();
    }

    /**
     * Produces an empty HasAttributes for callers building a hasAttributes request to wrap with
     * createHasAttributes(HasAttributes).
     */
    public HasAttributes createHasAttributes() {
        return new HasAttributes();
    }

    public HasAttributesResponse createHasAttributesResponse() {
        return new HasAttributesResponse();
    }

    public ListSavedQueries createListSavedQueries() {
        return new ListSavedQueries();
    }

    public ListSavedQueriesResponse createListSavedQueriesResponse() {
        return new ListSavedQueriesResponse();
    }

    public LoadSavedQuery createLoadSavedQuery() {
        return new LoadSavedQuery();
    }

    public LoadSavedQueryResponse createLoadSavedQueryResponse() {
        return new LoadSavedQueryResponse();
    }

    /**
     * Returns the content class of the LoginTicketServiceException element declared further down.
     */
    public LoginTicketServiceException_Bean createLoginTicketServiceException_Bean() {
        return new LoginTicketServiceException_Bean();
    }

    public MarkVersion createMarkVersion() {
        return new MarkVersion();
    }

    public MarkVersionResponse createMarkVersionResponse() {
        return new MarkVersionResponse();
    }

    public RegisterEvent createRegisterEvent() {
        return new RegisterEvent();
    }

    public RegisterEventResponse createRegisterEventResponse() {
        return new RegisterEventResponse();
    }

    /**
     * A RemoveRendition made here is wrapped for sending by
     * createRemoveRendition(RemoveRendition), whose element name is removeRendition.
     */
    public RemoveRendition createRemoveRendition() {
        return new RemoveRendition();
    }

    public RemoveRenditionResponse createRemoveRenditionResponse() {
        return new RemoveRenditionResponse();
    }

    public RequestLicense createRequestLicense() {
        return new RequestLicense();
    }

    public RequestLicenseResponse createRequestLicenseResponse() {
        return new RequestLicenseResponse();
    }

    /**
     * saveAsNew is bound like the others: this method registers its class, and
     * createSaveAsNew(SaveAsNew) below gives it its element name.
     */
    public SaveAsNew createSaveAsNew() {
        return new SaveAsNew();
    }

    public SaveQuery createSaveQuery() {
        return new SaveQuery();
    }

    public SaveQueryResponse createSaveQueryResponse() {
        return new SaveQueryResponse();
    }

    /**
     * Pairs with createUnRegisterEvent(UnRegisterEvent) below, which gives the object its element
     * name for marshalling.
     */
    public UnRegisterEvent createUnRegisterEvent() {
        return new UnRegisterEvent();
    }

    public UnRegisterEventResponse createUnRegisterEventResponse() {
        return new UnRegisterEventResponse();
    }

    public UpdateNonCurrentVersion createUpdateNonCurrentVersion() {
        return new UpdateNonCurrentVersion();
    }

    /**
     * Last of the create methods; each element method below that takes one of these classes must
     * use that class's matching constant.
     */
    public UpdateNonCurrentVersionResponse createUpdateNonCurrentVersionResponse() {
        return new UpdateNonCurrentVersionResponse();
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "CoreServiceException")
    public JAXBElement<CoreServiceException_Bean> createCoreServiceException(CoreServiceException_Bean value) {
        // A null value yields an element marked nil when marshalled, since JAXBElement treats a
        // null value as nil.
        return new JAXBElement<CoreServiceException_Bean>(_CoreServiceException_QNAME, CoreServiceException_Bean.class, null, value);
    }

    /**
     * Unmarshalling a root getDCTMLoginTicket element returns a JAXBElement wrapping
     * GetDCTMLoginTicket; call getValue for the bean.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getDCTMLoginTicket")
    public JAXBElement<GetDCTMLoginTicket> createGetDCTMLoginTicket(GetDCTMLoginTicket value) {
        // GetDCTMLoginTicket has only @XmlType and no @XmlRootElement, so it can be marshalled as
        // a document only inside this wrapper.
        return new JAXBElement<GetDCTMLoginTicket>(_GetDCTMLoginTicket_QNAME, GetDCTMLoginTicket.class, null, value);
    }

    /**
     * The declared type GetLoginTicketResponse decides how the content is bound; the QName only
     * names the element.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getLoginTicketResponse")
    public JAXBElement<GetLoginTicketResponse> createGetLoginTicketResponse(GetLoginTicketResponse value) {
        return new JAXBElement<GetLoginTicketResponse>(_GetLoginTicketResponse_QNAME, GetLoginTicketResponse.class, null, value);
    }

    /**
     * Same shape as every method here: the constant, the declared class, null for global scope,
     * then the value, in the order the JAXBElement constructor takes them.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getTypeInfo")
    public JAXBElement<GetTypeInfo> createGetTypeInfo(GetTypeInfo value) {
        return new JAXBElement<GetTypeInfo>(_GetTypeInfo_QNAME, GetTypeInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getTypeInfoResponse")
    public JAXBElement<GetTypeInfoResponse> createGetTypeInfoResponse(GetTypeInfoResponse value) {
        return new JAXBElement<GetTypeInfoResponse>(_GetTypeInfoResponse_QNAME, GetTypeInfoResponse.class, null, value);
    }

    /**
     * Kept separate from getTypeInfo: a value passed here is written under the plural element
     * name.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getTypeInfos")
    public JAXBElement<GetTypeInfos> createGetTypeInfos(GetTypeInfos value) {
        return new JAXBElement<GetTypeInfos>(_GetTypeInfos_QNAME, GetTypeInfos.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getTypeInfosResponse")
    public JAXBElement<GetTypeInfosResponse> createGetTypeInfosResponse(GetTypeInfosResponse value) {
        return new JAXBElement<GetTypeInfosResponse>(_GetTypeInfosResponse_QNAME, GetTypeInfosResponse.class, null, value);
    }

    /**
     * getValueAssistSnapshot and its response get the same global scope as every other element
     * here, so either can be a document root.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getValueAssistSnapshot")
    public JAXBElement<GetValueAssistSnapshot> createGetValueAssistSnapshot(GetValueAssistSnapshot value) {
        return new JAXBElement<GetValueAssistSnapshot>(_GetValueAssistSnapshot_QNAME, GetValueAssistSnapshot.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "getValueAssistSnapshotResponse")
    public JAXBElement<GetValueAssistSnapshotResponse> createGetValueAssistSnapshotResponse(GetValueAssistSnapshotResponse value) {
        return new JAXBElement<GetValueAssistSnapshotResponse>(_GetValueAssistSnapshotResponse_QNAME, GetValueAssistSnapshotResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "hasAttributes")
    public JAXBElement<HasAttributes> createHasAttributes(HasAttributes value) {
        return new JAXBElement<HasAttributes>(_HasAttributes_QNAME, HasAttributes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "hasAttributesResponse")
    public JAXBElement<HasAttributesResponse> createHasAttributesResponse(HasAttributesResponse value) {
        return new JAXBElement<HasAttributesResponse>(_HasAttributesResponse_QNAME, HasAttributesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "listSavedQueries")
    public JAXBElement<ListSavedQueries> createListSavedQueries(ListSavedQueries value) {
        return new JAXBElement<ListSavedQueries>(_ListSavedQueries_QNAME, ListSavedQueries.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "listSavedQueriesResponse")
    public JAXBElement<ListSavedQueriesResponse> createListSavedQueriesResponse(ListSavedQueriesResponse value) {
        return new JAXBElement<ListSavedQueriesResponse>(_ListSavedQueriesResponse_QNAME, ListSavedQueriesResponse.class, null, value);
    }

    /**
     * JAXBElement.getName returns _LoadSavedQuery_QNAME for the wrapper built here, which lets a
     * caller tell this element from loadSavedQueryResponse.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "loadSavedQuery")
    public JAXBElement<LoadSavedQuery> createLoadSavedQuery(LoadSavedQuery value) {
        return new JAXBElement<LoadSavedQuery>(_LoadSavedQuery_QNAME, LoadSavedQuery.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "loadSavedQueryResponse")
    public JAXBElement<LoadSavedQueryResponse> createLoadSavedQueryResponse(LoadSavedQueryResponse value) {
        return new JAXBElement<LoadSavedQueryResponse>(_LoadSavedQueryResponse_QNAME, LoadSavedQueryResponse.class, null, value);
    }

    /**
     * The namespace and name repeat _LoginTicketServiceException_QNAME; change both together.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "LoginTicketServiceException")
    public JAXBElement<LoginTicketServiceException_Bean> createLoginTicketServiceException(LoginTicketServiceException_Bean value) {
        // The value is stored in the JAXBElement as given and may be null.
        return new JAXBElement<LoginTicketServiceException_Bean>(_LoginTicketServiceException_QNAME, LoginTicketServiceException_Bean.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "markVersion")
    public JAXBElement<MarkVersion> createMarkVersion(MarkVersion value) {
        return new JAXBElement<MarkVersion>(_MarkVersion_QNAME, MarkVersion.class, null, value);
    }

    /**
     * The declared type is MarkVersionResponse.class; JAXB writes an xsi:type attribute only if
     * the value's runtime class differs from it.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "markVersionResponse")
    public JAXBElement<MarkVersionResponse> createMarkVersionResponse(MarkVersionResponse value) {
        return new JAXBElement<MarkVersionResponse>(_MarkVersionResponse_QNAME, MarkVersionResponse.class, null, value);
    }

    /**
     * registerEvent and unRegisterEvent are separate elements with separate classes; neither
     * method checks or links the two.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "registerEvent")
    public JAXBElement<RegisterEvent> createRegisterEvent(RegisterEvent value) {
        return new JAXBElement<RegisterEvent>(_RegisterEvent_QNAME, RegisterEvent.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "registerEventResponse")
    public JAXBElement<RegisterEventResponse> createRegisterEventResponse(RegisterEventResponse value) {
        return new JAXBElement<RegisterEventResponse>(_RegisterEventResponse_QNAME, RegisterEventResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "removeRendition")
    public JAXBElement<RemoveRendition> createRemoveRendition(RemoveRendition value) {
        return new JAXBElement<RemoveRendition>(_RemoveRendition_QNAME, RemoveRendition.class, null, value);
    }

    /**
     * Its name pairs with removeRendition above, but nothing here enforces that a response follows
     * its request.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "removeRenditionResponse")
    public JAXBElement<RemoveRenditionResponse> createRemoveRenditionResponse(RemoveRenditionResponse value) {
        return new JAXBElement<RemoveRenditionResponse>(_RemoveRenditionResponse_QNAME, RemoveRenditionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "requestLicense")
    public JAXBElement<RequestLicense> createRequestLicense(RequestLicense value) {
        return new JAXBElement<RequestLicense>(_RequestLicense_QNAME, RequestLicense.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "requestLicenseResponse")
    public JAXBElement<RequestLicenseResponse> createRequestLicenseResponse(RequestLicenseResponse value) {
        return new JAXBElement<RequestLicenseResponse>(_RequestLicenseResponse_QNAME, RequestLicenseResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "saveAsNew")
    public JAXBElement<SaveAsNew> createSaveAsNew(SaveAsNew value) {
        return new JAXBElement<SaveAsNew>(_SaveAsNew_QNAME, SaveAsNew.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "saveQuery")
    public JAXBElement<SaveQuery> createSaveQuery(SaveQuery value) {
        return new JAXBElement<SaveQuery>(_SaveQuery_QNAME, SaveQuery.class, null, value);
    }

    /**
     * Each call builds a new wrapper; only the value inside may be shared between calls.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "saveQueryResponse")
    public JAXBElement<SaveQueryResponse> createSaveQueryResponse(SaveQueryResponse value) {
        return new JAXBElement<SaveQueryResponse>(_SaveQueryResponse_QNAME, SaveQueryResponse.class, null, value);
    }

    /**
     * unRegisterEvent keeps the capital R in its local name; the constant and the annotation must
     * both spell it that way, since XML names are case-sensitive.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "unRegisterEvent")
    public JAXBElement<UnRegisterEvent> createUnRegisterEvent(UnRegisterEvent value) {
        return new JAXBElement<UnRegisterEvent>(_UnRegisterEvent_QNAME, UnRegisterEvent.class, null, value);
    }

    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "unRegisterEventResponse")
    public JAXBElement<UnRegisterEventResponse> createUnRegisterEventResponse(UnRegisterEventResponse value) {
        return new JAXBElement<UnRegisterEventResponse>(_UnRegisterEventResponse_QNAME, UnRegisterEventResponse.class, null, value);
    }

    /**
     * updateNonCurrentVersion maps to UpdateNonCurrentVersion; the next method declares its
     * response element.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "updateNonCurrentVersion")
    public JAXBElement<UpdateNonCurrentVersion> createUpdateNonCurrentVersion(UpdateNonCurrentVersion value) {
        return new JAXBElement<UpdateNonCurrentVersion>(_UpdateNonCurrentVersion_QNAME, UpdateNonCurrentVersion.class, null, value);
    }

    /**
     * Last element mapping; a new element needs its constant above, a create method for its class
     * and a method like this one, all in the same namespace.
     */
    @XmlElementDecl(namespace = "http://core.services.fs.documentum.emc.com/", name = "updateNonCurrentVersionResponse")
    public JAXBElement<UpdateNonCurrentVersionResponse> createUpdateNonCurrentVersionResponse(UpdateNonCurrentVersionResponse value) {
        return new JAXBElement<UpdateNonCurrentVersionResponse>(_UpdateNonCurrentVersionResponse_QNAME, UpdateNonCurrentVersionResponse.class, null, value);
    }

}
