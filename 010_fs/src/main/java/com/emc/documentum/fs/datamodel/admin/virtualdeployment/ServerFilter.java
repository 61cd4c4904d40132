/*
 * Chooses which servers a dormancy lookup covers, and is sent as the required filter in
 * ServerOptions.
 */
package com.emc.documentum.fs.datamodel.admin.virtualdeployment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Server filter used when search dormancy status.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServerFilter", namespace = "http://virtualdeployment.admin.datamodel.fs.documentum.emc.com/")
public enum ServerFilter {
	SPECIFIED_SERVERS,
	REPOSITORY
}
