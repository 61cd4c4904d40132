/*
 * Returns a list of VersionInfo results for getVersionInfo, written as repeated return elements.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.VersionInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getVersionInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getVersionInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")

	public class GetVersionInfoResponse {

		/**
		 * Named _return because return is reserved; with no XmlElementWrapper, each list entry
		 * becomes its own unqualified return element.
		 */
		@XmlElement(name = "return", namespace = "")
		private List<VersionInfo> _return;

		public List<VersionInfo> getReturn() {
			return _return;
		}

		/**
		 * The setter stores the given list reference, so the list is shared with the caller.
		 */
		public void setReturn(List<VersionInfo> _return) {
			this._return = _return;
		}

	}
