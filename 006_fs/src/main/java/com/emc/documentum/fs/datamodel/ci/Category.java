/*
 * Describes one category by its repository identity, name, an optional path and two integer
 * thresholds. The name and thresholds are written as XML attributes, and the identity and path as
 * child elements. AnalyticsResultFactory builds each one with a null path, the relevance as the
 * candidate threshold and 100 as the on-target threshold.
 */
package com.emc.documentum.fs.datamodel.ci;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Category", namespace = "http://ci.datamodel.fs.documentum.emc.com/")
public class Category {

	@XmlElement(name = "Identity")
	private ObjectIdentity identity;
	
	@XmlAttribute
	private String name;
	
	/**
	 * A null list writes no path elements, while a non-null list writes one path element per
	 * string.
	 */
	@XmlElement
	private List<String> path;
	
	@XmlAttribute
	private int candidateThreshold;
	
	@XmlAttribute
	private int onTargetThreshold;

	
	public Category(){
		
	}
	
	/**
	 * Stores the arguments as given with no checks, so a null identity or name stays null.
	 */
	public Category(ObjectIdentity identity, String name, List<String> path, int candidateThreshold, int onTargetThreshold) {
		this.identity = identity;
		this.name = name;
		this.path = path;
		this.candidateThreshold = candidateThreshold;
		this.onTargetThreshold = onTargetThreshold;
	}

	public ObjectIdentity getIdentity() {
		return identity;
	}

	public String getName() {
		return name;
	}

	public List<String> getPath() {
		return path;
	}

	public int getCandidateThreshold() {
		return candidateThreshold;
	}

	public int getOnTargetThreshold() {
		return onTargetThreshold;
	}

	public void setIdentity(ObjectIdentity identity) {
		this.identity = identity;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(List<String> path) {
		this.path = path;
	}

	public void setCandidateThreshold(int candidateThreshold) {
		this.candidateThreshold = candidateThreshold;
	}

	public void setOnTargetThreshold(int onTargetThreshold) {
		this.onTargetThreshold = onTargetThreshold;
	}
}
