/*
 * Service endpoint interface for the comment web service, where each method is one remote
 * operation sent as a wrapped document. The request and response wrapper classes for each
 * operation are named in its annotations. Callers obtain an implementation from
 * CommentService.getCommentServicePort. Through it they can read one comment by identity, create a
 * comment under a parent identity, update a comment from its data, list the comments for a parent
 * identity, and call markRead or markUnread with a parent identity. Every operation declares
 * CollaborationServiceException_Exception and ServiceException, so callers must handle both.
 */
package com.emc.documentum.fs.services.collaboration;

import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace here must match the WSDL port type, because getPort uses them with this
 * interface to bind each method to a WSDL operation. Parameters and results use an empty
 * targetNamespace, so their XML elements are unqualified inside the namespace-qualified wrapper
 * elements. The void operations have no WebResult because their response wrapper carries no value.
 * Arguments travel by value: createComment sends a copy of commentData and returns a new Comment
 * read from the response, so the server's result, such as an assigned identity, appears only in
 * the returned object and not in commentData.
 */
@WebService(name = "CommentServicePort", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // Lists this package's own factory and the factories for the core, content, collaboration,
    // properties and runtime packages. The JAXB context built for the proxy can then bind every
    // type those packages define that can appear in these messages, not only the types named in
    // method signatures.
    ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.collaboration.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface CommentServicePort
{
    /**
     *
     * @param commentIdentity
     * @return
     *     returns com.emc.documentum.fs.datamodel.collaboration.Comment
     * @throws CollaborationServiceException_Exception
     * @throws ServiceException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getComment", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.GetComment")
    @ResponseWrapper(localName = "getCommentResponse", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.GetCommentResponse")
    public Comment getComment(
        @WebParam(name = "commentIdentity", targetNamespace = "")
        ObjectIdentity commentIdentity)
    throws CollaborationServiceException_Exception, ServiceException;

    /**
     *
     * @param parentIdentity
     * @param commentData
     * @return
     *     returns com.emc.documentum.fs.datamodel.collaboration.Comment
     * @throws CollaborationServiceException_Exception
     * @throws ServiceException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createComment", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.CreateComment")
    @ResponseWrapper(localName = "createCommentResponse", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.CreateCommentResponse")
    public Comment createComment(
        @WebParam(name = "parentIdentity", targetNamespace = "")
        ObjectIdentity parentIdentity,
        @WebParam(name = "commentData", targetNamespace = "")
        Comment commentData)
    throws CollaborationServiceException_Exception, ServiceException;

    /**
     *
     * @param commentData
     * @throws CollaborationServiceException_Exception
     * @throws ServiceException
     */
    @WebMethod
    @RequestWrapper(localName = "updateComment", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.UpdateComment")
    @ResponseWrapper(localName = "updateCommentResponse", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.UpdateCommentResponse")
    public void updateComment(
        @WebParam(name = "commentData", targetNamespace = "")
        Comment commentData)
    throws CollaborationServiceException_Exception, ServiceException;

    /**
     *
     * @param parentIdentity
     * @return
     *     returns java.util.List<com.emc.documentum.fs.datamodel.collaboration.Comment>
     * @throws CollaborationServiceException_Exception
     * @throws ServiceException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enumComments", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.EnumComments")
    @ResponseWrapper(localName = "enumCommentsResponse", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.EnumCommentsResponse")
    public List<Comment> enumComments(
        @WebParam(name = "parentIdentity", targetNamespace = "")
        ObjectIdentity parentIdentity)
    throws CollaborationServiceException_Exception, ServiceException;

    /**
     *
     * @param parentIdentity
     * @throws CollaborationServiceException_Exception
     * @throws ServiceException
     */
    @WebMethod
    @RequestWrapper(localName = "markRead", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.MarkRead")
    @ResponseWrapper(localName = "markReadResponse", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.MarkReadResponse")
    public void markRead(
        @WebParam(name = "parentIdentity", targetNamespace = "")
        ObjectIdentity parentIdentity)
    throws CollaborationServiceException_Exception, ServiceException;

    /**
     *
     * @param parentIdentity
     * @throws CollaborationServiceException_Exception
     * @throws ServiceException
     */
    @WebMethod
    @RequestWrapper(localName = "markUnread", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.MarkUnread")
    @ResponseWrapper(localName = "markUnreadResponse", targetNamespace = "http://collaboration.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.collaboration.MarkUnreadResponse")
    public void markUnread(
        @WebParam(name = "parentIdentity", targetNamespace = "")
        ObjectIdentity parentIdentity)
    throws CollaborationServiceException_Exception, ServiceException;

}
