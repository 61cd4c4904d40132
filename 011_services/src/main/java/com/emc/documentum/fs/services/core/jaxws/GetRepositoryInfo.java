/*
 * Holds the repository name and options sent with a getRepositoryInfo call; JAXB binds the two
 * fields directly, and the accessors only expose them to Java code.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts repositoryName before options in the element, so renaming a field means renaming
 * its entry here as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryInfo", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
"repositoryName", "options" })
@XmlRootElement(name = "getRepositoryInfo", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetRepositoryInfo {

	// Null names are not rejected here; a null field is simply left out when the element is
	// written.
	@XmlElement(name = "repositoryName", namespace = "")
    private String repositoryName;

    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public OperationOptions getOptions() {
		return options;
	}

	public void setOptions(OperationOptions options) {
		this.options = options;
	}


}
