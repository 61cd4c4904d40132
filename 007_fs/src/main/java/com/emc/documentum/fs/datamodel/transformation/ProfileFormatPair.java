/*
 * Maps one source format to a list of target formats for JAXB, with the source as an attribute and
 * each target as a TargetFormats element. Targets added through either addTarget method are
 * compared by equals, so the list gets no repeats as long as it is only grown that way.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProfileFormatPair", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileFormatPair {
	@XmlAttribute
	protected String sourceFormat;
	@XmlElement(name = "TargetFormats")
	protected List<String> targetFormats;

	public ProfileFormatPair() {
		sourceFormat = null;
		targetFormats = new Vector<String>();
	}

	public ProfileFormatPair(String pSourceFormat, String pTargetFormat) {
		sourceFormat = pSourceFormat;
		targetFormats = new Vector<String>();
		// Goes through addTarget, so a null target is stored as a null entry rather than skipped.
		addTarget(pTargetFormat);
	}

	public ProfileFormatPair(String pSourceFormat, List<String> pTargetFormats) {
		sourceFormat = pSourceFormat;
		// Keeps the caller's list reference itself, so later addTarget calls change that same
		// list.
		targetFormats = pTargetFormats;
	}

	public String getSourceFormat() {
		return sourceFormat;
	}

	public void setSourceFormat(String pSourceFormat) {
		sourceFormat = pSourceFormat;
	}

	public List<String> getTargetFormats() {
		return targetFormats;
	}

	public void setTargetFormats(List<String> pTargetFormats) {
		targetFormats = pTargetFormats;
	}

	// add one target
	public void addTarget(String pTargetItem) {
		if(!targetFormats.contains(pTargetItem)) {
			targetFormats.add(pTargetItem);
		}
	}

	// add multiple targets
	public void addTarget(List<String> pTargetItems) {
		// Each item goes through the single-item addTarget, so duplicates inside the argument and
		// against existing targets are dropped. For example, existing [pdf] plus [pdf, png, png]
		// gives [pdf, png].
		Iterator<String> iter = pTargetItems.iterator();
		while(iter.hasNext()) {
			String targetItem = iter.next();
			addTarget(targetItem);
		}
	}

}
