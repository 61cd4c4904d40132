/*
 * Carries the arguments of a getPropertyInfo web-service call as one XML element in the core
 * services namespace: a repository name, a schema name, a type name, a property name and an
 * options object. JAXB reads and writes the five private fields directly, so the getters and
 * setters serve only Java callers and never change the XML.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order as repository, schema, type, property, options. A field added to
 * the class must also be listed here, or JAXB rejects the type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPropertyInfo", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
"repositoryName", "schemaName", "typeName", "propertyName", "options" })
@XmlRootElement(name = "getPropertyInfo", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetPropertyInfo {

	// An empty namespace leaves every child element unqualified, so only the root element carries
	// the service namespace; a null field is simply not written.
	@XmlElement(name = "repositoryName", namespace = "")
	private String repositoryName;

	@XmlElement(name = "schemaName", namespace = "")
	private String schemaName;

	@XmlElement(name = "typeName", namespace = "")
	private String typeName;

	@XmlElement(name = "propertyName", namespace = "")
	private String propertyName;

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
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public OperationOptions getOptions() {
		return options;
	}
	public void setOptions(OperationOptions options) {
		this.options = options;
	}


}
