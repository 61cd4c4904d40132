/*
 * Wraps the ValueAssistSnapshot answer to getValueAssistSnapshot in the response element.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getValueAssistSnapshotResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getValueAssistSnapshotResponse", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetValueAssistSnapshotResponse {

	/**
	 * return is a Java keyword, hence _return; the annotation restores the element name, leaves it
	 * unqualified and omits it when null.
	 */
	@XmlElement(name = "return", namespace = "")
	private ValueAssistSnapshot _return;

	public ValueAssistSnapshot getReturn() {
		return _return;
	}

	/**
	 * The setter keeps the given object itself, not a copy.
	 */
	public void setReturn(ValueAssistSnapshot _return) {
		this._return = _return;
	}

}
