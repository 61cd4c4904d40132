/*
 * JAXB registry for this package; each method returns a new, empty instance of one dormancy data
 * class for the runtime to fill.
 */
package com.emc.documentum.fs.datamodel.admin.virtualdeployment;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ServerOptions createServerOptions() {
		return new ServerOptions();
	}

	public RepositoryDormancyStatus createRepositoryDormancyStatus() {
		return new RepositoryDormancyStatus();
	}

	public ServerDormancyStatus createServerDormancyStatus() {
		return new ServerDormancyStatus();
	}
}
