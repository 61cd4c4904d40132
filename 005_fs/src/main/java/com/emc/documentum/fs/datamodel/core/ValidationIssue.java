/*
 * Carries one validation result for marshalling: JAXB writes the severity, attribute name and
 * message id as attributes and the message text as a Message element. It is a plain holder with no
 * equality of its own, so two issues with the same fields stay distinct objects in collections. No
 * field is checked or required.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One finding of a validation: its severity, the attribute it is about, and the message id and
 * text.
 */
@XmlType(name = "ValidationIssue", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationIssue {
	@XmlAttribute
	private ValidationIssueType issueType;

	@XmlAttribute
	private String attributeName;

	@XmlAttribute
	private String messageId;

	@XmlElement(name = "Message")
	private String message;

	/**
	 * Used by JAXB; every field stays null until set.
	 */
	public ValidationIssue() {
	}

	public ValidationIssue(ValidationIssueType issueType, String attributeName, String messageId, String message) {
		this.issueType = issueType;
		this.attributeName = attributeName;
		this.messageId = messageId;
		this.message = message;
	}

	public ValidationIssueType getIssueType() {
		return issueType;
	}

	public void setIssueType(ValidationIssueType issueType) {
		this.issueType = issueType;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
