/*
 * Exercises the collaboration comment service through remote client proxies. Each test first
 * creates a new dm_document in the "demo" repository through the core object service, then
 * creates, reads, lists or marks comments on it through the "collaboration" module. Because every
 * document is new, its comment list holds only what its own test added. Failures are checked by
 * the message id of the ServiceException that the proxy throws.
 */
package com.emc.documentum.fs.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.collaboration.Unread;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.services.collaboration.client.ICommentService;
import com.emc.documentum.fs.services.core.client.IObjectService;
import java.util.List;
import org.junit.Test;

/** The collaboration CommentService of the web app, called through the client SDK. */
public class CommentServiceWebAppTest {

    /**
     * Passes the user name as both the user and the fourth argument of WebApp.service;
     * aWrongPasswordIsTheAuthorizationFault calls WebApp.service directly with a different fourth
     * argument so that the login fails.
     */
    private static <T> T service(Class<T> type, String module, String user) throws Exception {
        return WebApp.service(type, module, user, user);
    }

    /**
     * Creates the document as alice with no operation options and returns the identity of the
     * first object in the returned package, which is the one object that was sent.
     */
    private static ObjectIdentity newDocument(String name) throws Exception {
        DataObject document = new DataObject(new ObjectIdentity("demo"), "dm_document");
        document.getProperties().set("object_name", name);
        return service(IObjectService.class, "core", "alice").create(new DataPackage(document), null)
                .getDataObjects().get(0).getIdentity();
    }

    @Test
    public void commentCreatedOnADocumentIsReadBackAndListed() throws Exception {
        ObjectIdentity document = newDocument("commented.txt");
        ICommentService comments = service(ICommentService.class, "collaboration", "alice");

        // The body is rich text whose markup must come back unchanged, as the assertion on
        // getBodyAsString below checks.
        Comment created = comments.createComment(document,
                new Comment("Review", new RichText("<p>Looks good</p>", null)));
        Comment read = comments.getComment(created.getIdentity());

        assertEquals("Review", read.getTitle());
        assertEquals("<p>Looks good</p>", read.getBody().getBodyAsString());
        // The creator is the calling user, and the comment's replyTo points at the document it was
        // created on.
        assertEquals("alice", read.getCreatorName());
        assertEquals(document.getValueAsString(), read.getReplyTo().getValueAsString());
        // A comment reads as Read for the user who wrote it.
        assertEquals(Unread.Read, read.getUnread());
        List<Comment> listed = comments.enumComments(document);
        // Exactly one entry is expected, because the document was created by this test and has no
        // other comments.
        assertEquals(1, listed.size());
        assertEquals(created.getIdentity().getValueAsString(), listed.get(0).getIdentity().getValueAsString());
    }

    @Test
    public void markUnreadAndMarkReadChangeTheReadState() throws Exception {
        ObjectIdentity document = newDocument("read-state.txt");
        ICommentService comments = service(ICommentService.class, "collaboration", "alice");
        comments.createComment(document, new Comment("Note", new RichText("text", null)));

        // markUnread and markRead take the commented document, not the comment, and change the
        // state that the document's comments show to the calling user.
        comments.markUnread(document);
        assertEquals(Unread.Unread, comments.enumComments(document).get(0).getUnread());
        comments.markRead(document);
        assertEquals(Unread.Read, comments.enumComments(document).get(0).getUnread());
    }

    @Test
    public void bobMarksAlicesCommentReadWithoutWritePermissionOnIt() throws Exception {
        ObjectIdentity document = newDocument("shared.txt");
        service(ICommentService.class, "collaboration", "alice").createComment(document, new Comment("Hi", new RichText("text", null)));
        ICommentService bob = service(ICommentService.class, "collaboration", "bob");

        // The comment that reads as Read for its author alice shows Unread to bob, so the read
        // state is kept per user; bob may then set it to Read although the comment belongs to
        // alice.
        assertEquals(Unread.Unread, bob.enumComments(document).get(0).getUnread());
        bob.markRead(document);
        assertEquals(Unread.Read, bob.enumComments(document).get(0).getUnread());
    }

    @Test
    public void aWrongPasswordIsTheAuthorizationFault() throws Exception {
        try {
            // newDocument creates the document as alice with a valid login, so the fault comes
            // from bob's enumComments call and not from a missing object.
            WebApp.service(ICommentService.class, "collaboration", "bob", "wrong").enumComments(newDocument("locked.txt"));
            // fail throws an AssertionError, which the catch of ServiceException below does not
            // take, so a listing that succeeds fails the test.
            fail("listed comments with a wrong password");
        } catch (ServiceException e) {
            assertEquals("E_SERVICE_AUTHORIZATION_FAILED", e.getMessageId());
        }
    }

    @Test
    public void anObjectThatIsNoCommentIsTheCollaborationFault() throws Exception {
        ObjectIdentity document = newDocument("not-a-comment.txt");
        try {
            // getComment is given the identity of a plain document, which the service rejects with
            // a collaboration message id of its own.
            service(ICommentService.class, "collaboration", "alice").getComment(document);
            fail("read a document as a comment");
        } catch (ServiceException e) {
            assertEquals("E_COMMENT_SERVICE_NOT_A_COMMENT", e.getMessageId());
        }
    }
}
