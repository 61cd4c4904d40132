/*
 * Request wrapper for the makeDormant call, carrying a repository name and ServerOptions that JAXB
 * binds from the fields in that order.
 */
package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "makeDormant", propOrder = {
		"repositoryName",
		"serverOptions"
})
public class MakeDormant {

	// Neither field is checked here; nulls are simply omitted when the request is marshalled.
	protected String repositoryName;
	protected ServerOptions serverOptions;
	
	
	public String getRepositoryName() {
		return repositoryName;
	}
	
	public void setRepositoryName(String value) {
		this.repositoryName = value;
	}
	
	public ServerOptions getServerOptions() {
		return serverOptions;
	}
	
	public void setServerOptions(ServerOptions value) {
		this.serverOptions = value;
	}

}
