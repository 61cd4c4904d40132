/*
 * Wraps the RepositoryInfo answer to getRepositoryInfo in the matching response element.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getRepositoryInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetRepositoryInfoResponse {

	/**
	 * The underscore avoids the reserved word return, but the XML element still appears as return
	 * with no namespace; the field stays null if that element is absent when the XML is read.
	 */
	@XmlElement(name = "return", namespace = "")
	private RepositoryInfo _return;

	public RepositoryInfo getReturn() {
		return _return;
	}

	public void setReturn(RepositoryInfo _return) {
		this._return = _return;
	}


}
