package com.emc.documentum.fs.services.collaboration;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.emc.documentum.fs.services.collaboration
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _UpdateCommentResponse_QNAME         = new QName("http://collaboration.services.fs.documentum.emc.com/", "updateCommentResponse");
    /**
     * Unlike the other names here, this element starts with a capital letter. It is bound to
     * CollaborationServiceException_Bean rather than to a class of the same name.
     */
    private final static QName _CollaborationServiceException_QNAME = new QName("http://collaboration.services.fs.documentum.emc.com/", "CollaborationServiceException");
    private final static QName _CreateCommentResponse_QNAME         = new QName("http://collaboration.services.fs.documentum.emc.com/", "createCommentResponse");
    private final static QName _MarkUnreadResponse_QNAME            = new QName("http://collaboration.services.fs.documentum.emc.com/", "markUnreadResponse");
    private final static QName _EnumCommentsResponse_QNAME          = new QName("http://collaboration.services.fs.documentum.emc.com/", "enumCommentsResponse");
    private final static QName _CreateComment_QNAME                 = new QName("http://collaboration.services.fs.documentum.emc.com/", "createComment");
    private final static QName _GetCommentResponse_QNAME            = new QName("http://collaboration.services.fs.documentum.emc.com/", "getCommentResponse");
    private final static QName _EnumComments_QNAME                  = new QName("http://collaboration.services.fs.documentum.emc.com/", "enumComments");
    private final static QName _UpdateComment_QNAME                 = new QName("http://collaboration.services.fs.documentum.emc.com/", "updateComment");
    private final static QName _MarkUnread_QNAME                    = new QName("http://collaboration.services.fs.documentum.emc.com/", "markUnread");
    private final static QName _MarkRead_QNAME                      = new QName("http://collaboration.services.fs.documentum.emc.com/", "markRead");
    private final static QName _MarkReadResponse_QNAME              = new QName("http://collaboration.services.fs.documentum.emc.com/", "markReadResponse");
    private final static QName _GetComment_QNAME                    = new QName("http://collaboration.services.fs.documentum.emc.com/", "getComment");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.emc.documentum.fs.services.collaboration
     */
    public ObjectFactory() {
        // This constructor is intentionally empty. Nothing special is needed
        // here.
    }

    /**
     * Create an instance of {@link CreateCommentResponse}
     */
    public CreateCommentResponse createCreateCommentResponse() {
        // Returns an empty bean with every field unset. Callers fill it through its setters before
        // it is marshalled.
        return new CreateCommentResponse();
    }

    /**
     * Create an instance of {@link UpdateCommentResponse}
     */
    public UpdateCommentResponse createUpdateCommentResponse() {
        return new UpdateCommentResponse();
    }

    /**
     * Create an instance of {@link UpdateComment}
     */
    public UpdateComment createUpdateComment() {
        return new UpdateComment();
    }

    /**
     * Create an instance of {@link CollaborationServiceException_Bean}
     */
    public CollaborationServiceException_Bean createCollaborationServiceException() {
        // The method is named after the fault element, not after the class it builds. The
        // one-argument overload of the same name wraps such a bean in that element.
        return new CollaborationServiceException_Bean();
    }

    /**
     * Create an instance of {@link GetCommentResponse}
     */
    public GetCommentResponse createGetCommentResponse() {
        return new GetCommentResponse();
    }

    /**
     * Create an instance of {@link EnumComments }
     */
    public EnumComments createEnumComments() {
        return new EnumComments();
    }

    /**
     * Create an instance of {@link EnumCommentsResponse }
     */
    public EnumCommentsResponse createEnumCommentsResponse() {
        return new EnumCommentsResponse();
    }

    /**
     * Create an instance of {@link CreateComment }
     */
    public CreateComment createCreateComment() {
        return new CreateComment();
    }

    /**
     * Create an instance of {@link MarkUnread }
     */
    public MarkUnread createMarkUnread() {
        return new MarkUnread();
    }

    /**
     * Create an instance of {@link MarkRead }
     */
    public MarkRead createMarkRead() {
        return new MarkRead();
    }

    /**
     * Create an instance of {@link MarkReadResponse }
     */
    public MarkReadResponse createMarkReadResponse() {
        return new MarkReadResponse();
    }

    /**
     * Create an instance of {@link GetComment }
     */
    public GetComment createGetComment() {
        return new GetComment();
    }

    /**
     * Create an instance of {@link MarkUnreadResponse }
     */
    public MarkUnreadResponse createMarkUnreadResponse() {
        return new MarkUnreadResponse();
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * UpdateCommentResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "updateCommentResponse")
    public JAXBElement<UpdateCommentResponse> createUpdateCommentResponse(UpdateCommentResponse value) {
        // A null scope declares the element as global, so it can stand as a message root. The
        // declared class, not the value's runtime class, sets the element's schema type; a
        // subclass value is written with an xsi:type attribute.
        return new JAXBElement<UpdateCommentResponse>(_UpdateCommentResponse_QNAME, UpdateCommentResponse.class, null,value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * CollaborationServiceException_Bean }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "CollaborationServiceException")
    public JAXBElement<CollaborationServiceException_Bean> createCollaborationServiceException(CollaborationServiceException_Bean value) {
        // Wraps the fault bean in the capitalised CollaborationServiceException element, using the
        // same null scope as the other global elements.
        return new JAXBElement<CollaborationServiceException_Bean>(_CollaborationServiceException_QNAME, CollaborationServiceException_Bean.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * CreateCommentResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "createCommentResponse")
    public JAXBElement<CreateCommentResponse> createCreateCommentResponse(CreateCommentResponse value) {
        // The remaining wrappers follow one pattern: static QName, declared class, null scope,
        // value passed through. A new element needs all four plus a matching annotation.
        return new JAXBElement<CreateCommentResponse>(_CreateCommentResponse_QNAME, CreateCommentResponse.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * MarkUnreadResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "markUnreadResponse")
    public JAXBElement<MarkUnreadResponse> createMarkUnreadResponse(MarkUnreadResponse value) {
        return new JAXBElement<MarkUnreadResponse>(_MarkUnreadResponse_QNAME, MarkUnreadResponse.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * EnumCommentsResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "enumCommentsResponse")
    public JAXBElement<EnumCommentsResponse> createEnumCommentsResponse(EnumCommentsResponse value) {
        return new JAXBElement<EnumCommentsResponse>(_EnumCommentsResponse_QNAME, EnumCommentsResponse.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * CreateComment }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "createComment")
    public JAXBElement<CreateComment> createCreateComment(CreateComment value) {
        return new JAXBElement<CreateComment>(_CreateComment_QNAME, CreateComment.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * GetCommentResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "getCommentResponse")
    public JAXBElement<GetCommentResponse> createGetCommentResponse(GetCommentResponse value) {
        return new JAXBElement<GetCommentResponse>(_GetCommentResponse_QNAME, GetCommentResponse.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link EnumComments }
     * {@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "enumComments")
    public JAXBElement<EnumComments> createEnumComments(EnumComments value) {
        return new JAXBElement<EnumComments>(_EnumComments_QNAME, EnumComments.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UpdateComment}
     * {@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "updateComment")
    public JAXBElement<UpdateComment> createUpdateComment(UpdateComment value) {
        return new JAXBElement<UpdateComment>(_UpdateComment_QNAME, UpdateComment.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MarkUnread }
     * {@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "markUnread")
    public JAXBElement<MarkUnread> createMarkUnread(MarkUnread value) {
        return new JAXBElement<MarkUnread>(_MarkUnread_QNAME, MarkUnread.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MarkRead}
     * {@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "markRead")
    public JAXBElement<MarkRead> createMarkRead(MarkRead value) {
        return new JAXBElement<MarkRead>(_MarkRead_QNAME, MarkRead.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link
     * MarkReadResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "markReadResponse")
    public JAXBElement<MarkReadResponse> createMarkReadResponse(MarkReadResponse value) {
        return new JAXBElement<MarkReadResponse>(_MarkReadResponse_QNAME, MarkReadResponse.class, null, value);
    }

    /**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetComment }
     * {@code >}
     */
    @XmlElementDecl(namespace = "http://collaboration.services.fs.documentum.emc.com/", name = "getComment")
    public JAXBElement<GetComment> createGetComment(GetComment value) {
        return new JAXBElement<GetComment>(_GetComment_QNAME, GetComment.class, null, value);
    }
}
