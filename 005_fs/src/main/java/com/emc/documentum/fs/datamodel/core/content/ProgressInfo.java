/*
 * A JAXB holder for one progress report of a content transfer, with all eight fields carried as
 * attributes. The two constructors differ only in the file name, which the shorter one leaves
 * null. toString is the only method with logic and builds a one-line summary. No field is checked,
 * so progress need not lie between minimum and maximum.
 */
package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Progress of a content-transfer activity as the client reports it: a position between minimum and
 * maximum (or indeterminate), the current step, and the file being transferred.
 */
@XmlType(name = "ProgressInfo", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProgressInfo {
	@XmlAttribute
	private String providerName;

	/**
	 * The constructors take maximum before minimum, the reverse of the order toString prints them
	 * in.
	 */
	@XmlAttribute
	private int maximum;

	@XmlAttribute
	private int minimum;

	@XmlAttribute
	private int progress;

	@XmlAttribute
	private String stepName;

	@XmlAttribute
	private int stepNumber;

	/**
	 * When true, toString appends " (indeterminate)" after the range.
	 */
	@XmlAttribute
	private boolean indeterminate;

	@XmlAttribute
	private String fileName;

	/**
	 * Used by JAXB; the numbers start at 0, the flag at false and the strings at null until set.
	 */
	public ProgressInfo() {
	}

	public ProgressInfo(String providerName, int maximum, int minimum, int progress, String stepName, int stepNumber,
			boolean indeterminate) {
		this(providerName, maximum, minimum, progress, stepName, stepNumber, indeterminate, null);
	}

	public ProgressInfo(String providerName, int maximum, int minimum, int progress, String stepName, int stepNumber,
			boolean indeterminate, String fileName) {
		this.providerName = providerName;
		this.maximum = maximum;
		this.minimum = minimum;
		this.progress = progress;
		this.stepName = stepName;
		this.stepNumber = stepNumber;
		this.indeterminate = indeterminate;
		this.fileName = fileName;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public int getMaximum() {
		return maximum;
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	public int getMinimum() {
		return minimum;
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public int getStepNumber() {
		return stepNumber;
	}

	public void setStepNumber(int stepNumber) {
		this.stepNumber = stepNumber;
	}

	public boolean isIndeterminate() {
		return indeterminate;
	}

	public void setIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		// Example: provider "ucf", progress 5, minimum 0, maximum 10, step "upload" number 2 and
		// file null give "ProgressInfo[provider=ucf, 5 of 0..10, step=upload#2, file=null]". Null
		// strings print as "null".
		return "ProgressInfo[provider=" + providerName + ", " + progress + " of " + minimum + ".." + maximum
				+ (indeterminate ? " (indeterminate)" : "") + ", step=" + stepName + "#" + stepNumber + ", file="
				+ fileName + "]";
	}
}
