/*
 * Exposes comment operations on repository objects. Each public method opens a session for the
 * repository named in the given identity, resolves that identity to a stored object, and works
 * through DFC relations and the rich text service. It releases the session in a finally block. A
 * DfException from any step becomes a CollaborationServiceException carrying an operation-specific
 * code. The relation names and the comment type live only in the helpers below, so every read and
 * write of comments, bodies and read state shares them. Returned Comment objects are built by
 * toComment, which wraps the stored object in a CommentEntry.
 */
package com.emc.documentum.fs.services.collaboration.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import com.documentum.services.collaboration.ICommentList;
import com.documentum.services.richtext.IRichText;
import com.documentum.services.richtext.IRichTextManager;
import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentityType;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter;
import com.emc.documentum.fs.services.collaboration.CollaborationServiceException;
import com.emc.documentum.fs.services.impl.adapters.collaboration.CommentAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comments on repository objects. A comment is a dmc_comment object whose body is its "body" rich text,
 * tied to the commented object by a dm_annotation relation (parent: the object, child: the comment); a user
 * who has read it is tied to it by a dmc_comment_read relation (parent: the comment, child: the user's dm_user),
 * which the reader records without write permission on the comment.
 */
@DfsPojoService(targetNamespace = "http://collaboration.services.fs.documentum.emc.com/")
public class CommentService {

    /**
     * Only release uses the logger, at debug level.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(CommentService.class);

    private static final String COMMENT_TYPE = "dmc_comment";
    private static final String COMMENT_RELATION = "dm_annotation";
    private static final String BODY = "body";
    /**
     * Read state is a relation per user rather than an attribute, so marking a comment read or
     * unread never saves the comment object itself.
     */
    private static final String READ_RELATION = "dmc_comment_read";

    /**
     * The comment is saved before its read relation, body and annotation relation are added, so
     * each of these attaches to a stored object. The caller's own read is recorded, so a new
     * comment never shows as unread to its creator.
     */
    public Comment createComment(ObjectIdentity parentIdentity, Comment commentData) throws CollaborationServiceException {
        IDfSession session = getSession(parentIdentity);
        try {
            IDfPersistentObject parent = getObject(session, parentIdentity);
            IDfSysObject comment = (IDfSysObject) session.newObject(COMMENT_TYPE);
            // A null title is stored as an empty string in both object_name and title.
            comment.setString("object_name", commentData.getTitle() == null ? "" : commentData.getTitle());
            comment.setString("title", commentData.getTitle() == null ? "" : commentData.getTitle());
            comment.setString("comment_creator", session.getLoginUserName());
            // The creation date comes from this service's clock at the time of the call, not from
            // the input.
            comment.setTime("comment_creation_date", new DfTime(new Date()));
            comment.save();
            setRead(session, comment, true);
            // A null body still creates the "body" rich text, which setBody fills from an empty
            // RichText.
            setBody(getRichTextManager(session).createRichText(BODY, comment), commentData.getBody());
            parent.addChildRelative(COMMENT_RELATION, comment.getObjectId(), null, false, null);
            // The result's replyTo points at the parent that was just linked.
            return toComment(session, parentIdentity.getRepositoryName(), comment, parent.getObjectId());
        } catch (DfException e) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_CREATE_FAILED", e, e.getMessage());
        } finally {
            release(session);
        }
    }

    /**
     * Finds the comment, checks its type, then looks up the object it annotates so that replyTo
     * can be set.
     */
    public Comment getComment(ObjectIdentity commentIdentity) throws CollaborationServiceException {
        IDfSession session = getSession(commentIdentity);
        try {
            IDfSysObject comment = getComment(session, commentIdentity);
            // getParentId returns null when no annotation relation exists, and the comment is then
            // returned without replyTo.
            return toComment(session, commentIdentity.getRepositoryName(), comment, getParentId(comment));
        } catch (DfException e) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_GET_FAILED", e, e.getMessage());
        } finally {
            release(session);
        }
    }

    /**
     * Comments come back in the order the relation collection yields them, and an object with no
     * comments gives an empty list.
     */
    public List<Comment> enumComments(ObjectIdentity parentIdentity) throws CollaborationServiceException {
        IDfSession session = getSession(parentIdentity);
        try {
            IDfPersistentObject parent = getObject(session, parentIdentity);
            List<Comment> comments = new ArrayList<Comment>();
            for (IDfSysObject comment : getComments(session, parent)) {
                comments.add(toComment(session, parentIdentity.getRepositoryName(), comment, parent.getObjectId()));
            }
            return comments;
        } catch (DfException e) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_ENUM_FAILED", e, e.getMessage());
        } finally {
            release(session);
        }
    }

    /**
     * Partial update: a null title leaves object_name and title as they are, and a null body
     * leaves the rich text untouched. A Comment carrying only an identity therefore changes
     * nothing, though the identity must still name a repository.
     */
    public void updateComment(Comment commentData) throws CollaborationServiceException {
        IDfSession session = getSession(commentData.getIdentity());
        try {
            IDfSysObject comment = getComment(session, commentData.getIdentity());
            if (commentData.getTitle() != null) {
                comment.setString("object_name", commentData.getTitle());
                comment.setString("title", commentData.getTitle());
                // The comment is saved only when the title changed, because the body lives in the
                // rich text and needs no save here.
                comment.save();
            }
            if (commentData.getBody() != null) {
                // Rewrites the existing "body" rich text in place rather than creating a new one.
                setBody(getRichTextManager(session).getRichText(BODY, comment.getObjectId()), commentData.getBody());
            }
        } catch (DfException e) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_UPDATE_FAILED", e, e.getMessage());
        } finally {
            release(session);
        }
    }

    /**
     * Applies to every comment on the given object, not to a single comment.
     */
    public void markRead(ObjectIdentity parentIdentity) throws CollaborationServiceException {
        setRead(parentIdentity, true);
    }

    public void markUnread(ObjectIdentity parentIdentity) throws CollaborationServiceException {
        setRead(parentIdentity, false);
    }

    // Adds the user to, or removes the user from, the readers of every comment on the object.
    private void setRead(ObjectIdentity parentIdentity, boolean read) throws CollaborationServiceException {
        IDfSession session = getSession(parentIdentity);
        try {
            // An object with no comments leaves the read state as it is and returns without error.
            for (IDfSysObject comment : getComments(session, getObject(session, parentIdentity))) {
                setRead(session, comment, read);
            }
        } catch (DfException e) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_MARK_FAILED", e, e.getMessage());
        } finally {
            release(session);
        }
    }

    /**
     * The reader is the dm_user object of the login user, looked up again on each call. Checking
     * isRead first keeps at most one read relation per user and comment, and removes only a
     * relation that exists, so repeated markRead or markUnread calls change nothing.
     */
    private void setRead(IDfSession session, IDfSysObject comment, boolean read) throws DfException {
        IDfId reader = session.getUser(session.getLoginUserName()).getObjectId();
        if (read && !isRead(comment, reader)) {
            comment.addChildRelative(READ_RELATION, reader, null, false, null);
        } else if (!read && isRead(comment, reader)) {
            comment.removeChildRelative(READ_RELATION, reader, null);
        }
    }

    /**
     * Scans the comment's read relations one by one until it meets the reader's id, so the cost
     * grows with the number of readers.
     */
    private static boolean isRead(IDfSysObject comment, IDfId reader) throws DfException {
        IDfCollection relations = comment.getChildRelatives(READ_RELATION);
        try {
            while (relations.next()) {
                if (relations.getId("child_id").equals(reader)) {
                    return true;
                }
            }
            return false;
        } finally {
            // Runs on both the found and not-found paths, including the early return inside the
            // loop.
            relations.close();
        }
    }

    /**
     * Loads each annotation child by id and keeps only the comments, so other annotations on the
     * same object are skipped.
     */
    private List<IDfSysObject> getComments(IDfSession session, IDfPersistentObject parent) throws DfException {
        List<IDfSysObject> comments = new ArrayList<IDfSysObject>();
        IDfCollection relations = parent.getChildRelatives(COMMENT_RELATION);
        try {
            while (relations.next()) {
                IDfPersistentObject child = session.getObject(relations.getId("child_id"));
                // isTypeOf also accepts types derived from dmc_comment.
                if (child.getType().isTypeOf(COMMENT_TYPE)) {
                    comments.add((IDfSysObject) child);
                }
            }
        } finally {
            relations.close();
        }
        return comments;
    }

    /**
     * Only the first annotation parent is used, and the result is null when the comment is not
     * attached to any object.
     */
    private IDfId getParentId(IDfSysObject comment) throws DfException {
        IDfCollection relations = comment.getParentRelatives(COMMENT_RELATION);
        try {
            return relations.next() ? relations.getId("parent_id") : null;
        } finally {
            relations.close();
        }
    }

    /**
     * Rejects an identity that resolves to anything other than a comment, and reports the
     * identity's string value.
     */
    private IDfSysObject getComment(IDfSession session, ObjectIdentity commentIdentity)
            throws DfException, CollaborationServiceException {
        IDfPersistentObject object = getObject(session, commentIdentity);
        if (!object.getType().isTypeOf(COMMENT_TYPE)) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_NOT_A_COMMENT", commentIdentity.getValueAsString());
        }
        return (IDfSysObject) object;
    }

    /**
     * Only object id and object path identities are resolved. Any other identity type, or a path
     * with no object behind it, ends in E_COMMENT_SERVICE_OBJECT_NOT_FOUND. The id branch returns
     * whatever session.getObject yields.
     */
    private IDfPersistentObject getObject(IDfSession session, ObjectIdentity identity)
            throws DfException, CollaborationServiceException {
        if (identity.getType() == ObjectIdentityType.OBJECT_ID) {
            return session.getObject(new DfId(((ObjectId) identity.getValue()).getId()));
        } else if (identity.getType() == ObjectIdentityType.OBJECT_PATH) {
            IDfPersistentObject object = session.getObjectByPath(((ObjectPath) identity.getValue()).getPath());
            if (object != null) {
                return object;
            }
        }
        throw new CollaborationServiceException("E_COMMENT_SERVICE_OBJECT_NOT_FOUND", identity.getValueAsString());
    }

    private void setBody(IRichText richText, RichText body) throws DfException {
        // A null body, possible from createComment, is replaced by an empty RichText so that the
        // content is still set.
        RichText input = body == null ? new RichText() : body;
        // The same input supplies both the body string and the filter applied to it.
        richText.setContent(input.getBodyAsString(), new RichTextInputFilter(input));
    }

    private Comment toComment(IDfSession session, String repository, IDfSysObject comment, IDfId parentId)
            throws DfException {
        // The entry keeps the session, which the calling public method releases once this method
        // returns.
        Comment result = new CommentAdapter(repository, new CommentEntry(session, comment));
        if (parentId != null) {
            // The reply target reuses the repository name the caller supplied.
            result.setReplyTo(new ObjectIdentity(new ObjectId(parentId.getId()), repository));
        }
        return result;
    }

    /**
     * Each call asks the local DFC client for a new rich text manager, bound to the session's own
     * session manager.
     */
    private IRichTextManager getRichTextManager(IDfSession session) throws DfException {
        return (IRichTextManager) DfClient.getLocalClient().newService(IRichTextManager.class.getName(),
                session.getSessionManager());
    }

    private IDfSession getSession(ObjectIdentity identity) throws CollaborationServiceException {
        // Fails before any session is opened when the identity or its repository name is missing.
        // Every public method calls this outside its try block, so no release follows this error.
        if (identity == null || identity.getRepositoryName() == null) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_NO_IDENTITY");
        }
        try {
            return DfcSessionManager.getSessionManager().getSession(identity.getRepositoryName());
        } catch (DfException e) {
            // Both kinds of lookup failure map to the same code, with the repository name as the
            // argument.
            throw new CollaborationServiceException("E_COMMENT_SERVICE_SESSION_FAILED", e, identity.getRepositoryName());
        } catch (ResourceLookupException e) {
            throw new CollaborationServiceException("E_COMMENT_SERVICE_SESSION_FAILED", e, identity.getRepositoryName());
        }
    }

    /**
     * A missing session manager is only logged, so it never replaces the result or exception of
     * the public method whose finally block calls this.
     */
    private void release(IDfSession session) {
        try {
            DfcSessionManager.getSessionManager().release(session);
        } catch (ResourceLookupException e) {
            if (LOG.isDebugEnabled()) LOG.debug("release: no session manager for the request");
        }
    }

    /** A stored comment as a comment list entry: its attributes, its "body" rich text and the user's read state. */
    private final class CommentEntry implements ICommentList {
        /**
         * Held for later reads of the body and the read state, and usable only until the creating
         * method releases it.
         */
        private final IDfSession m_session;
        private final IDfSysObject m_comment;

        CommentEntry(IDfSession session, IDfSysObject comment) {
            m_session = session;
            m_comment = comment;
        }

        /**
         * Looks the rich text up again on each call instead of caching it.
         */
        public IRichText getBody() throws DfException {
            return getRichTextManager(m_session).getRichText(BODY, m_comment.getObjectId());
        }

        public IDfTypedObject getCommentData() {
            return m_comment;
        }

        public IDfTime getCreationDate() throws DfException {
            return m_comment.getTime("comment_creation_date");
        }

        public String getCreatorName() throws DfException {
            return m_comment.getString("comment_creator");
        }

        public String getTitle() throws DfException {
            return m_comment.getString("title");
        }

        /**
         * Computed on each call for the session's login user, so the answer depends on who is
         * asking.
         */
        public boolean isUnread() throws DfException {
            return !isRead(m_comment, m_session.getUser(m_session.getLoginUserName()).getObjectId());
        }
    }
}
