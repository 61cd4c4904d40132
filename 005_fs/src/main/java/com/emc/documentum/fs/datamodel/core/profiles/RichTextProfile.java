/*
 * Holds three rich-text return options as XML attributes on a Profile subclass: a transfer flag
 * and two URL template strings. Field access means JAXB reads and writes the fields directly, and
 * the getters and setters serve Java callers. clone casts the superclass copy to this type and
 * copies nothing itself; with a boolean and two immutable strings as fields, no field needs a deep
 * copy.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How rich text is returned: whether its embedded content is transferred, and the URL templates
 * written into image sources and anchors.
 */
@XmlType(name = "RichTextProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RichTextProfile extends Profile {
	/**
	 * A primitive, so it reads false when the attribute is absent from the XML.
	 */
	@XmlAttribute
	private boolean transferContent;

	/**
	 * Stays null when the attribute is absent; the same holds for the anchor template below.
	 */
	@XmlAttribute
	private String imageUrlTemplate;

	@XmlAttribute
	private String anchorUrlTemplate;

	public RichTextProfile() {
	}

	public boolean isTransferContent() {
		return transferContent;
	}

	public void setTransferContent(boolean transferContent) {
		this.transferContent = transferContent;
	}

	public String getImageUrlTemplate() {
		return imageUrlTemplate;
	}

	public void setImageUrlTemplate(String imageUrlTemplate) {
		this.imageUrlTemplate = imageUrlTemplate;
	}

	public String getAnchorUrlTemplate() {
		return anchorUrlTemplate;
	}

	public void setAnchorUrlTemplate(String anchorUrlTemplate) {
		this.anchorUrlTemplate = anchorUrlTemplate;
	}

	/**
	 * The covariant return type spares callers a cast; the cast throws ClassCastException if
	 * Profile.clone does not return an instance of this class.
	 */
	@Override
	public RichTextProfile clone() {
		return (RichTextProfile) super.clone();
	}
}
