/*
 * Response wrapper bound to getResponse, holding a single PrincipalPackage result as its return
 * element.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getResponse", propOrder = {
		"_return"
})
public class GetResponse {

	// Named _return because return is reserved in Java; the element itself is still called return.
	@XmlElement(name = "return")
	protected PrincipalPackage _return;
	
	
	public PrincipalPackage getReturn() {
		return _return;
	}
	
	public void setReturn(PrincipalPackage value) {
		this._return = value;
	}

}
