package com.emc.documentum.fs.services.collaboration.client;

import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.collaboration.CollaborationServiceException;

import java.util.List;

/**
 * This is the interface for the comment service client.
 *
 */
@SuppressWarnings("rawtypes")
public interface ICommentService   extends IContextHolder  {

    /**
     * Marks the identified parent object as unread by the user.
     *
     * @param parentIdentity identification of the parent object
     */
    @SuppressWarnings("unchecked")
    void markUnread(ObjectIdentity parentIdentity) throws CollaborationServiceException,ServiceException;

    /**
     * Marks the identified parent object as read by the user.
     *
     * @param parentIdentity identification of the parent object
     */
    @SuppressWarnings("unchecked")
    void markRead(ObjectIdentity parentIdentity) throws CollaborationServiceException,ServiceException;

    /**
     * Enumerates the set of comments on the object.
     *
     * @param parentIdentity identification of parent object
     * @return the set of comments on the object
     */
    @SuppressWarnings("unchecked")
    List<Comment> enumComments(ObjectIdentity parentIdentity) throws CollaborationServiceException,ServiceException;

    /**
     * Updates the comment data of a comment.
     *
     * @param commentData the comment data which has been modified
     */
    @SuppressWarnings("unchecked")
    void updateComment(Comment commentData) throws CollaborationServiceException,ServiceException;

    /**
     * Gets the identified comment.
     *
     * @param commentIdentity comment identity
     * @return comment data for the target comment
     */
    @SuppressWarnings("unchecked")
    Comment getComment(ObjectIdentity commentIdentity) throws CollaborationServiceException,ServiceException;

    /**
     * Creates a new comment on the specified object.
     *
     * @param parentIdentity identification of the object being commented
     * @param commentData data of the comment to create
     * @return comment data of comment created
     */
    @SuppressWarnings("unchecked")
    Comment createComment(ObjectIdentity parentIdentity, Comment commentData) throws CollaborationServiceException,ServiceException;
}
