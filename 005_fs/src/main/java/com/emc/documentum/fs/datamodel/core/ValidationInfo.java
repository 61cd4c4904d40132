/*
 * Pairs a data object with the validation issues found for it and a validity flag, in a form JAXB
 * reads and writes straight from the fields. The issue list is created on first access, so callers
 * can add through addValidationIssue or the returned list and never see null. The two-argument
 * constructor builds the common failure case in one step.
 */
package com.emc.documentum.fs.datamodel.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents information generated when data object validated against the data model.
 */
@XmlType(name = "ValidationInfo", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationInfo {

	public ValidationInfo() {
	}

	/**
	 * Marks the result invalid and records the single issue; a null issue is still added as a list
	 * entry.
	 */
	public ValidationInfo(DataObject dataObject, ValidationIssue validationIssue) {
		this.isValid = false;

		this.dataObject = dataObject;
		addValidationIssue(validationIssue);
	}

	public void setDataObject(DataObject dataObject) {
		this.dataObject = dataObject;
	}

	public DataObject getDataObject() {
		return dataObject;
	}

	public void addValidationIssue(ValidationIssue validationIssue) {
		this.getValidationIssues().add(validationIssue);
	}

	public List<ValidationIssue> getValidationIssues() {
		if (this.validationIssues == null) {
			this.validationIssues = new ArrayList<ValidationIssue>();
		}
		return this.validationIssues;
	}

	public boolean isValid() {
		return this.isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@XmlElement(name = "DataObject")
	private DataObject dataObject;
	@XmlElement(name = "ValidationIssues")
	private List<ValidationIssue> validationIssues;
	@XmlAttribute(required = true)
	private boolean isValid;
}
