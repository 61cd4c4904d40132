package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.services.core.CoreServiceException_Bean;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.emc.documentum.fs.services.core.vdm package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CoreServiceException_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "CoreServiceException");
    /**
     * Each operation has a request element and a response element with the same name plus a
     * Response suffix: createSnapshot, removeSnapshot, retrieve and update.
     */
    private final static QName _CreateSnapshot_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "createSnapshot");
    private final static QName _CreateSnapshotResponse_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "createSnapshotResponse");
    private final static QName _RemoveSnapshot_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "removeSnapshot");
    private final static QName _RemoveSnapshotResponse_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "removeSnapshotResponse");
    private final static QName _Retrieve_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "retrieve");
    private final static QName _RetrieveResponse_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "retrieveResponse");
    private final static QName _Update_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "update");
    private final static QName _UpdateResponse_QNAME = new QName("http://vdm.core.services.fs.documentum.emc.com/", "updateResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.emc.documentum.fs.services.core.vdm
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CreateSnapshot }
     * 
     */
    public CreateSnapshot createCreateSnapshot() {
        // The no-argument create methods build bare beans. Those classes carry @XmlType only, with
        // no root element name, so they must be wrapped by the JAXBElement overloads below before
        // they can be marshalled as a top-level element.
        return new CreateSnapshot();
    }

    /**
     * Create an instance of {@link CreateSnapshotResponse }
     * 
     */
    public CreateSnapshotResponse createCreateSnapshotResponse() {
        return new CreateSnapshotResponse();
    }

    /**
     * Create an instance of {@link RemoveSnapshot }
     * 
     */
    public RemoveSnapshot createRemoveSnapshot() {
        return new RemoveSnapshot();
    }

    /**
     * Create an instance of {@link RemoveSnapshotResponse }
     * 
     */
    public RemoveSnapshotResponse createRemoveSnapshotResponse() {
        return new RemoveSnapshotResponse();
    }

    /**
     * Create an instance of {@link Retrieve }
     * 
     */
    public Retrieve createRetrieve() {
        return new Retrieve();
    }

    /**
     * Create an instance of {@link RetrieveResponse }
     * 
     */
    public RetrieveResponse createRetrieveResponse() {
        return new RetrieveResponse();
    }

    /**
     * Create an instance of {@link Update }
     * 
     */
    public Update createUpdate() {
        return new Update();
    }

    /**
     * Create an instance of {@link UpdateResponse }
     * 
     */
    public UpdateResponse createUpdateResponse() {
        return new UpdateResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CoreServiceException_Bean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "CoreServiceException")
    public JAXBElement<CoreServiceException_Bean> createCoreServiceException(CoreServiceException_Bean value) {
        // A null scope makes this a global element declaration. The bean is wrapped without being
        // copied.
        return new JAXBElement<CoreServiceException_Bean>(_CoreServiceException_QNAME, CoreServiceException_Bean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateSnapshot }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "createSnapshot")
    public JAXBElement<CreateSnapshot> createCreateSnapshot(CreateSnapshot value) {
        // The declared type is fixed to the bean class, so unmarshalling this element always
        // yields a CreateSnapshot.
        return new JAXBElement<CreateSnapshot>(_CreateSnapshot_QNAME, CreateSnapshot.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateSnapshotResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "createSnapshotResponse")
    public JAXBElement<CreateSnapshotResponse> createCreateSnapshotResponse(CreateSnapshotResponse value) {
        return new JAXBElement<CreateSnapshotResponse>(_CreateSnapshotResponse_QNAME, CreateSnapshotResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemoveSnapshot }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "removeSnapshot")
    public JAXBElement<RemoveSnapshot> createRemoveSnapshot(RemoveSnapshot value) {
        // Only the request element carries data here. Its response type has no fields, so a
        // successful removal comes back as an empty element.
        return new JAXBElement<RemoveSnapshot>(_RemoveSnapshot_QNAME, RemoveSnapshot.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemoveSnapshotResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "removeSnapshotResponse")
    public JAXBElement<RemoveSnapshotResponse> createRemoveSnapshotResponse(RemoveSnapshotResponse value) {
        return new JAXBElement<RemoveSnapshotResponse>(_RemoveSnapshotResponse_QNAME, RemoveSnapshotResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Retrieve }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "retrieve")
    public JAXBElement<Retrieve> createRetrieve(Retrieve value) {
        return new JAXBElement<Retrieve>(_Retrieve_QNAME, Retrieve.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RetrieveResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "retrieveResponse")
    public JAXBElement<RetrieveResponse> createRetrieveResponse(RetrieveResponse value) {
        return new JAXBElement<RetrieveResponse>(_RetrieveResponse_QNAME, RetrieveResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Update }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "update")
    public JAXBElement<Update> createUpdate(Update value) {
        // The update request has a list of children, while the other requests have single fields.
        // The wrapper is built the same way in every case.
        return new JAXBElement<Update>(_Update_QNAME, Update.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "updateResponse")
    public JAXBElement<UpdateResponse> createUpdateResponse(UpdateResponse value) {
        return new JAXBElement<UpdateResponse>(_UpdateResponse_QNAME, UpdateResponse.class, null, value);
    }

}
