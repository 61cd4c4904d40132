/*
 * JAXB response wrapper for getDormancyStatus. Its one child element, named return, holds the
 * RepositoryDormancyStatus result.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
	name="getDormancyStatusResponse",
    namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="getDormancyStatusResponse",
		namespace="http://admin.services.fs.documentum.emc.com/")
public class GetDormancyStatusResponse {

    /**
     * The XML name is return, but the field is _return because return is a Java keyword; FIELD
     * access binds the field under that name.
     */
    @XmlElement(
    		name="return",
    		namespace="")
    private RepositoryDormancyStatus _return;

	public RepositoryDormancyStatus getReturn() {
        return this._return;
    }

	public void setReturn(RepositoryDormancyStatus myreturn) {
        this._return = myreturn;
    }
}
