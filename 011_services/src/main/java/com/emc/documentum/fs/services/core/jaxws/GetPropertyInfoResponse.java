/*
 * Wraps the PropertyInfo result of a getPropertyInfo call so it can be written as the response
 * element in the same namespace as the request.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.PropertyInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPropertyInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getPropertyInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetPropertyInfoResponse {

	/**
	 * The Java field needs a leading underscore because return is a keyword; the annotation maps
	 * it back to an unqualified element named return.
	 */
	@XmlElement(name = "return", namespace = "")
	private PropertyInfo _return;

	public PropertyInfo getReturn() {
		return _return;
	}

	public void setReturn(PropertyInfo _return) {
		this._return = _return;
	}

}
