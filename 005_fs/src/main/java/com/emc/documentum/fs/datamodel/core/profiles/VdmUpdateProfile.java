/*
 * Holds the options for saving a virtual-document update: version strategy, lock retention, list
 * update method, a convert-to-simple flag and a list of labels. The enums and flags are XML
 * attributes, while each label is a repeated Labels element. The labels list is created lazily on
 * first read, and clone gives the copy its own list so that the two profiles can change their
 * labels apart.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import com.emc.documentum.fs.datamodel.core.VersionStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * How a virtual document update is saved: version strategy, labels, lock, how the child list is
 * changed, and whether a document left without children becomes simple.
 */
@XmlType(name = "VdmUpdateProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class VdmUpdateProfile extends Profile {
	/**
	 * A VersionStrategy enum written as an attribute; null when absent.
	 */
	@XmlAttribute
	private VersionStrategy versionStrategy;

	@XmlAttribute
	private boolean retainLock;

	/**
	 * Null when the XML carries no updateMethod attribute.
	 */
	@XmlAttribute
	private ListUpdateMethod updateMethod;

	@XmlAttribute
	private boolean convertToSimple;

	/**
	 * Stays null until getLabels or setLabels is called; each string becomes one Labels element.
	 */
	@XmlElement(name = "Labels")
	private List<String> labels;

	public VdmUpdateProfile() {
	}

	public VersionStrategy getVersionStrategy() {
		return versionStrategy;
	}

	public void setVersionStrategy(VersionStrategy versionStrategy) {
		this.versionStrategy = versionStrategy;
	}

	public boolean isRetainLock() {
		return retainLock;
	}

	public void setRetainLock(boolean retainLock) {
		this.retainLock = retainLock;
	}

	public ListUpdateMethod getUpdateMethod() {
		return updateMethod;
	}

	public void setUpdateMethod(ListUpdateMethod updateMethod) {
		this.updateMethod = updateMethod;
	}

	public boolean isConvertToSimple() {
		return convertToSimple;
	}

	public void setConvertToSimple(boolean convertToSimple) {
		this.convertToSimple = convertToSimple;
	}

	/**
	 * Returns the live list, so callers can add labels to it directly; a null field is first
	 * replaced by an empty list.
	 */
	public List<String> getLabels() {
		if (labels == null) {
			labels = new ArrayList<String>();
		}
		return labels;
	}

	/**
	 * Stores the caller's list without copying, so later changes to that list show here.
	 */
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	@Override
	public VdmUpdateProfile clone() {
		// Gives the clone its own ArrayList of the labels, so adding or removing a label on one
		// profile leaves the other unchanged; the strings are shared, which is fine since they are
		// immutable.
		VdmUpdateProfile clone = (VdmUpdateProfile) super.clone();
		if (labels != null) {
			clone.labels = new ArrayList<String>(labels);
		}
		return clone;
	}
}
