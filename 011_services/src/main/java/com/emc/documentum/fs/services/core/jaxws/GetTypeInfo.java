/*
 * Request element for getTypeInfo naming a repository, a schema and a type, plus options. It has
 * the same shape as GetSchemaInfo with one more string field, and it holds no logic beyond storing
 * values for JAXB.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder places typeName between schemaName and options; changing this order changes the XML
 * the service writes and expects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTypeInfo", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
"repositoryName", "schemaName", "typeName", "options" })
@XmlRootElement(name = "getTypeInfo", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetTypeInfo {

	@XmlElement(name = "repositoryName", namespace = "")
	private String repositoryName;

	@XmlElement(name = "schemaName", namespace = "")
	private String schemaName;

	// Unqualified like the other child elements; a null typeName is simply not written.
	@XmlElement(name = "typeName", namespace = "")
	private String typeName;

	@XmlElement(name = "options", namespace = "")
	private OperationOptions options;

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public OperationOptions getOptions() {
		return options;
	}

	public void setOptions(OperationOptions options) {
		this.options = options;
	}


}
