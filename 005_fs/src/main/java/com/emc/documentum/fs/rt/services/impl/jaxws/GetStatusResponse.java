/*
 * JAXB binding for the getStatusResponse root element, holding one ProgressInfo result in an
 * unqualified return child. Field access binds the private field directly, bypassing the accessors
 * during marshalling and unmarshalling.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import com.emc.documentum.fs.datamodel.core.content.ProgressInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getStatusResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStatusResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
public class GetStatusResponse {

	/**
	 * Because return cannot name a Java field, the field is underscored and mapped back by the
	 * annotation. When the value is null the return element is omitted from the output.
	 */
	@XmlElement(name = "return", namespace = "")
	private ProgressInfo _return;

	/**
	 * 
	 * @return returns ProgressInfo
	 */
	public ProgressInfo getReturn() {
		return this._return;
	}

	/**
	 * 
	 * @param _return
	 *            the value for the _return property
	 */
	public void setReturn(ProgressInfo _return) {
		this._return = _return;
	}
}
