/*
 * JAXB request wrapper for the makeDormant element. It carries a repository name and server
 * options as two unqualified children, in propOrder order, with the same shape as the makeActive
 * request.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
	name="makeDormant",
    namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="makeDormant",
		namespace="http://admin.services.fs.documentum.emc.com/",

		propOrder={"repositoryName", "serverOptions"})
public class MakeDormant {

	// An empty namespace leaves this child unqualified; JAXB binds the field directly because of
	// FIELD access.
	@XmlElement(namespace="")
	private String repositoryName;

	// Unqualified child; it may be null when the request omits it.
	@XmlElement(namespace="")
	private ServerOptions serverOptions;

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

    public ServerOptions getServerOptions() {
        return serverOptions;
    }

    public void setServerOptions(ServerOptions serverOptions) {
        this.serverOptions = serverOptions;
    }
}
