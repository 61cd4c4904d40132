/*
 * Request element for getRepositoryNameByObjectId, carrying a list of ObjectId values and options;
 * propOrder writes the ids before the options.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryNameByObjectId", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "objectIdList", "options" })
@XmlRootElement(name = "getRepositoryNameByObjectId", namespace = "http://core.services.fs.documentum.emc.com/")

	public class GetRepositoryNameByObjectId {

		// Each ObjectId becomes a separate objectIdList element, and a null or empty list produces
		// none.
		@XmlElement(name = "objectIdList", namespace = "")
		 private List<ObjectId> objectIdList;

		 // Options are written after all the objectIdList elements, as propOrder requires.
		 @XmlElement(name = "options", namespace = "")
		 private OperationOptions options;

		public List<ObjectId> getObjectIdList() {
			return objectIdList;
		}

		// The list is stored by reference, not copied, so the caller and this wrapper share it.
		public void setObjectIdList(List<ObjectId> objectIdList) {
			this.objectIdList = objectIdList;
		}

		public OperationOptions getOptions() {
			return options;
		}

		public void setOptions(OperationOptions options) {
			this.options = options;
		}



}
