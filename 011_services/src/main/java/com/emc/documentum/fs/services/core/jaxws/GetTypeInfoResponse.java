/*
 * Response wrapper holding the single TypeInfo returned by getTypeInfo.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.TypeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTypeInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getTypeInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")

	public class GetTypeInfoResponse {

		/**
		 * Uses _return because return is a keyword. It is mapped to an unqualified return element,
		 * which is left out if null and stays null if absent when the XML is read.
		 */
		@XmlElement(name = "return", namespace = "")
		private TypeInfo _return;

		public TypeInfo getReturn() {
			return _return;
		}

		public void setReturn(TypeInfo _return) {
			this._return = _return;
		}


}
