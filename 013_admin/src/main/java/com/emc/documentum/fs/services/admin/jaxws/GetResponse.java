/*
 * JAXB response wrapper for the get element. Its one child element, named return, holds a
 * PrincipalPackage.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
	name="getResponse",
    namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="getResponse",
		namespace="http://admin.services.fs.documentum.emc.com/")
public class GetResponse {

    /**
     * The field is named _return because return is a Java keyword; the element name maps it back
     * to return.
     */
    @XmlElement(
    		name="return",
    		namespace="")
    private PrincipalPackage _return;

	public PrincipalPackage getReturn() {
        return this._return;
    }

	public void setReturn(PrincipalPackage myreturn) {
        this._return = myreturn;
    }
}
