package com.emc.documentum.fs.services.core.lifecycle;

import com.emc.documentum.fs.services.core.CoreServiceException_Bean;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.emc.documentum.fs.services.core.lifecycle package.
 * <p/>
 * An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CoreServiceException_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/",
                                                           "CoreServiceException" );
    private final static QName _Attach_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "attach" );
    private final static QName _AttachResponse_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "attachResponse" );
    private final static QName _Detach_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "detach" );
    private final static QName _DetachResponse_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "detachResponse" );
    private final static QName _Execute_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "execute" );
    private final static QName _ExecuteResponse_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "executeResponse" );
    private final static QName _GetLifecycle_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "getLifecycle" );
    private final static QName _GetLifecycleResponse_QNAME =
        new QName( "http://lifecycle.core.services.fs.documentum.emc.com/", "getLifecycleResponse" );

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.emc.documentum.fs.services.core.lifecycle
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Attach}
     */
    public Attach createAttach() {
        // The no-argument create methods build bare types. Because these classes carry @XmlType
        // but no @XmlRootElement, they can only be marshalled as top-level elements through the
        // JAXBElement overloads below, which attach the element name.
        return new Attach();
    }

    /**
     * Create an instance of {@link AttachResponse}
     */
    public AttachResponse createAttachResponse() {
        return new AttachResponse();
    }

    /**
     * Create an instance of {@link Detach}
     */
    public Detach createDetach() {
        return new Detach();
    }

    /**
     * Create an instance of {@link DetachResponse}
     */
    public DetachResponse createDetachResponse() {
        return new DetachResponse();
    }

    /**
     * Create an instance of {@link Execute}
     */
    public Execute createExecute() {
        return new Execute();
    }

    /**
     * Create an instance of {@link ExecuteResponse}
     */
    public ExecuteResponse createExecuteResponse() {
        return new ExecuteResponse();
    }

    /**
     * Create an instance of {@link GetLifecycle}
     */
    public GetLifecycle createGetLifecycle() {
        return new GetLifecycle();
    }

    /**
     * Create an instance of {@link GetLifecycleResponse}
     */
    public GetLifecycleResponse createGetLifecycleResponse() {
        return new GetLifecycleResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CoreServiceException_Bean }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "CoreServiceException" )
    public JAXBElement<CoreServiceException_Bean> createCoreServiceException( CoreServiceException_Bean value ) {
        // The scope argument is null, so the element is declared globally rather than local to
        // another type. The wrapped bean is the detail carried by
        // CoreServiceException.getFaultInfo().
        return new JAXBElement<CoreServiceException_Bean>( _CoreServiceException_QNAME, CoreServiceException_Bean.class, null,
                                                           value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Attach }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "attach" )
    public JAXBElement<Attach> createAttach( Attach value ) {
        // The wrapper takes its element name from _Attach_QNAME and its declared type from
        // Attach.class. Both must stay consistent with the @XmlElementDecl above.
        return new JAXBElement<Attach>( _Attach_QNAME, Attach.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttachResponse }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "attachResponse" )
    public JAXBElement<AttachResponse> createAttachResponse( AttachResponse value ) {
        // The response wrappers for attach, detach and execute wrap empty types, so the marshalled
        // element has a name and no content.
        return new JAXBElement<AttachResponse>( _AttachResponse_QNAME, AttachResponse.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Detach }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "detach" )
    public JAXBElement<Detach> createDetach( Detach value ) {
        return new JAXBElement<Detach>( _Detach_QNAME, Detach.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DetachResponse }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "detachResponse" )
    public JAXBElement<DetachResponse> createDetachResponse( DetachResponse value ) {
        return new JAXBElement<DetachResponse>( _DetachResponse_QNAME, DetachResponse.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Execute }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "execute" )
    public JAXBElement<Execute> createExecute( Execute value ) {
        return new JAXBElement<Execute>( _Execute_QNAME, Execute.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecuteResponse }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "executeResponse" )
    public JAXBElement<ExecuteResponse> createExecuteResponse( ExecuteResponse value ) {
        return new JAXBElement<ExecuteResponse>( _ExecuteResponse_QNAME, ExecuteResponse.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLifecycle }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "getLifecycle" )
    public JAXBElement<GetLifecycle> createGetLifecycle( GetLifecycle value ) {
        return new JAXBElement<GetLifecycle>( _GetLifecycle_QNAME, GetLifecycle.class, null, value );
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLifecycleResponse }{@code >}}
     */
    @XmlElementDecl( namespace = "http://lifecycle.core.services.fs.documentum.emc.com/", name = "getLifecycleResponse" )
    public JAXBElement<GetLifecycleResponse> createGetLifecycleResponse( GetLifecycleResponse value ) {
        // Of the response wrappers, only this one carries data, held in its return list.
        return new JAXBElement<GetLifecycleResponse>( _GetLifecycleResponse_QNAME, GetLifecycleResponse.class, null, value );
    }

}
