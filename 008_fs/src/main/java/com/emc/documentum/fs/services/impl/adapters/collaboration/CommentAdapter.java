/*
 * Builds a Comment data-model object from a repository comment, given either a single IComment or
 * an ICommentList entry. Each constructor copies the title, renders the rich-text body through a
 * RichTextOutputFilter into a RichText, pairs the object id with the given repository name, and
 * maps the unread boolean onto the Unread enum. Only the IComment path sets the reply-to parent
 * and reads creator and date through the two private helpers.
 */
package com.emc.documentum.fs.services.impl.adapters.collaboration;

import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfTime;
import com.documentum.services.collaboration.IComment;
import com.documentum.services.collaboration.IComment2;
import com.documentum.services.collaboration.ICommentList;
import com.documentum.services.richtext.IRichText;
import com.emc.documentum.fs.datamodel.collaboration.Comment;
import com.emc.documentum.fs.datamodel.collaboration.Unread;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.rt.impl.richtext.RichTextOutputFilter;

public class CommentAdapter extends Comment {
	public CommentAdapter(String repository, IComment comment) throws DfException {
		setTitle(comment.getTitle());

		IRichText richTextOutput = comment.getBody();
		RichText richTextObject = new RichText();
		// The filter is bound to the same RichText that later receives the returned string, so
		// both the filter's output and the body text land on one object.
		RichTextOutputFilter richTextfilter = new RichTextOutputFilter(richTextObject);
		String bodyContent = richTextOutput.getContent(richTextfilter);
		richTextObject.setBodyAsString(bodyContent);
		setBody(richTextObject);

		// The cast requires every IComment passed in to also be an IDfSysObject; any other
		// implementation throws ClassCastException here.
		setIdentity(new ObjectIdentity(new ObjectId(((IDfSysObject) comment).getObjectId().toString()), repository));

		setReplyTo(new ObjectIdentity(new ObjectId(comment.getParentId().getId()), repository));
		setCreatorName(getCreatorName(comment));
		setCreationDate(getCreationDate(comment).getDate());
		// The same requirement holds for IComment2: isUnread true maps to Unread.Unread, false to
		// Unread.Read.
		setUnread(((IComment2) comment).isUnread() ? Unread.Unread : Unread.Read);
	}

	public CommentAdapter(String repository, ICommentList comment) throws DfException {
		setTitle(comment.getTitle());

		IRichText richTextOutput = comment.getBody();
		RichText richTextObject = new RichText();
		RichTextOutputFilter richTextfilter = new RichTextOutputFilter(richTextObject);
		String bodyContent = richTextOutput.getContent(richTextfilter);
		richTextObject.setBodyAsString(bodyContent);
		setBody(richTextObject);

		// Here the id is read from the r_object_id attribute of the list's comment data, not from
		// a cast.
		setIdentity(new ObjectIdentity(new ObjectId(comment.getCommentData().getString("r_object_id")), repository));

		setCreatorName(comment.getCreatorName());
		setCreationDate(comment.getCreationDate().getDate());
		setUnread(comment.isUnread() ? Unread.Unread : Unread.Read);
	}

	// Prefers the stored comment_creation_date attribute, falling back to the comment's own creation date.
	private IDfTime getCreationDate(IComment comment) throws DfException {
		IDfTime creationTime = ((IDfSysObject) comment).getTime("comment_creation_date");
		// An unset date is detected with isNullDate on the returned IDfTime, not by a null
		// reference check.
		if (creationTime.isNullDate()) {
			return comment.getCreationDate();
		}
		return creationTime;
	}

	// Prefers the stored comment_creator attribute, falling back to the comment's own creator name.
	private String getCreatorName(IComment comment) throws DfException {
		String creatorName = ((IDfSysObject) comment).getString("comment_creator");
		// Both null and an empty string count as unset and trigger the fallback.
		if (creatorName == null || creatorName.length() == 0) {
			return comment.getCreatorName();
		}
		return creatorName;
	}
}
