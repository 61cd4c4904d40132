/*
 * Request element for getTypeInfos. It is like GetTypeInfo, but a TypeFilter takes the place of
 * the type name, so the call selects types by filter rather than naming one, and
 * GetTypeInfosResponse carries back a list.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.schema.TypeFilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes repositoryName, schemaName, filter and options in that order, and each field
 * must be listed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTypeInfos", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
"repositoryName", "schemaName", "filter", "options" })
@XmlRootElement(name = "getTypeInfos", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetTypeInfos {

	@XmlElement(name = "repositoryName", namespace = "")
    private String repositoryName;

    @XmlElement(name = "schemaName", namespace = "")
    private String schemaName;

    // The filter is a nested TypeFilter element with no namespace on its own tag; a null filter is
    // left out of the XML.
    @XmlElement(name = "filter", namespace = "")
    private TypeFilter filter;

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

	public TypeFilter getFilter() {
		return filter;
	}

	public void setFilter(TypeFilter filter) {
		this.filter = filter;
	}

	public OperationOptions getOptions() {
		return options;
	}

	public void setOptions(OperationOptions options) {
		this.options = options;
	}


}
