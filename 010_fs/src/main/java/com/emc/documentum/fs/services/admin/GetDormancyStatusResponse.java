/*
 * Response wrapper for getDormancyStatus holding one RepositoryDormancyStatus value as its only
 * element.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDormancyStatusResponse", propOrder = {
		"_return"
})
public class GetDormancyStatusResponse {

	// return is a Java keyword, so the field is named _return and the annotation restores the XML
	// element name return.
	@XmlElement(name = "return")
	protected RepositoryDormancyStatus _return;
	
	
	public RepositoryDormancyStatus getReturn() {
		return _return;
	}
	
	public void setReturn(RepositoryDormancyStatus value) {
		this._return = value;
	}

}
