/*
 * Request wrapper bound to the XML type get, carrying an AdminObjectIdentitySet and
 * OperationOptions that JAXB writes from the fields in that order.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get", propOrder = {
		"adminObjectIdentitySet",
		"options"
})
public class Get {

	
	// A field left null is omitted from the marshalled XML, since neither element is declared
	// nillable.
	protected AdminObjectIdentitySet adminObjectIdentitySet;
	
	
	protected OperationOptions options;

	
	public AdminObjectIdentitySet getAdminObjectIdentitySet() {
		return adminObjectIdentitySet;
	}

	
	public void setAdminObjectIdentitySet(AdminObjectIdentitySet value) {
		this.adminObjectIdentitySet = value;
	}

	
	public OperationOptions getOptions() {
		return options;
	}

	
	public void setOptions(OperationOptions value) {
		this.options = value;
	}

}
