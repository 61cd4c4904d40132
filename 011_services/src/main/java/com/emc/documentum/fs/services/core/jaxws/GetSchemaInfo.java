/*
 * Request element for getSchemaInfo, carrying a repository name, a schema name and options. JAXB
 * binds the fields directly, and propOrder writes them in that order.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every field must appear in propOrder; a new field missing from the list makes JAXB refuse to
 * build a context for the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSchemaInfo", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
"repositoryName", "schemaName", "options" })
@XmlRootElement(name = "getSchemaInfo", namespace = "http://core.services.fs.documentum.emc.com/")

	public class GetSchemaInfo {

		@XmlElement(name = "repositoryName", namespace = "")
	    private String repositoryName;

	    // Child elements use an empty namespace, so only the root element is qualified by the
	    // service namespace.
	    @XmlElement(name = "schemaName", namespace = "")
	    private String schemaName;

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
		public OperationOptions getOptions() {
			return options;
		}
		public void setOptions(OperationOptions options) {
			this.options = options;
		}
		

 
}
