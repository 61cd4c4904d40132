/*
 * Request element for getValueAssistSnapshot, bundling a ValueAssistRequest, a PropertySet of
 * changed properties and options. JAXB binds the three fields directly, in the order fixed by
 * propOrder.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getValueAssistSnapshot", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "request", "changedProperties", "options" })
@XmlRootElement(name = "getValueAssistSnapshot", namespace = "http://core.services.fs.documentum.emc.com/")

	public class GetValueAssistSnapshot {

	   	// request comes first in the element, then changedProperties, then options; only propOrder
	   	// sets this order, and reordering the Java fields does not change it.
	   	@XmlElement(name = "request", namespace = "")
	    private ValueAssistRequest request;
	   	// changedProperties is a PropertySet, not a list, so it appears as one nested element
	   	// rather than as repeated ones.
	   	@XmlElement(name = "changedProperties", namespace = "")
	    private PropertySet changedProperties;
	   	@XmlElement(name = "options", namespace = "")
	    private OperationOptions options;

		public ValueAssistRequest getRequest() {
			return request;
		}
		public void setRequest(ValueAssistRequest request) {
			this.request = request;
		}
		public PropertySet getChangedProperties() {
			return changedProperties;
		}
		public void setChangedProperties(PropertySet changedProperties) {
			this.changedProperties = changedProperties;
		}
		public OperationOptions getOptions() {
			return options;
		}
		public void setOptions(OperationOptions options) {
			this.options = options;
		}


}
