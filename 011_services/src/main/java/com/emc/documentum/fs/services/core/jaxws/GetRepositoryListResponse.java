/*
 * Returns the repositories found by getRepositoryList as a list of Repository objects under the
 * response element.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.query.Repository;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryListResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getRepositoryListResponse", namespace = "http://core.services.fs.documentum.emc.com/")
	
	public class GetRepositoryListResponse {

		/**
		 * Each list entry is written as its own return element, not inside a wrapping element,
		 * because no XmlElementWrapper is used.
		 */
		@XmlElement(name = "return", namespace = "")
	    private List<Repository> _return;

		public List<Repository> getReturn() {
			return _return;
		}

		/**
		 * The setter keeps the caller's list reference, so later changes to that list show up in
		 * the response.
		 */
		public void setReturn(List<Repository> _return) {
			this._return = _return;
		}
		
}
