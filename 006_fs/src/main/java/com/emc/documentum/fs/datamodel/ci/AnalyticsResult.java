/*
 * Holds one analyzed object's identity together with the categories assigned to it, and JAXB binds
 * it to XML through its fields. AnalyticsResultFactory fills it from category metadata, and the
 * analyze operation returns a list of these.
 */
package com.emc.documentum.fs.datamodel.ci;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalyticsResult", namespace = "http://ci.datamodel.fs.documentum.emc.com/")
public class AnalyticsResult {


	/**
	 * Written as one categoryAssignList element per entry. A null list, as left by the no-argument
	 * constructor, writes no such elements.
	 */
	@XmlElement
	private List<CategoryAssign> categoryAssignList;

	@XmlElement(name = "Identity")
	private ObjectIdentity objectIdentity;


	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public AnalyticsResult(){

	}


	public AnalyticsResult(List<CategoryAssign> categoryAssignList, ObjectIdentity objectIdentity) {
		this.categoryAssignList = categoryAssignList;
		this.objectIdentity = objectIdentity;
	}


	public List<CategoryAssign> getCategoryAssignList() {
		return categoryAssignList;
	}


	public ObjectIdentity getObjectIdentity() {
		return objectIdentity;
	}


	public void setCategoryAssignList(List<CategoryAssign> categoryAssignList) {
		this.categoryAssignList = categoryAssignList;
	}


	public void setObjectIdentity(ObjectIdentity objectIdentity) {
		this.objectIdentity = objectIdentity;
	}
	
	

}
