/*
 * Request element for getVersionInfo whose only argument is an ObjectIdentitySet; unlike the other
 * request classes here, it has no options field.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getVersionInfo", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getVersionInfo", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetVersionInfo {

	 /**
	  * Bound as an unqualified objectIdentitySet element; a null set is left out of the XML.
	  */
	 @XmlElement(name = "objectIdentitySet", namespace = "")
	    private ObjectIdentitySet objectIdentitySet;


	public ObjectIdentitySet getObjectIdentitySet() {
		return objectIdentitySet;
	}

	public void setObjectIdentitySet(ObjectIdentitySet objectIdentitySet) {
		this.objectIdentitySet = objectIdentitySet;
	}

}
