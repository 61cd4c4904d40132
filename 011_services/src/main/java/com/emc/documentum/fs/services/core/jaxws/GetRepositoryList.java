/*
 * Request wrapper for getRepositoryList whose only argument is an OperationOptions object; with a
 * single field, no propOrder is needed to fix the child order.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryList", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getRepositoryList", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetRepositoryList {

	    /**
	     * Bound as an unqualified options element; if options is null, JAXB writes the root
	     * element with no children.
	     */
	    @XmlElement(name = "options", namespace = "")
	    private OperationOptions options;

		public OperationOptions getOptions() {
			return options;
		}

		public void setOptions(OperationOptions options) {
			this.options = options;
		}
		

}
