/*
 * Carries the list of TypeInfo results for getTypeInfos, one return element per entry.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTypeInfosResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getTypeInfosResponse", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetTypeInfosResponse {

	/**
	 * The field is named _return because return is a keyword. No wrapper element groups the
	 * entries, and a null or empty list writes none.
	 */
	@XmlElement(name = "return", namespace = "")
	private List<TypeInfo> _return;

	public List<TypeInfo> getReturn() {
		return _return;
	}

	public void setReturn(List<TypeInfo> _return) {
		this._return = _return;
	}


}
