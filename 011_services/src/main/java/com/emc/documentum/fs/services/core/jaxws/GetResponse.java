/*
 * Wraps the DataPackage produced by a get call as the getResponse element in the core services
 * namespace.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getResponse", namespace = "http://core.services.fs.documentum.emc.com/")
	
	public class GetResponse {

		/**
		 * With field access, JAXB reads this field itself, so getReturn and setReturn play no part
		 * in binding; a null value is left out of the XML.
		 */
		@XmlElement(name = "return", namespace = "")
		private DataPackage _return;

		public DataPackage getReturn() {
			return _return;
		}

		public void setReturn(DataPackage _return) {
			this._return = _return;
		}

		

	
		


}
