/*
 * JAXB request wrapper for the get element in the admin services namespace. It carries the
 * identities to fetch and the operation options as two child elements, in the order given by
 * propOrder.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
	name="get",
    namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="get",
		namespace="http://admin.services.fs.documentum.emc.com/",

		propOrder={"adminObjectIdentitySet", "options"})
public class Get {

	// An empty namespace leaves this child unqualified even though the root is namespaced. Field
	// access means JAXB binds the field directly, not the getter.
	@XmlElement(namespace="")
	private AdminObjectIdentitySet adminObjectIdentitySet;

	// Also unqualified; it may stay null when the request omits options.
	@XmlElement(namespace="")
	private OperationOptions options;

	public AdminObjectIdentitySet getAdminObjectIdentitySet() {
		return adminObjectIdentitySet;
	}

	public void setAdminObjectIdentitySet(AdminObjectIdentitySet pObjId) {
		this.adminObjectIdentitySet = pObjId;
	}

	public OperationOptions getOptions() {
		return options;
	}

	public void setOptions(OperationOptions pOpt) {
		this.options = pOpt;
	}
}
