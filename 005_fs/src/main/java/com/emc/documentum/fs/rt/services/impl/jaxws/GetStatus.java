/*
 * JAXB binding for the getStatus root element, wrapping a single ActivityInfo argument as an
 * unqualified activityInfo child. Field access binds the private field directly. The matching
 * reply element is bound by GetStatusResponse.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import com.emc.documentum.fs.datamodel.core.content.ActivityInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getStatus", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatus", namespace = "http://services.rt.fs.documentum.emc.com/")
public class GetStatus {

	/**
	 * An empty namespace keeps the child unqualified even though the root element is namespaced. A
	 * null value marshals as a root element with no child, so a reader must handle a missing
	 * argument.
	 */
	@XmlElement(name = "activityInfo", namespace = "")
	private ActivityInfo activityInfo;

	/**
	 * 
	 * @return returns ActivityInfo
	 */
	public ActivityInfo getActivityInfo() {
		return this.activityInfo;
	}

	/**
	 * 
	 * @param activityInfo
	 *            the value for the activityInfo property
	 */
	public void setActivityInfo(ActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}
}
