/*
 * Holds a list of validation results for XML binding, with JAXB filling the fields directly.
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
 * A set of validation infos.
 */
@XmlType(name = "ValidationInfoSet", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValidationInfoSet {

	/**
	 * Creates an empty list when none is held, so even after setValidationInfos(null) the next
	 * call returns a fresh empty list that callers may add to.
	 */
	public List<ValidationInfo> getValidationInfos() {
		if (this.validationInfos == null) {
			this.validationInfos = new ArrayList<ValidationInfo>();
		}
		return validationInfos;
	}

	public void setValidationInfos(List<ValidationInfo> validationInfos) {
		this.validationInfos = validationInfos;
	}

	@XmlElement(name = "ValidationInfos")
	private List<ValidationInfo> validationInfos;
	@XmlAttribute
	private boolean isInternal;
}
