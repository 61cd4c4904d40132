/*
 * Plain JAXB-bound data holder for one comment. It carries an identity, a title, a rich-text body,
 * the creator's name and creation date, a ReplyTo identity and a read state. Callers fill it
 * through its setters, and JAXB copies each field to or from XML.
 */
package com.emc.documentum.fs.datamodel.collaboration;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.RichText;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields directly, so a field without an explicit XML
 * name, such as title, takes its name from the field; renaming that field changes the wire format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Comment", namespace = "http://collaboration.datamodel.fs.documentum.emc.com/")
public class Comment
{
    @XmlElement(name = "Identity")
    private ObjectIdentity identity;

    @XmlAttribute
    private String title;

    @XmlElement(name = "Body")
    private RichText body;

    @XmlAttribute
    private String creatorName;

    /**
     * JAXB writes a java.util.Date attribute as an xs:dateTime string.
     */
    @XmlAttribute
    private Date creationDate;

    @XmlElement(name = "ReplyTo")
    private ObjectIdentity replyTo;

    @XmlElement(name = "UnreadState")
    private Unread unread;

    /**
     * JAXB needs this no-argument constructor to build instances while reading XML; it leaves
     * every field null.
     */
    public Comment()
    {
        this(null, null);
    }

    public Comment(String title, RichText body)
    {
        this.title = title;
        this.body = body;
    }

    public ObjectIdentity getIdentity()
    {
        return identity;
    }

    public void setIdentity(ObjectIdentity id)
    {
        this.identity = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public RichText getBody()
    {
        return body;
    }

    public void setBody(RichText body)
    {
        this.body = body;
    }

    public String getCreatorName()
    {
        return creatorName;
    }

    public void setCreatorName(String creatorName)
    {
        this.creatorName = creatorName;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public ObjectIdentity getReplyTo()
    {
        return replyTo;
    }

    public void setReplyTo(ObjectIdentity replyTo)
    {
        this.replyTo = replyTo;
    }

    public Unread getUnread()
    {
        return unread;
    }

    public void setUnread(Unread unread)
    {
        this.unread = unread;
    }
}
